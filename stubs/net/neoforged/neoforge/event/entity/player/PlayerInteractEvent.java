// Stand-in for NeoForge's PlayerInteractEvent (NeoForge can't be had here; see README).
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public abstract class PlayerInteractEvent extends Event {
    private final Level level;
    private final BlockPos pos;

    protected PlayerInteractEvent(Level level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public Level getLevel() { return level; }

    public BlockPos getPos() { return pos; }

    /** A player right-clicks a block. */
    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(Level level, BlockPos pos) {
            super(level, pos);
        }
    }
}
