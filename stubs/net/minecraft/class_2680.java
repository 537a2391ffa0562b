// Stand-in for Minecraft's block state.
package net.minecraft;

public record class_2680(class_2248 block, int age) {
    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26215() {
        return block == class_2246.AIR;
    }

    /**
     * Checks only for farmland below; Minecraft crops also need light.
     */
    public boolean method_26184(class_1937 world, class_2338 pos) {
        return !(block instanceof class_2302) || world.method_8320(pos.down()).block == class_2246.FARMLAND;
    }

    @Override
    public String toString() {
        return block instanceof class_2302 ? block + " age " + age : block.toString();
    }
}
