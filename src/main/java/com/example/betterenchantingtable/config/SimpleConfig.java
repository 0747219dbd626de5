/*
 * Keeps the mod's settings in a JSON file in the given directory, loading it as soon as the object
 * is built. A missing file is created with defaults, while an empty file gives defaults in memory
 * only. A file that can't be read or parsed is overwritten with defaults. Callers change the
 * object returned by getConfig; those changes reach disk only through saveConfig, and reload swaps
 * in a fresh object, leaving older references stale.
 */
package com.example.betterenchantingtable.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;

public class SimpleConfig {
    private static final Logger LOG = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    
    private final Path configPath;
    private ConfigData configData;
    
    public static class ConfigData {
        // keyed by enchantment max level
        public Map<String, Double> boostByMaxLevel = new HashMap<>();

        public Set<String> exclusive = new HashSet<>();

        public Set<String> excluded = new HashSet<>();

        public boolean enableMessages;
        
        /**
         * Gson calls this no-argument constructor, so fields absent from the JSON keep these
         * defaults, but a map or set present in the file replaces the default one whole rather
         * than merging.
         */
        public ConfigData() {
            // default values
            boostByMaxLevel.put("5", 3.75);
            // Keys are strings because JSON object keys are strings, for example "4" maps to 4.25.
            boostByMaxLevel.put("4", 4.25);
            boostByMaxLevel.put("3", 5.0);
            boostByMaxLevel.put("2", 6.0);
            boostByMaxLevel.put("1", 8.5);

            exclusive.add("minecraft:mending");
            exclusive.add("minecraft:frost_walker");
            exclusive.add("minecraft:binding_curse");
            exclusive.add("minecraft:vanishing_curse");

            excluded.add("minecraft:soul_speed");
            excluded.add("minecraft:swift_sneak");
            excluded.add("minecraft:wind_burst");

            enableMessages = false;
        }
    }
    
    public SimpleConfig(Path configDir) {
        this.configPath = configDir.resolve("betterenchantingtable.mixin.config.json");
        loadConfig();
    }
    
    private void loadConfig() {
        // Writing defaults on first run leaves a file on disk that can be edited.
        if (!Files.exists(configPath)) {
            this.configData = new ConfigData();
            saveConfig();
            LOG.info("Created default config file at: {}", configPath);
            return;
        }
        
        try {
            String content = Files.readString(configPath);
            this.configData = GSON.fromJson(content, ConfigData.class);
            // an empty file parses to null
            if (this.configData == null) {
                this.configData = new ConfigData();
            }
            LOG.info("Loaded config from: {}", configPath);
        } catch (Exception e) {
            LOG.error("Failed to load config, using defaults", e);
            this.configData = new ConfigData();
            saveConfig();
        }
    }
    
    public void saveConfig() {
        try {
            // Creates a missing config directory and does nothing if it already exists.
            Files.createDirectories(configPath.getParent());
            String json = GSON.toJson(configData);
            Files.writeString(configPath, json);
            LOG.info("Config saved successfully to: {}", configPath);
        } catch (IOException e) {
            LOG.error("Failed to save config", e);
        }
    }
    
    public ConfigData getConfig() {
        return configData;
    }
    
    /**
     * Rereads the file, dropping any changes that were never saved.
     */
    public void reload() {
        loadConfig();
    }
}
