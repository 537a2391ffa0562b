/*
 * Replants a crop on the server right after a player breaks it, under the toggles in
 * AutoReplantConfig loaded at initialization. The block-break callback runs a chain of
 * early-return checks, places a fresh crop state, and then charges one seed from the player's
 * inventory or, failing that, from the harvest drops. When no matching drop is found yet, an entry
 * goes into a shared static list. The end-of-world-tick callback then retries it for a few ticks,
 * first against item entities near the spot and then against the player's inventory. Two parallel
 * if-chains map the same four crop blocks to their seed item and to their toggle.
 */
package com.miroto.smartfarming;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SmartFarmingMod implements ModInitializer {
    public static final String MOD_ID = "smartfarming";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * This is the number of tick attempts each pending entry gets; its world's tick callback
     * counts one down each time.
     */
    private static final int MAX_PENDING_DROP_RETRIES = 6;
    /**
     * This many blocks are added on every side of the broken block's box when searching for item
     * entities to take the seed from.
     */
    private static final double DROP_SEARCH_RADIUS = 1.5D;
    /**
     * The break handler appends entries and the tick handler removes them; entries for every world
     * share this one list.
     */
    private static final List<PendingDropConsumption> PENDING_DROP_CONSUMPTIONS = new ArrayList<>();

    /**
     * Assigned only in onInitialize, so both callbacks depend on initialization having run first.
     */
    private static AutoReplantConfig config;

    @Override
    public void onInitialize() {
        config = AutoReplantConfig.load(LOGGER);

        PlayerBlockBreakEvents.AFTER.register(SmartFarmingMod::handleBlockBreak);
        ServerTickEvents.END_WORLD_TICK.register(SmartFarmingMod::processPendingDropConsumptions);
        LOGGER.info("smart farming initialized");
    }

    /**
     * Every check below returns without side effects, so nothing changes unless all of them pass.
     * After they pass, the order is fixed: place the crop, pay for the seed, damage the hoe, then
     * play the sound.
     */
    private static void handleBlockBreak(class_1937 level, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity) {
        if (!(level instanceof class_3218 serverLevel) || !config.enabled) {
            return;
        }

        // Players for whom method_7325 is true, or method_7294 is false, are ignored.
        if (player.method_7325() || !player.method_7294()) {
            return;
        }

        if (config.disableWhileSneaking && player.method_5715()) {
            return;
        }

        if (config.requireHoe && !isValidTool(player.method_6047())) {
            return;
        }

        // Only class_2302 blocks whose broken state passes method_9825 go on; a class_2302 block
        // missing from getSeedItem still stops further down.
        if (!(state.method_26204() instanceof class_2302 cropBlock) || !cropBlock.method_9825(state)) {
            return;
        }

        // The state now at pos is read again after the break, and replanting goes ahead only if it
        // passes method_26215.
        class_2680 currentState = level.method_8320(pos);
        if (!currentState.method_26215()) {
            return;
        }

        class_1792 seedItem = getSeedItem(state.method_26204());
        if (seedItem == null || !isCropEnabled(state.method_26204())) {
            return;
        }

        class_1799 seedStack = class_1799.field_8037;
        boolean shouldConsumeHarvestDrop = false;
        // Players passing method_56992 pay nothing. Other players pay from a matching inventory
        // stack first, and from the harvest drops only when useHarvestDrops is on and the block's
        // computed drops contain the seed.
        if (!player.method_56992()) {
            seedStack = findSeedStack(player.method_31548(), seedItem);
            if (seedStack.method_7960()) {
                if (!config.useHarvestDrops || !canReplantFromHarvestDrops(serverLevel, pos, state, blockEntity, player, seedItem)) {
                    return;
                }
                shouldConsumeHarvestDrop = true;
            }
        }

        // The crop state from method_9828(0) is placed only if method_26184 accepts it at pos.
        class_2680 replantedState = cropBlock.method_9828(0);
        if (!replantedState.method_26184(level, pos)) {
            return;
        }

        // 11 = notify neighbors, sync to clients, rerender immediately
        if (!level.method_8652(pos, replantedState, 11)) {
            return;
        }

        // The seed is charged only after the block was actually set, so a failed placement costs
        // nothing.
        if (!player.method_56992()) {
            if (!seedStack.method_7960()) {
                seedStack.method_7934(1);
                player.method_31548().method_5431();
            } else if (shouldConsumeHarvestDrop && !consumeHarvestDrop(serverLevel, pos, seedItem)) {
                queuePendingDropConsumption(serverLevel, pos, player.method_5667(), seedItem);
            }
        }

        // The hoe is re-read here, and it is damaged whichever source paid for the seed; when no
        // hoe is held, nothing happens.
        if (config.damageHoeOnReplant && isValidTool(player.method_6047())) {
            player.method_6047().method_7970(1, player, class_1304.field_6173);
        }

        if (config.playReplantSound) {
            level.method_8396(null, pos, class_3417.field_17611, class_3419.field_15245, 0.65F, 1.0F);
        }
    }

    /**
     * This must list the same blocks as getSeedItem; a block missing here returns false and
     * disables replanting for it.
     */
    private static boolean isCropEnabled(class_2248 block) {
        if (block == class_2246.field_10293) {
            return config.wheat;
        }
        if (block == class_2246.field_10609) {
            return config.carrots;
        }
        if (block == class_2246.field_10247) {
            return config.potatoes;
        }
        if (block == class_2246.field_10341) {
            return config.beetroot;
        }
        return false;
    }

    /**
     * A null result makes handleBlockBreak stop before isCropEnabled is ever consulted.
     */
    private static class_1792 getSeedItem(class_2248 block) {
        if (block == class_2246.field_10293) {
            return class_1802.field_8317;
        }
        if (block == class_2246.field_10609) {
            return class_1802.field_8179;
        }
        if (block == class_2246.field_10247) {
            return class_1802.field_8567;
        }
        if (block == class_2246.field_10341) {
            return class_1802.field_8309;
        }
        return null;
    }

    /**
     * Slots are scanned from index 0, so the first matching stack pays. The live stack is
     * returned, and callers shrink it in place.
     */
    private static class_1799 findSeedStack(class_1661 inventory, class_1792 seedItem) {
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_7960() && stack.method_31574(seedItem)) {
                return stack;
            }
        }
        return class_1799.field_8037;
    }

    private static boolean canReplantFromHarvestDrops(class_3218 level, class_2338 pos, class_2680 state, class_2586 blockEntity, class_1657 player, class_1792 seedItem) {
        for (class_1799 drop : class_2248.method_9609(state, level, pos, blockEntity, player, player.method_6047())) {
            if (!drop.method_7960() && drop.method_31574(seedItem) && drop.method_7947() > 0) {
                return true;
            }
        }
        return false;
    }

    private static boolean consumeHarvestDrop(class_1937 level, class_2338 pos, class_1792 seedItem) {
        // Only class_1542 entities are considered, and the first one holding a non-empty matching
        // stack gives up exactly one item.
        for (class_1297 entity : level.method_8333(null, new class_238(pos).method_1014(DROP_SEARCH_RADIUS), candidate -> candidate instanceof class_1542)) {
            class_1542 itemEntity = (class_1542) entity;
            class_1799 stack = itemEntity.method_6983();
            if (stack.method_7960() || !stack.method_31574(seedItem)) {
                continue;
            }

            stack.method_7934(1);
            // An emptied stack has its entity passed to method_31472; otherwise the shrunken stack
            // is written back with method_6979.
            if (stack.method_7960()) {
                itemEntity.method_31472();
            } else {
                itemEntity.method_6979(stack);
            }
            return true;
        }
        return false;
    }

    private static void queuePendingDropConsumption(class_3218 level, class_2338 pos, UUID playerUuid, class_1792 seedItem) {
        PENDING_DROP_CONSUMPTIONS.add(new PendingDropConsumption(level, pos.method_10062(), playerUuid, seedItem, MAX_PENDING_DROP_RETRIES));
    }

    /**
     * This runs once per world per tick, and entries for other worlds are skipped. Take an entry
     * queued with 6 retries that never finds a seed: it fails and drops to 5, 4, 3, 2, 1, then 0,
     * and is removed, which gives six attempts in all. A success at any attempt removes it at
     * once.
     */
    private static void processPendingDropConsumptions(class_3218 level) {
        Iterator<PendingDropConsumption> iterator = PENDING_DROP_CONSUMPTIONS.iterator();
        while (iterator.hasNext()) {
            PendingDropConsumption pending = iterator.next();
            if (pending.level != level) {
                continue;
            }

            // Nearby drops are tried before the inventory, which covers a player who has already
            // picked the drop up.
            if (consumeHarvestDrop(level, pending.pos, pending.seedItem) || consumePickedUpDrop(level, pending.playerUuid, pending.seedItem)) {
                iterator.remove();
                continue;
            }

            pending.retries--;
            if (pending.retries <= 0) {
                iterator.remove();
            }
        }
    }

    private static boolean consumePickedUpDrop(class_3218 level, UUID playerUuid, class_1792 seedItem) {
        class_3222 player = level.method_8503().method_3760().method_14602(playerUuid);
        // The entry keeps retrying while the player is offline or method_51469 gives another
        // world.
        if (player == null || player.method_51469() != level) {
            return false;
        }

        class_1799 stack = findSeedStack(player.method_31548(), seedItem);
        if (stack.method_7960()) {
            return false;
        }

        stack.method_7934(1);
        player.method_31548().method_5431();
        return true;
    }

    /**
     * A stack counts as a hoe only when its item is a class_1794 instance. Both requireHoe and
     * damageHoeOnReplant use this check.
     */
    private static boolean isValidTool(class_1799 stack) {
        return stack.method_7909() instanceof class_1794;
    }

    private static final class PendingDropConsumption {
        private final class_3218 level;
        private final class_2338 pos;
        private final UUID playerUuid;
        private final class_1792 seedItem;
        private int retries;

        private PendingDropConsumption(class_3218 level, class_2338 pos, UUID playerUuid, class_1792 seedItem, int retries) {
            this.level = level;
            this.pos = pos;
            this.playerUuid = playerUuid;
            this.seedItem = seedItem;
            this.retries = retries;
        }
    }
}
