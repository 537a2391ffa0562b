/*
 * Exercises the auto-replant mod on the stubbed server: @BeforeAll deletes the config file and
 * starts the loader so the mod writes it anew, and @BeforeEach puts a fresh default
 * AutoReplantConfig into the mod's static config field and builds a new world with farmland under
 * POS and one player. Each test then fills inventory slots, breaks crops, ticks the world and
 * checks block states, stack counts, drops and sounds.
 */
package com.miroto.smartfarming;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SmartFarmingModTest {
    private static final Path CONFIG_FILE = Path.of("config", "smartfarming.json");
    /**
     * Compared as Gson trees, so key order and whitespace in the file don't matter.
     */
    private static final JsonElement DEFAULTS = new Gson().toJsonTree(new AutoReplantConfig());
    private static final class_2338 POS = new class_2338(0, 0, 0);
    private static final class_2302 WHEAT = class_2246.field_10293;

    /**
     * Read once before any test runs, since the config test overwrites the same file.
     */
    private static String writtenConfig;
    private AutoReplantConfig config;
    private class_3218 world;
    private class_3222 player;

    @BeforeAll
    static void startLoader() throws Exception {
        // Deleting first means the file read below can only come from starting the mods.
        Files.deleteIfExists(CONFIG_FILE);
        FabricLoader.getInstance().initializeMods();
        writtenConfig = Files.readString(CONFIG_FILE);
    }

    @BeforeEach
    void newWorld() throws Exception {
        // A null target works because the field is static; tests then change flags on this same
        // config object, and the mod's behaviour follows them.
        Field field = SmartFarmingMod.class.getDeclaredField("config");
        field.setAccessible(true);
        config = new AutoReplantConfig();
        field.set(null, config);
        // A new server and world reset entities, sounds and blocks; the player joins that server's
        // player list.
        world = new class_3218(new MinecraftServer());
        // The stub counts a crop as placeable only on farmland, and one refusal case removes it.
        world.method_8652(POS.down(), new class_2680(class_2246.FARMLAND, 0), 3);
        player = new class_3222(world);
    }

    /**
     * The stub fires the after-break event before spawning drops, so at event time this break's
     * drops are not yet in world.entities.
     */
    private void breakCrop(class_2302 crop, int age) {
        world.method_8652(POS, crop.method_9828(age), 3);
        world.breakBlock(player, POS);
    }

    /**
     * Returns the very stack put in the slot, so tests watch its count fall from 3; slot 0 is the
     * main hand.
     */
    private class_1799 give(int slot, class_1792 item) {
        return player.method_31548().main[slot] = new class_1799(item, 3);
    }

    private class_1799 firstDrop() {
        return ((class_1542) world.entities.get(0)).method_6983();
    }

    @Test
    void loaderStartsTheModWhichWritesDefaultsAndReplants() {
        assertEquals(DEFAULTS, JsonParser.parseString(writtenConfig));
        give(1, class_1802.field_8309);
        breakCrop(class_2246.field_10341, 3);
        assertEquals(class_2246.field_10341.method_9828(0), world.method_8320(POS));
    }

    @Test
    void configKeepsDefaultsForMissingKeysAndReplacesAnEmptyOrBrokenFile() throws Exception {
        Files.writeString(CONFIG_FILE, "{\"carrots\": false}");
        AutoReplantConfig partial = AutoReplantConfig.load(SmartFarmingMod.LOGGER);
        assertFalse(partial.carrots);
        assertTrue(partial.wheat && partial.useHarvestDrops && partial.disableWhileSneaking);

        for (String content : List.of("", "{\"carrots\" false}")) {
            Files.writeString(CONFIG_FILE, content);
            assertTrue(AutoReplantConfig.load(SmartFarmingMod.LOGGER).carrots);
            assertEquals(DEFAULTS, JsonParser.parseString(Files.readString(CONFIG_FILE)));
        }
    }

    @Test
    void replantsWithASeedFromTheInventoryAndPlaysTheSound() {
        class_1799 seeds = give(1, class_1802.field_8317);
        breakCrop(WHEAT, 7);
        assertEquals(WHEAT.method_9828(0), world.method_8320(POS));
        assertEquals(2, seeds.method_7947());
        assertEquals(List.of("item.crop.plant at 0,0,0"), world.sounds);

        config.playReplantSound = false;
        breakCrop(WHEAT, 7);
        assertEquals(1, seeds.method_7947());
        assertEquals(1, world.sounds.size());
    }

    private void assertRefused(int age, Runnable setup) throws Exception {
        // Called here because @BeforeEach runs once per test method, not once per case.
        newWorld();
        class_1799 seeds = give(1, class_1802.field_8317);
        setup.run();
        breakCrop(WHEAT, age);
        assertTrue(world.method_8320(POS).method_26215());
        assertEquals(3, seeds.method_7947());
    }

    @Test
    void rulesThatRefuseLeaveTheCropBrokenAndTakeNothing() throws Exception {
        assertRefused(6, () -> { });
        assertRefused(7, () -> config.enabled = false);
        assertRefused(7, () -> player.sneaking = true);
        assertRefused(7, () -> config.wheat = false);
        assertRefused(7, () -> config.requireHoe = true);
        assertRefused(7, () -> world.method_8652(POS.down(), new class_2680(class_2246.AIR, 0), 3));
        // No seed in the inventory and drops turned off leave no seed to use.
        assertRefused(7, () -> {
            player.method_31548().main[1] = class_1799.field_8037;
            config.useHarvestDrops = false;
        });
    }

    @Test
    void takesTheSeedFromTheDropsOnTheNextTickOrFromAPickupAndGivesUpAfterSixTicks() throws Exception {
        // The crop comes back at once, but its seed is taken from the two drops on a tick: two
        // ticks, one taken, so 2 becomes 1.
        breakCrop(WHEAT, 7);
        assertEquals(WHEAT.method_9828(0), world.method_8320(POS));
        assertEquals(2, firstDrop().method_7947());
        world.tick();
        world.tick();
        assertEquals(1, firstDrop().method_7947());

        newWorld();
        breakCrop(WHEAT, 7);
        class_1799 pickedUp = player.method_31548().main[4] = firstDrop();
        world.entities.clear();
        world.tick();
        assertEquals(1, pickedUp.method_7947());

        newWorld();
        breakCrop(WHEAT, 7);
        // Nothing is found for six ticks; seeds given after that stay at 3, so the mod stopped
        // looking.
        world.entities.clear();
        for (int tick = 0; tick < 6; tick++) {
            world.tick();
        }
        class_1799 late = give(4, class_1802.field_8317);
        world.tick();
        assertEquals(3, late.method_7947());
    }

    @Test
    void creativePlayersReplantForFree() {
        // The stub drops nothing for creative players; the crop still returns and no seed is used.
        player.creative = true;
        class_1799 seeds = give(1, class_1802.field_8317);
        breakCrop(WHEAT, 7);
        world.tick();
        assertEquals(WHEAT.method_9828(0), world.method_8320(POS));
        assertEquals(3, seeds.method_7947());
    }

    @Test
    void damagesTheHeldHoeOnEachReplant() {
        config.requireHoe = true;
        class_1799 hoe = give(0, class_1802.HOE);
        give(1, class_1802.field_8317);
        breakCrop(WHEAT, 7);
        // Damage is on for the second and third breaks only, giving 2; the three replants use up
        // all 3 seeds.
        config.damageHoeOnReplant = true;
        breakCrop(WHEAT, 7);
        breakCrop(WHEAT, 7);
        assertEquals(2, hoe.damage);
    }
}
