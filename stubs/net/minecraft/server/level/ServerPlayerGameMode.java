// Stand-in for Minecraft's ServerPlayerGameMode: a player's block break, with its drop, tool wear
// and the after-break event.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /**
     * False for air and unbreakable blocks. The block drops itself only when it needs no correct
     * tool or the held tool is correct; a block with hardness above 0 wears the tool by one.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.level();
        BlockState state = level.getBlockState(pos);
        float hardness = state.getDestroySpeed(level, pos);
        if (state.isAir() || hardness < 0.0F) {
            return false;
        }
        BlockEntity blockEntity = level.getBlockEntity(pos);
        ItemStack tool = player.getMainHandItem();
        level.setBlock(pos, Blocks.AIR.defaultBlockState());
        if (!state.requiresCorrectToolForDrops() || tool.isCorrectToolForDrops(state)) {
            level.addFreshEntity(new ItemEntity(level, new ItemStack(state.getBlock().asItem())));
        }
        if (hardness > 0.0F) {
            tool.hurt(1);
        }
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, player, pos, state, blockEntity);
        return true;
    }
}
