// Stand-in for Brigadier's CommandDispatcher (Brigadier can't be had here; see README): parses a
// line, word by word, against the registered tree and runs its command. An unknown or incomplete
// command, or an argument that does not parse, throws IllegalArgumentException.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Errors throw IllegalArgumentException, where Brigadier's execute throws the checked
     * CommandSyntaxException.
     */
    public int execute(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        for (String word : input.trim().split("\\s+")) {
            node = match(children, word, arguments);
            children = node.getArguments();
        }
        if (node.getCommand() == null) {
            throw new IllegalArgumentException("Incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S, ?> match(List<ArgumentBuilder<S, ?>> children, String word, Map<String, Object> arguments) {
        IllegalArgumentException failure = new IllegalArgumentException("Unknown command at '" + word + "'");
        // Children are tried in the order added, where Brigadier prefers a matching literal over
        // any argument.
        for (ArgumentBuilder<S, ?> child : children) {
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) {
                return child;
            }
            if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                try {
                    arguments.put(argument.getName(), argument.getType().parse(word));
                    return child;
                } catch (IllegalArgumentException e) {
                    failure = e;
                }
            }
        }
        throw failure;
    }
}
