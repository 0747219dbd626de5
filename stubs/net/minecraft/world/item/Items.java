// Stand-in for Minecraft's Items (Minecraft can't be had here; see README).
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item();
    public static final Item ENCHANTED_BOOK = new Item();
}
