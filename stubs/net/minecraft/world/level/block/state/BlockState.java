// Stand-in for Minecraft's BlockState (Minecraft can't be had here; see README).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block) {
    public Block getBlock() { return block; }
}
