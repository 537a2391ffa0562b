// Stand-in for Minecraft's items.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8317 = new class_1792("wheat seeds");
    public static final class_1792 field_8179 = new class_1792("carrot");
    public static final class_1792 field_8567 = new class_1792("potato");
    public static final class_1792 field_8309 = new class_1792("beetroot seeds");
    /**
     * Minecraft has one hoe per material, not a single hoe.
     */
    public static final class_1792 HOE = new class_1794("hoe");
}
