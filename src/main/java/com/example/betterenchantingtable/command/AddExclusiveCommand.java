/*
 * Handles a command that adds an enchantment id to the config's exclusive set. The id must pass
 * the config's validity check, be tagged as treasure in the server's enchantment registry and not
 * already be exclusive. The checks run in that order, so each rejection message names the first
 * rule that failed. Only an id that passes all three reaches addExclusive.
 */
package com.example.betterenchantingtable.command;

import com.example.betterenchantingtable.BetterEnchantingTable;
import com.example.betterenchantingtable.BetterEnchantingTableConfig;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;

import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.world.item.enchantment.Enchantment;

public class AddExclusiveCommand implements Command<CommandSourceStack> {
    public static final AddExclusiveCommand INSTANCE = new AddExclusiveCommand();

    @Override
    public int run(CommandContext<CommandSourceStack> context) {
        ResourceLocation enchantment = ResourceLocationArgument.getId(context, "enchantment");
        BetterEnchantingTableConfig config = BetterEnchantingTableConfig.getInstance();

        // Validate enchantment exists
        if (!config.isValidEnchantment(enchantment, context.getSource().getServer())) {
            context.getSource().sendFailure(Component.literal("❌ " + enchantment + " is not a valid enchantment!"));
            return 0;
        }

        // Check if it's a treasure enchantment
        if (!isTreasureEnchantment(enchantment, context.getSource().getServer())) {
            context.getSource().sendFailure(Component.literal("❌ " + enchantment + " is not a treasure enchantment!"));
            return 0;
        }

        // Check if already exclusive
        if (config.isExclusive(enchantment)) {
            context.getSource().sendFailure(Component.literal("❌ " + enchantment + " is already in the exclusive list!"));
            return 0;
        }

        // Add to exclusive list
        config.addExclusive(enchantment);
        context.getSource().sendSuccess(() -> Component.literal("✅ Added " + enchantment + " to exclusive enchantments"), false);
        return 1;
    }
    
    /**
     * Resolves the id through the live server registry rather than the config, so the answer
     * follows whatever tag data is loaded. A missing registry, an unknown id or any thrown
     * exception all yield false; an id in the treasure tag yields true.
     */
    private boolean isTreasureEnchantment(ResourceLocation enchantmentId, MinecraftServer server) {
        try {
            Optional<Registry<Enchantment>> lookupResult = server.registryAccess().lookup(Registries.ENCHANTMENT);
            if (!lookupResult.isPresent()) {
                return false;
            }
            Registry<Enchantment> enchantmentLookup = lookupResult.get();
            Optional<Holder.Reference<Enchantment>> holderOpt = enchantmentLookup
                    .get(ResourceKey.create(Registries.ENCHANTMENT, enchantmentId));
            if (!holderOpt.isPresent()) {
                return false;
            }
            // Holder.is tests whether the registered entry belongs to the treasure enchantment
            // tag.
            return holderOpt.get().is(EnchantmentTags.TREASURE);
        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace, and the caller then
            // reports the id as not treasure.
            BetterEnchantingTable.LOGGER.error("Error checking if enchantment is treasure: {}", e.getMessage());
            return false;
        }
    }
}
