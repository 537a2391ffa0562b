/*
 * Holds the mod's feature toggles as public booleans and persists them as pretty-printed JSON in
 * smartfarming.json under the Fabric config directory. load reads the file with Gson. When the
 * file is missing, empty, unreadable or malformed, load builds defaults and writes them back over
 * it. save creates the parent directories first and only logs write failures, so a failed write
 * never stops load from returning a config.
 */
package com.miroto.smartfarming;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;

public final class AutoReplantConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("smartfarming.json");

    /**
     * These initializers are the defaults: Gson builds the object through the implicit no-arg
     * constructor, so any key missing from the JSON keeps its value here.
     */
    public boolean enabled = true;
    public boolean disableWhileSneaking = true;
    public boolean requireHoe = false;
    public boolean damageHoeOnReplant = false;
    public boolean useHarvestDrops = true;
    public boolean playReplantSound = true;

    public boolean wheat = true;
    public boolean carrots = true;
    public boolean potatoes = true;
    public boolean beetroot = true;

    public static AutoReplantConfig load(Logger logger) {
        if (Files.notExists(CONFIG_PATH)) {
            AutoReplantConfig config = new AutoReplantConfig();
            config.save(logger);
            return config;
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            AutoReplantConfig config = GSON.fromJson(reader, AutoReplantConfig.class);
            // Gson yields null for an empty file rather than throwing, so this turns that case
            // into the same fallback as malformed JSON.
            if (config == null) {
                throw new JsonParseException("Config file is empty.");
            }
            return config;
        } catch (IOException | JsonParseException exception) {
            logger.error("Failed to read config at {}", CONFIG_PATH, exception);
            // The bad file is overwritten with defaults, so any hand edits in it are lost.
            AutoReplantConfig fallback = new AutoReplantConfig();
            fallback.save(logger);
            return fallback;
        }
    }

    public void save(Logger logger) {
        try {
            // This is a no-op when the directory exists, and it is needed on a first launch before
            // the writer can open the file.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException exception) {
            logger.error("Failed to write config at {}", CONFIG_PATH, exception);
        }
    }
}
