// Stand-in for Minecraft's Block (Minecraft can't be had here; see README).
package net.minecraft.world.level.block;

public class Block {
}
