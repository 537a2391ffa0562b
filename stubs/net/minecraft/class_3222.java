// Stand-in for Minecraft's server player.
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3222(class_3218 world) {
        super(world);
        // Joins the player list itself, unlike Minecraft.
        world.method_8503().method_3760().players.add(this);
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }
}
