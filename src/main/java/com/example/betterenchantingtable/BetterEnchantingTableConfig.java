/*
 * Turns the mod's config data into typed operations. Enchantment ids are held as their toString
 * form in SimpleConfig's sets, and boosts are keyed by the max level written as a decimal string.
 * Each call converts on the way in, and toIds parses the ids back on the way out. Every add,
 * remove and set calls saveConfig before returning. Whether an enchantment is valid is asked of
 * the running server's registry, not of the config.
 */
package com.example.betterenchantingtable;

import com.example.betterenchantingtable.config.SimpleConfig;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.loading.FMLPaths;

/**
 * The one config of the mod, over SimpleConfig's JSON file in the config folder. Every change is
 * written to the file at once. The data is read from getConfig() each time, since SimpleConfig's
 * reload replaces it.
 */
public class BetterEnchantingTableConfig {
    /**
     * Built lazily by getInstance under the class lock and never reset here, so one SimpleConfig
     * serves the whole run.
     */
    private static BetterEnchantingTableConfig instance;
    private final SimpleConfig config = new SimpleConfig(FMLPaths.CONFIGDIR.get());

    public static synchronized BetterEnchantingTableConfig getInstance() {
        if (instance == null) {
            instance = new BetterEnchantingTableConfig();
        }
        return instance;
    }

    /**
     * Matches on the full string, e.g. minecraft:soul_speed, so a file entry written without its
     * namespace never matches.
     */
    public boolean isExcluded(ResourceLocation id) { return config.getConfig().excluded.contains(id.toString()); }

    public void addExcluded(ResourceLocation id) {
        config.getConfig().excluded.add(id.toString());
        config.saveConfig();
    }

    public void removeExcluded(ResourceLocation id) {
        config.getConfig().excluded.remove(id.toString());
        config.saveConfig();
    }

    /**
     * A new set on each call, so changing it does not change the config; an entry that is not a
     * valid id makes ResourceLocation.parse throw.
     */
    public Set<ResourceLocation> getExcluded() { return toIds(config.getConfig().excluded); }

    public boolean isExclusive(ResourceLocation id) { return config.getConfig().exclusive.contains(id.toString()); }

    public void addExclusive(ResourceLocation id) {
        config.getConfig().exclusive.add(id.toString());
        config.saveConfig();
    }

    public void removeExclusive(ResourceLocation id) {
        config.getConfig().exclusive.remove(id.toString());
        config.saveConfig();
    }

    public Set<ResourceLocation> getExclusive() { return toIds(config.getConfig().exclusive); }

    // A max level with no entry gets 1.0, no boost.
    public double getBoostForMaxLevel(int maxLevel) {
        // With the defaults, max level 3 gives 5.0; max level 7 has no entry and gives 1.0.
        return config.getConfig().boostByMaxLevel.getOrDefault(String.valueOf(maxLevel), 1.0);
    }

    public void setBoost(int maxLevel, float multiplier) {
        // Through its decimal text, so 3.7 stays 3.7 and does not widen to 3.700000047683716.
        config.getConfig().boostByMaxLevel.put(String.valueOf(maxLevel), Double.parseDouble(Float.toString(multiplier)));
        config.saveConfig();
    }

    public Map<String, Double> getBoostMap() { return config.getConfig().boostByMaxLevel; }

    public boolean getEnableMessages() { return config.getConfig().enableMessages; }

    public void setEnableMessages(boolean enableMessages) {
        config.getConfig().enableMessages = enableMessages;
        config.saveConfig();
    }

    /**
     * A server without an enchantment registry gives false here instead of throwing.
     */
    public boolean isValidEnchantment(ResourceLocation id, MinecraftServer server) {
        return server.registryAccess().lookup(Registries.ENCHANTMENT)
                .flatMap(registry -> registry.get(ResourceKey.create(Registries.ENCHANTMENT, id)))
                .isPresent();
    }

    public void reload() { config.reload(); }

    private static Set<ResourceLocation> toIds(Set<String> ids) {
        return ids.stream().map(ResourceLocation::parse).collect(Collectors.toSet());
    }
}
