/*
 * Handles a command that removes an id from the config's excluded set, failing with 0 when the id
 * is not currently excluded.
 */
package com.example.betterenchantingtable.command;

import com.example.betterenchantingtable.BetterEnchantingTableConfig;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class RemoveExcludedCommand implements Command<CommandSourceStack> {
    public static final RemoveExcludedCommand INSTANCE = new RemoveExcludedCommand();

    @Override
    public int run(CommandContext<CommandSourceStack> context) {
        // Unlike the add command there is no validity check, so an id that is no longer registered
        // can still be removed if it is in the list.
        ResourceLocation enchantment = ResourceLocationArgument.getId(context, "enchantment");
        BetterEnchantingTableConfig config = BetterEnchantingTableConfig.getInstance();

        // Check if it's in the excluded list
        if (!config.isExcluded(enchantment)) {
            context.getSource().sendFailure(Component.literal("❌ " + enchantment + " is not in the excluded list!"));
            return 0;
        }

        // Remove from excluded list
        config.removeExcluded(enchantment);
        context.getSource().sendSuccess(() -> Component.literal("✅ Removed " + enchantment + " from excluded enchantments"), false);
        return 1;
    }
}
