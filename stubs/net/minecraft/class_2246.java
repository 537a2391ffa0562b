// Stand-in for Minecraft's blocks.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 AIR = new class_2248("air");
    public static final class_2248 FARMLAND = new class_2248("farmland");
    public static final class_2302 field_10293 = new class_2302("wheat", 7, class_1802.field_8317);
    public static final class_2302 field_10609 = new class_2302("carrots", 7, class_1802.field_8179);
    public static final class_2302 field_10247 = new class_2302("potatoes", 7, class_1802.field_8567);
    public static final class_2302 field_10341 = new class_2302("beetroots", 3, class_1802.field_8309);
}
