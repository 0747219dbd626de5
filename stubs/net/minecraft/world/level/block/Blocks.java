// Stand-in for Minecraft's Blocks (Minecraft can't be had here; see README).
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block();
    public static final Block ENCHANTING_TABLE = new Block();
    public static final Block CHISELED_BOOKSHELF = new Block();
}
