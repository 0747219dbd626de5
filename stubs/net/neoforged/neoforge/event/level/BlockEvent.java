// Stand-in for NeoForge's BlockEvent (NeoForge can't be had here; see README).
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;

/**
 * Neither subclass can be cancelled here, unlike NeoForge's.
 */
public abstract class BlockEvent extends Event {
    private final Level level;
    private final BlockPos pos;
    private final BlockState state;

    protected BlockEvent(Level level, BlockPos pos, BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    public Level getLevel() { return level; }

    public BlockPos getPos() { return pos; }

    public BlockState getState() { return state; }

    /** Posted before a block is broken, with the block that stands there. */
    public static class BreakEvent extends BlockEvent {
        public BreakEvent(Level level, BlockPos pos, BlockState state) {
            super(level, pos, state);
        }
    }

    /** Posted after a block is placed. */
    public static class EntityPlaceEvent extends BlockEvent {
        public EntityPlaceEvent(Level level, BlockPos pos, BlockState placedBlock) {
            super(level, pos, placedBlock);
        }

        public BlockState getPlacedBlock() { return getState(); }
    }
}
