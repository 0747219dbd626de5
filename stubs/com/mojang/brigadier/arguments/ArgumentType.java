// Stand-in for Brigadier's ArgumentType (Brigadier can't be had here; see README): turns one word
// of the input into a value, or throws IllegalArgumentException.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /**
     * Brigadier's reads a StringReader, not one word.
     */
    T parse(String word);
}
