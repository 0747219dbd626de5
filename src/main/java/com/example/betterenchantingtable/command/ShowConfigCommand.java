/*
 * Handles a command that prints the current config to the sender as a series of chat lines. It
 * shows the boost multipliers per level and the message toggle. It then lists the exclusive and
 * excluded sets, each with a count followed by its names or "None". Each line is a separate
 * sendSuccess call. Both sets are sorted by their full "namespace:path" string before their paths
 * are turned into readable names.
 */
package com.example.betterenchantingtable.command;

import com.example.betterenchantingtable.BetterEnchantingTableConfig;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;

import java.util.Comparator;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ShowConfigCommand implements Command<CommandSourceStack> {
    public static final ShowConfigCommand INSTANCE = new ShowConfigCommand();

    @Override
    public int run(CommandContext<CommandSourceStack> context) {
        BetterEnchantingTableConfig config = BetterEnchantingTableConfig.getInstance();
        context.getSource().sendSuccess(() -> Component.literal("=== Better Enchanting Table Config ==="), false);
        context.getSource().sendSuccess(() -> Component.literal("📊 Boost Multipliers:"), false);
        // Lines come out in the iteration order of the map that getBoostMap returns.
        config.getBoostMap().forEach((level, boost) -> 
            context.getSource().sendSuccess(() -> Component.literal("  Level " + level + " → " + boost + "x"), false));
        // Computed into a local so the message supplier captures an effectively final value.
        String messageStatus = config.getEnableMessages() ? "enabled" : "disabled";
        context.getSource().sendSuccess(() -> Component.literal("💬 Treasure Messages: " + messageStatus), false);
        context.getSource().sendSuccess(() -> Component.literal("🔒 Exclusive Enchantments (" + config.getExclusive().size() + "):"), false);
        if (config.getExclusive().isEmpty()) {
            context.getSource().sendSuccess(() -> Component.literal("  None"), false);
        } else {
            // Format exclusive enchantments nicely
            config.getExclusive().stream()
                .sorted(Comparator.comparing(ResourceLocation::toString))
                .forEach(enchantmentId -> {
                    String formattedName = formatEnchantmentName(enchantmentId);
                    context.getSource().sendSuccess(() -> Component.literal("  " + formattedName), false);
                });
        }
        
        context.getSource().sendSuccess(() -> Component.literal("🚫 Excluded Enchantments (" + config.getExcluded().size() + "):"), false);
        if (config.getExcluded().isEmpty()) {
            context.getSource().sendSuccess(() -> Component.literal("  None"), false);
        } else {
            // Format excluded enchantments nicely
            config.getExcluded().stream()
                .sorted(Comparator.comparing(ResourceLocation::toString))
                .forEach(enchantmentId -> {
                    String formattedName = formatEnchantmentName(enchantmentId);
                    context.getSource().sendSuccess(() -> Component.literal("  " + formattedName), false);
                });
        }
        
        context.getSource().sendSuccess(() -> Component.literal("✅ Config is active and working!"), false);
        return 1;
    }
    
    /**
     * Formats enchantment ResourceLocation into a readable name
     * Example: "minecraft:mending" -> "Mending"
     * Example: "enchancement:telethorn" -> "Telethorn"
     */
    private static String formatEnchantmentName(ResourceLocation enchantmentId) {
        String path = enchantmentId.getPath();
        
        // Split by underscores and capitalize each word
        String[] parts = path.split("_");
        StringBuilder name = new StringBuilder();
        
        for (String part : parts) {
            if (!part.isEmpty()) {
                name.append(Character.toUpperCase(part.charAt(0)))
                    .append(part.substring(1))
                    .append(" ");
            }
        }
        
        // Remove trailing space
        return name.toString().trim();
    }
}
