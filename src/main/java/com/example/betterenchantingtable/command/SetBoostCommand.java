/*
 * Handles a command that sets the boost multiplier for one enchantment level. It parses both
 * values from string arguments and accepts levels 1 to 5 and multipliers 1.0 to 10.0 inclusive
 * before calling setBoost.
 */
package com.example.betterenchantingtable.command;

import com.example.betterenchantingtable.BetterEnchantingTableConfig;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

public class SetBoostCommand implements Command<CommandSourceStack> {
    public static final SetBoostCommand INSTANCE = new SetBoostCommand();

    @Override
    public int run(CommandContext<CommandSourceStack> context) {
        try {
            // Both arguments arrive as strings, so parsing happens here; for example "3" and "2.5"
            // become level 3 with multiplier 2.5.
            String levelStr = StringArgumentType.getString(context, "level");
            String multiplierStr = StringArgumentType.getString(context, "multiplier");
            
            int level = Integer.parseInt(levelStr);
            float multiplier = Float.parseFloat(multiplierStr);

            // Validate level range
            if (level < 1 || level > 5) {
                context.getSource().sendFailure(Component.literal("❌ Level must be between 1 and 5"));
                return 0;
            }

            // Validate multiplier range
            if (Float.isNaN(multiplier) || multiplier < 1.0f || multiplier > 10.0f) {
                context.getSource().sendFailure(Component.literal("❌ Multiplier must be between 1.0 and 10.0"));
                return 0;
            }

            BetterEnchantingTableConfig config = BetterEnchantingTableConfig.getInstance();
            config.setBoost(level, multiplier);
            context.getSource().sendSuccess(() -> Component.literal("✅ Set boost multiplier for level " + level + " enchantments to " + multiplier + "x"), false);
            return 1;
        } catch (NumberFormatException e) {
            // Either parse failing, such as level "2.5" or multiplier "abc", lands here before any
            // config change.
            context.getSource().sendFailure(Component.literal("❌ Invalid number format"));
            return 0;
        }
    }
}
