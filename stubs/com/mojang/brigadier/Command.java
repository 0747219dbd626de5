// Stand-in for Brigadier's Command (Brigadier can't be had here; see README).
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

@FunctionalInterface
public interface Command<S> {
    /**
     * Brigadier's declares CommandSyntaxException; this does not.
     */
    int run(CommandContext<S> context);
}
