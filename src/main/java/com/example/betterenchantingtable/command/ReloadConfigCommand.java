/*
 * Handles a command that asks the config singleton to reload, then reports success and returns 1
 * whatever reload did.
 */
package com.example.betterenchantingtable.command;

import com.example.betterenchantingtable.BetterEnchantingTableConfig;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

public class ReloadConfigCommand implements Command<CommandSourceStack> {
    public static final ReloadConfigCommand INSTANCE = new ReloadConfigCommand();

    @Override
    public int run(CommandContext<CommandSourceStack> context) {
        BetterEnchantingTableConfig config = BetterEnchantingTableConfig.getInstance();
        config.reload();
        // The false flag keeps the reply to the sender instead of also broadcasting it to other
        // operators.
        context.getSource().sendSuccess(() -> Component.literal("✅ Config reloaded from file!"), false);
        return 1;
    }
}
