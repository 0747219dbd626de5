// Stand-in for Brigadier's BoolArgumentType (Brigadier can't be had here; see README): true or
// false.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class BoolArgumentType implements ArgumentType<Boolean> {
    public static BoolArgumentType bool() { return new BoolArgumentType(); }

    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }

    @Override
    public Boolean parse(String word) {
        if (!word.equals("true") && !word.equals("false")) {
            // Brigadier throws CommandSyntaxException here.
            throw new IllegalArgumentException("Expected true or false, got '" + word + "'");
        }
        return Boolean.valueOf(word);
    }
}
