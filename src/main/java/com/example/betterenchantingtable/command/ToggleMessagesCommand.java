/*
 * Handles a command that sets the config's treasure-message flag from a boolean argument named
 * "enabled" and echoes the new state back to the sender.
 */
package com.example.betterenchantingtable.command;

import com.example.betterenchantingtable.BetterEnchantingTableConfig;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

public class ToggleMessagesCommand implements Command<CommandSourceStack> {
    public static final ToggleMessagesCommand INSTANCE = new ToggleMessagesCommand();

    @Override
    public int run(CommandContext<CommandSourceStack> context) {
        // Brigadier's bool argument parses only true or false, so no further validation is needed.
        // The flag is set to the given value, not flipped.
        boolean enableMessages = BoolArgumentType.getBool(context, "enabled");
        
        BetterEnchantingTableConfig config = BetterEnchantingTableConfig.getInstance();
        config.setEnableMessages(enableMessages);
        
        String status = enableMessages ? "enabled" : "disabled";
        context.getSource().sendSuccess(() -> Component.literal("✅ Treasure enchantment messages are now " + status), false);
        return 1;
    }
}
