// Stand-in for Minecraft's server world, with the server's part: a player breaking a block, and a world tick.
package net.minecraft;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    // The block turns to air, the event fires, and then the drops fall, unless the player is creative.
    public void breakBlock(class_3222 player, class_2338 pos) {
        class_2680 state = method_8320(pos);
        method_8652(pos, new class_2680(class_2246.AIR, 0), 3);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(this, player, pos, state, null);
        if (!player.method_56992()) {
            for (class_1799 drop : class_2248.method_9609(state, this, pos, null, player, player.method_6047())) {
                entities.add(new class_1542(this, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, drop));
            }
        }
    }

    public void tick() {
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }
}
