// The start: plays the host's part once. It runs the mod's entry points, builds a stone cube with
// an iron vein and a coal ore beside it, works the mod's keys through client ticks, draws one
// outline frame and breaks one ore block, then prints what came back.
package example;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelExtractionContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.gizmos.GizmoProperties;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

import org.lwjgl.glfw.GLFW;

public final class ChainVeinExample {
    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().launch(Path.of("run"));

        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        player.mainHandItem = new ItemStack(Items.IRON_PICKAXE);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = level;
        minecraft.player = player;
        List<BlockPos> cube = new ArrayList<>();
        for (int x = 0; x < 7; x++) {
            for (int y = 0; y < 7; y++) {
                for (int z = 0; z < 7; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    cube.add(pos);
                    level.setBlock(pos, Blocks.STONE.defaultBlockState());
                }
            }
        }
        BlockPos origin = new BlockPos(3, 3, 3);
        for (BlockPos pos : List.of(origin, origin.offset(1, 0, 0), origin.above(1), origin.above(2), origin.offset(0, 0, 1))) {
            level.setBlock(pos, Blocks.IRON_ORE.defaultBlockState());
        }
        level.setBlock(origin.offset(2, 0, 0), Blocks.DEEPSLATE_IRON_ORE.defaultBlockState());
        level.setBlock(origin.offset(-1, 0, 0), Blocks.COAL_ORE.defaultBlockState());

        // M three times: 3x3, staircase down, staircase up, cluster. Then I, then V held.
        for (int key : new int[] {GLFW.GLFW_KEY_M, GLFW.GLFW_KEY_M, GLFW.GLFW_KEY_M, GLFW.GLFW_KEY_I, GLFW.GLFW_KEY_V}) {
            KeyMappingHelper.setKeyDown(key, true);
            minecraft.tick();
            if (key != GLFW.GLFW_KEY_V) {
                KeyMappingHelper.setKeyDown(key, false);
            }
        }
        LevelRenderEvents.AFTER_BLOCK_OUTLINE_EXTRACTION.invoker()
                .afterBlockOutlineExtraction(new LevelExtractionContext(), new BlockHitResult(origin));
        for (GizmoProperties pass : Gizmos.takeFrame()) {
            System.out.println("Outline pass" + (pass.isAlwaysOnTop() ? " (always on top)" : "") + ": "
                    + pass.lines().size() + " lines");
        }

        long stoneBefore = count(level, cube, Blocks.STONE);
        long ironBefore = count(level, cube, Blocks.IRON_ORE) + count(level, cube, Blocks.DEEPSLATE_IRON_ORE);
        boolean broken = player.gameMode.destroyBlock(origin);
        KeyMappingHelper.setKeyDown(GLFW.GLFW_KEY_V, false);
        minecraft.tick();
        long ironAfter = count(level, cube, Blocks.IRON_ORE) + count(level, cube, Blocks.DEEPSLATE_IRON_ORE);

        System.out.println("Overlay messages: " + player.overlayMessages);
        System.out.println("Broke the iron ore at " + origin + ": " + broken + "; iron ore mined: "
                + (ironBefore - ironAfter) + " of " + ironBefore + "; stone mined: "
                + (stoneBefore - count(level, cube, Blocks.STONE)) + "; coal ore left: " + count(level, cube, Blocks.COAL_ORE));
        System.out.println("Tool damage: " + player.getMainHandItem().getDamageValue() + " of "
                + player.getMainHandItem().getMaxDamage());
        System.out.println("Inventory: " + player.getInventory());
        System.out.println("On the ground: " + level.entities.stream()
                .map(entity -> ((ItemEntity) entity).getItem().toString()).collect(Collectors.joining(", ")));
    }

    private static long count(ServerLevel level, List<BlockPos> cube, Block block) {
        return cube.stream().filter(pos -> level.getBlockState(pos).getBlock() == block).count();
    }
}
