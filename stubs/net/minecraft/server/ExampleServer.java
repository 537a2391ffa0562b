// Example: stands in for the dedicated server that hosts the mod, with the stand-ins in stubs/.
package net.minecraft.server;

import java.util.Arrays;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class ExampleServer {
    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().initializeMods();

        class_3218 world = new class_3218(new MinecraftServer());
        class_3222 player = new class_3222(world);
        class_1799[] inventory = player.method_31548().main;
        inventory[0] = new class_1799(class_1802.HOE, 1);
        inventory[1] = new class_1799(class_1802.field_8317, 3);

        class_2302[] crops = {class_2246.field_10293, class_2246.field_10609, class_2246.field_10247, class_2246.field_10341, class_2246.field_10293};
        for (int i = 0; i < crops.length; i++) {
            class_2338 pos = new class_2338(i * 4, 0, 0);
            world.method_8652(pos.down(), new class_2680(class_2246.FARMLAND, 0), 3);
            world.method_8652(pos, crops[i].method_9828(i < 4 ? crops[i].maxAge : 2), 3);
            System.out.print("broke " + world.method_8320(pos) + " at " + pos + ", ");
            world.breakBlock(player, pos);
            world.tick();
            System.out.println("now there: " + world.method_8320(pos));
        }
        System.out.println("inventory: " + Arrays.stream(inventory).filter(stack -> !stack.method_7960()).toList() + ", hoe damage " + inventory[0].damage);
        for (class_1297 entity : world.entities) {
            System.out.println("on the ground at " + entity.x + "," + entity.z + ": " + ((class_1542) entity).method_6983());
        }
        System.out.println("sounds: " + world.sounds);
    }
}
