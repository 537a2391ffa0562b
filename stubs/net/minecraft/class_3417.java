// Stand-in for Minecraft's sound events.
package net.minecraft;

public record class_3417(String id) {
    public static final class_3417 field_17611 = new class_3417("item.crop.plant");
}
