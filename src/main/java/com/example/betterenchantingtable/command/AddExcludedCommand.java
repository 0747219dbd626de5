/*
 * Handles a command that adds one enchantment id to the config's excluded set. It rejects ids the
 * config reports as invalid or as already excluded, and replies to the sender with the outcome.
 */
package com.example.betterenchantingtable.command;

import com.example.betterenchantingtable.BetterEnchantingTableConfig;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class AddExcludedCommand implements Command<CommandSourceStack> {
    /**
     * One shared instance is enough because run keeps no fields and reads everything from the
     * context and the config singleton.
     */
    public static final AddExcludedCommand INSTANCE = new AddExcludedCommand();

    @Override
    public int run(CommandContext<CommandSourceStack> context) {
        // Reads the argument registered under the name "enchantment"; the command tree must use
        // exactly that name or Brigadier throws.
        ResourceLocation enchantment = ResourceLocationArgument.getId(context, "enchantment");
        BetterEnchantingTableConfig config = BetterEnchantingTableConfig.getInstance();

        // Validate enchantment exists
        if (!config.isValidEnchantment(enchantment, context.getSource().getServer())) {
            context.getSource().sendFailure(Component.literal("❌ " + enchantment + " is not a valid enchantment!"));
            // Returning 0 tells Brigadier the command failed, while the 1 below counts as one
            // success.
            return 0;
        }

        // Check if already excluded
        if (config.isExcluded(enchantment)) {
            context.getSource().sendFailure(Component.literal("❌ " + enchantment + " is already in the excluded list!"));
            return 0;
        }

        // Add to excluded list
        config.addExcluded(enchantment);
        context.getSource().sendSuccess(() -> Component.literal("✅ Added " + enchantment + " to excluded enchantments"), false);
        return 1;
    }
}
