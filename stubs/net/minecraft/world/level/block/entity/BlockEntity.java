// Stand-in for Minecraft's BlockEntity (Minecraft can't be had here; see README).
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
