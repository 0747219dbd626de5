// Stand-in for Brigadier's LiteralArgumentBuilder (Brigadier can't be had here; see README).
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() { return this; }

    public String getLiteral() { return literal; }
}
