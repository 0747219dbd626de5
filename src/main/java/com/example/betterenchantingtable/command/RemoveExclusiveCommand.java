/*
 * Handles a command that removes an id from the config's exclusive set, failing with 0 when the id
 * is not in that set.
 */
package com.example.betterenchantingtable.command;

import com.example.betterenchantingtable.BetterEnchantingTableConfig;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class RemoveExclusiveCommand implements Command<CommandSourceStack> {
    public static final RemoveExclusiveCommand INSTANCE = new RemoveExclusiveCommand();

    @Override
    public int run(CommandContext<CommandSourceStack> context) {
        // No registry or treasure check is made here, so an id can be removed even if it is no
        // longer registered or tagged as treasure.
        ResourceLocation enchantment = ResourceLocationArgument.getId(context, "enchantment");
        BetterEnchantingTableConfig config = BetterEnchantingTableConfig.getInstance();

        // Check if it's in the exclusive list
        if (!config.isExclusive(enchantment)) {
            context.getSource().sendFailure(Component.literal("❌ " + enchantment + " is not in the exclusive list!"));
            return 0;
        }

        // Remove from exclusive list
        config.removeExclusive(enchantment);
        context.getSource().sendSuccess(() -> Component.literal("✅ Removed " + enchantment + " from exclusive enchantments"), false);
        return 1;
    }
}
