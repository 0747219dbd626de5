// Stand-in for Minecraft's DataComponentType (Minecraft can't be had here; see README): the key of
// an item stack component holding a T.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
