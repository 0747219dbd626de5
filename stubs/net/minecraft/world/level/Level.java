// Stand-in for Minecraft's Level (Minecraft can't be had here; see README): keeps the blocks set
// in it and their block entities; every position counts as loaded. Each level is one dimension.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChiseledBookShelfBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = dimension("overworld");
    public static final ResourceKey<Level> NETHER = dimension("the_nether");
    public static final ResourceKey<Level> END = dimension("the_end");
    private static final BlockState AIR = new BlockState(Blocks.AIR);
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final ResourceKey<Level> dimension;

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    private static ResourceKey<Level> dimension(String path) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(path));
    }

    public ResourceKey<Level> dimension() { return dimension; }

    public boolean isClientSide() { return false; }

    public boolean isLoaded(BlockPos pos) { return true; }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, AIR); }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Setting a chiseled bookshelf where one already stands gives it a new, empty entity here,
     * while the game keeps the existing entity when the state is unchanged.
     */
    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        if (state.getBlock() == Blocks.CHISELED_BOOKSHELF) {
            blockEntities.put(pos, new ChiseledBookShelfBlockEntity());
        } else {
            blockEntities.remove(pos);
        }
    }
}
