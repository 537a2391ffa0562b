// Stand-in for Minecraft's crop block.
package net.minecraft;

public class class_2302 extends class_2248 {
    public final int maxAge;
    final class_1792 seed;

    public class_2302(String name, int maxAge, class_1792 seed) {
        super(name);
        this.maxAge = maxAge;
        this.seed = seed;
    }

    public boolean method_9825(class_2680 state) {
        return state.age() >= maxAge;
    }

    /**
     * Takes any age; Minecraft rejects an age out of range.
     */
    public class_2680 method_9828(int age) {
        return new class_2680(this, age);
    }
}
