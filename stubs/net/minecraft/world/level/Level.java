// Stand-in for Minecraft's Level: a block state per position (air where unset), a block entity
// where the block has one, and the entities in the level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean isEmptyBlock(BlockPos pos) {
        return getBlockState(pos).isAir();
    }

    public void setBlock(BlockPos pos, BlockState state) {
        states.put(pos, state);
        blockEntities.remove(pos);
        if (state.getBlock().hasBlockEntity()) {
            blockEntities.put(pos, new BlockEntity());
        }
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }
}
