// Stand-in for Minecraft's player.
package net.minecraft;

public class class_1657 extends class_1297 {
    private final class_1661 inventory = new class_1661();
    public boolean sneaking, creative;

    public class_1657(class_1937 world) {
        super(world, 0, 0, 0);
    }

    /**
     * Always false, whereas Minecraft checks for the spectator game mode.
     */
    public boolean method_7325() {
        return false;
    }

    public boolean method_7294() {
        return true;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public boolean method_56992() {
        return creative;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1799 method_6047() {
        return inventory.main[0];
    }
}
