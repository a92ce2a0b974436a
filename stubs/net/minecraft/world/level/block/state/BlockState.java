// Stand-in for Minecraft's BlockState: one state per block, answering from the block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean isAir() {
        // Only AIR counts here; the game also counts cave and void air.
        return block == Blocks.AIR;
    }

    /**
     * The level and position are ignored and may be null; a negative value means unbreakable.
     */
    public float getDestroySpeed(Level level, BlockPos pos) {
        return block.getHardness();
    }

    public boolean requiresCorrectToolForDrops() {
        return block.requiresCorrectTool();
    }

    public Holder<Block> typeHolder() {
        return block;
    }

    public boolean is(TagKey<Block> tag) {
        return block.tags().anyMatch(tag::equals);
    }

    public VoxelShape getShape(Level level, BlockPos pos, CollisionContext context) {
        // Non-air blocks all give a full cube, unlike the game's per-block shapes.
        return isAir() ? Shapes.empty() : Shapes.block();
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
