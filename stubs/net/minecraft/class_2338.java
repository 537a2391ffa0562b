// Stand-in for Minecraft's block position.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public class_2338 method_10062() {
        return this;
    }

    public class_2338 down() {
        return new class_2338(x, y - 1, z);
    }

    @Override
    public String toString() {
        // The origin prints as 0,0,0; Minecraft's form is longer.
        return x + "," + y + "," + z;
    }
}
