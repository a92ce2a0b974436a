/*
 * Tests vein mining on the server by sending the mode and key payloads the way the client would,
 * then breaking ORIGIN as the player through TestHost.veinMine. The outcome is read back from
 * which positions are now empty, from tool damage, and from the item entities left in the level.
 * Each test starts from a fresh level and player with the config reset to "{}". Tests that loop or
 * change the config call reset again themselves.
 */
package my.osama.chainvein;

import static my.osama.chainvein.TestHost.ORIGIN;
import static my.osama.chainvein.TestHost.cube;
import static my.osama.chainvein.TestHost.level;
import static my.osama.chainvein.TestHost.mined;
import static my.osama.chainvein.TestHost.veinMine;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import my.osama.chainvein.mining.MiningMode;
import my.osama.chainvein.network.InventoryCollectPacket;
import my.osama.chainvein.network.MiningModePacket;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class VeinMiningTest {
    @BeforeEach
    void freshWorld() throws IOException {
        TestHost.reset("{}");
    }

    @Test
    void area3x3TakesEveryMatchingBlockOfTheCube() {
        // The 5x5x5 outer cube shows that nothing past the 3x3x3 around ORIGIN is taken. The dirt
        // block shows that a block which does not match is skipped.
        List<BlockPos> outer = cube(Blocks.STONE, 2);
        Set<BlockPos> expected = new HashSet<>(cube(Blocks.STONE, 1));
        BlockPos dirt = ORIGIN.offset(1, 1, 0);
        level.setBlock(dirt, Blocks.DIRT.defaultBlockState());
        expected.remove(dirt);

        veinMine(MiningMode.MODE_3X3, ORIGIN);

        assertEquals(expected, mined(outer));
        // 26 blocks are mined: 27 minus the dirt. Each takes one point of damage and leaves one
        // drop.
        assertEquals(26, TestHost.player.getMainHandItem().getDamageValue());
        // Inventory collect is off, so every drop lies on the ground.
        assertEquals(26, level.entities.size());
    }

    @Test
    void staircaseDescendsOrClimbsSixteenStepsAlongTheFacing() throws IOException {
        for (MiningMode mode : List.of(MiningMode.MODE_STAIRCASE_DOWN, MiningMode.MODE_STAIRCASE_UP)) {
            TestHost.reset("{}");
            // The stone spans x -1 to 1, y -17 to 18 and z -17 to 1. That is room for 16 steps
            // toward negative Z, going down or up.
            List<BlockPos> area = TestHost.fill(Blocks.STONE, ORIGIN.offset(-1, -17, -17), ORIGIN.offset(1, 18, 1));
            Set<BlockPos> expected = new HashSet<>();
            for (int step = 0; step < 16; step++) {
                for (int height = 0; height < 3; height++) {
                    // Each step moves one block toward negative Z and one block down or up, and
                    // clears a column three blocks tall. For step 2 going down, the column is y -2
                    // to 0 at z -2.
                    int y = (mode == MiningMode.MODE_STAIRCASE_DOWN ? -step : step) + height;
                    expected.add(ORIGIN.offset(0, y, -step));
                }
            }

            veinMine(mode, ORIGIN);

            assertEquals(expected, mined(area), mode.name());
        }
    }

    @Test
    void clusterFollowsTheFaceConnectedVeinOnly() {
        List<BlockPos> area = cube(Blocks.STONE, 3);
        Set<BlockPos> vein = Set.of(ORIGIN, ORIGIN.offset(1, 0, 0), ORIGIN.offset(2, 0, 0), ORIGIN.offset(0, 1, 0));
        vein.forEach(pos -> level.setBlock(pos, Blocks.IRON_ORE.defaultBlockState()));
        // This overwrites a vein position, so the set still expects it mined. Deepslate iron ore
        // joins the iron vein, while the coal ore touching it by a face stays.
        level.setBlock(ORIGIN.offset(2, 0, 0), Blocks.DEEPSLATE_IRON_ORE.defaultBlockState());
        level.setBlock(ORIGIN.offset(-1, 0, 0), Blocks.COAL_ORE.defaultBlockState());
        // Touches the vein only along an edge.
        level.setBlock(ORIGIN.offset(-1, -1, 0), Blocks.IRON_ORE.defaultBlockState());

        veinMine(MiningMode.MODE_CLUSTER, ORIGIN);

        assertEquals(vein, mined(area));
    }

    @Test
    void keyNotHeldOrCrouchingBreaksOnlyTheBlock() throws IOException {
        List<BlockPos> area = cube(Blocks.STONE, 1);
        // No payload has been sent, so the fresh player's key is not held and only the broken
        // block goes.
        TestHost.player.gameMode.destroyBlock(ORIGIN);
        assertEquals(Set.of(ORIGIN), mined(area));

        TestHost.reset("{}");
        area = cube(Blocks.STONE, 1);
        // Crouching wins over a held key and a 3x3 mode.
        TestHost.player.crouching = true;
        veinMine(MiningMode.MODE_3X3, ORIGIN);
        assertEquals(Set.of(ORIGIN), mined(area));
    }

    @Test
    void durabilityCutKeepsTheNearestBlocks() {
        List<BlockPos> area = cube(Blocks.STONE, 1);
        // Five uses left: one for the broken block, four for the vein.
        TestHost.player.getMainHandItem().setDamageValue(245);

        veinMine(MiningMode.MODE_3X3, ORIGIN);

        // The six face neighbours tie at distance 1; lower Y, then X, then Z go first.
        assertEquals(Set.of(ORIGIN, ORIGIN.offset(0, -1, 0), ORIGIN.offset(-1, 0, 0), ORIGIN.offset(0, 0, -1),
                ORIGIN.offset(0, 0, 1)), mined(area));
        // In the tie order, (0,-1,0) comes first on Y, then (-1,0,0), then (0,0,-1) and (0,0,1).
        // That uses the four vein uses, so (1,0,0) and (0,1,0) are left. The last use breaks the
        // pickaxe and empties the stack.
        assertTrue(TestHost.player.getMainHandItem().isEmpty());
    }

    @Test
    void withoutPerBlockDamageTheToolKeepsItsDamage() throws IOException {
        // From 248 the player's own break leaves the tool one use from breaking.
        for (int startDamage : new int[] {0, 248}) {
            TestHost.reset("{\"damageToolPerBlock\": false}");
            List<BlockPos> area = cube(Blocks.STONE, 1);
            TestHost.player.getMainHandItem().setDamageValue(startDamage);

            veinMine(MiningMode.MODE_3X3, ORIGIN);

            assertEquals(27, mined(area).size());
            // Only the player's own break adds damage. From 248 that gives 249, so the pickaxe
            // survives.
            assertEquals(startDamage + 1, TestHost.player.getMainHandItem().getDamageValue());
            assertFalse(TestHost.player.getMainHandItem().isEmpty());
        }
    }

    @Test
    void blocksOutsideTheRulesAreLeft() throws IOException {
        // The shovel is the wrong tool for stone, and the correct tool is required by default.
        assertVeinSize(1, "{}", Blocks.STONE, new ItemStack(Items.IRON_SHOVEL));
        assertVeinSize(1, "{}", Blocks.CHEST, new ItemStack(Items.IRON_PICKAXE));
        // Chests stay by default and are taken once mineBlockEntities is on.
        assertVeinSize(27, "{\"mineBlockEntities\": true}", Blocks.CHEST, new ItemStack(Items.IRON_PICKAXE));
        assertVeinSize(1, "{}", Blocks.OAK_LEAVES, new ItemStack(Items.IRON_PICKAXE));
        // A limit of 1.0 lies below stone's hardness, so only the broken block goes.
        assertVeinSize(1, "{\"maxBlockHardness\": 1.0}", Blocks.STONE, new ItemStack(Items.IRON_PICKAXE));
        // Five extra blocks besides the one the player broke.
        assertVeinSize(6, "{\"maxBlocksPerOperation\": 5}", Blocks.STONE, new ItemStack(Items.IRON_PICKAXE));
    }

    private static void assertVeinSize(int expected, String config, Block block, ItemStack tool) throws IOException {
        TestHost.reset(config);
        // Replaces the iron pickaxe that reset put in the hand.
        TestHost.player.mainHandItem = tool;
        List<BlockPos> area = cube(block, 1);
        veinMine(MiningMode.MODE_3X3, ORIGIN);
        assertEquals(expected, mined(area).size(), config + " " + block);
    }

    @Test
    void smartMatchingTakesTheSameFamilyOnly() {
        level.setBlock(ORIGIN, Blocks.OAK_LOG.defaultBlockState());
        level.setBlock(ORIGIN.offset(1, 0, 0), Blocks.STRIPPED_OAK_LOG.defaultBlockState());
        level.setBlock(ORIGIN.offset(-1, 0, 0), Blocks.BIRCH_LOG.defaultBlockState());
        level.setBlock(ORIGIN.offset(0, 1, 0), Blocks.IRON_ORE.defaultBlockState());
        level.setBlock(ORIGIN.offset(0, -1, 0), Blocks.DEEPSLATE_IRON_ORE.defaultBlockState());

        // The stripped oak log joins the oak log. The birch log and both iron ores do not match
        // the log and stay.
        veinMine(MiningMode.MODE_3X3, ORIGIN);
        assertEquals(Set.of(ORIGIN, ORIGIN.offset(1, 0, 0)), mined(List.of(ORIGIN, ORIGIN.offset(1, 0, 0),
                ORIGIN.offset(-1, 0, 0), ORIGIN.offset(0, 1, 0), ORIGIN.offset(0, -1, 0))));

        // Stone and granite share only the broad base_stone_overworld tag.
        level.setBlock(ORIGIN, Blocks.STONE.defaultBlockState());
        level.setBlock(ORIGIN.offset(1, 0, 0), Blocks.GRANITE.defaultBlockState());
        // No payload is sent here. The key is still held on the server from the veinMine above, so
        // only the matching rule keeps the granite.
        TestHost.player.gameMode.destroyBlock(ORIGIN);
        assertEquals(Set.of(ORIGIN), mined(List.of(ORIGIN, ORIGIN.offset(1, 0, 0))));
    }

    @Test
    void inventoryCollectKeepsWhatFitsAndLeavesTheRest() {
        for (int slot = 0; slot < 35; slot++) {
            TestHost.player.getInventory().add(new ItemStack(Blocks.DIRT.asItem(), 64));
        }
        // The 35 slots of dirt plus this stack fill the inventory, and the stone stack has room
        // for only 4 more.
        TestHost.player.getInventory().add(new ItemStack(Blocks.STONE.asItem(), 60));
        cube(Blocks.STONE, 1);
        // Turns collect on for the server player before the break.
        ClientPlayNetworking.send(new InventoryCollectPacket(true));

        veinMine(MiningMode.MODE_3X3, ORIGIN);

        // 60 already held plus the 4 that fit.
        assertEquals(64, TestHost.player.getInventory().countItem(Blocks.STONE.asItem()));
        // 22 of the 26 extra drops, and the drop of the block the player broke.
        assertEquals(23, level.entities.stream().mapToInt(entity -> ((ItemEntity) entity).getItem().getCount()).sum());
    }

    @Test
    void modeOrdinalWithNoConstantDecodesTo3x3() {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        // 7 is past every MiningMode constant. Decoding falls back to 3X3 instead of failing.
        ByteBufCodecs.VAR_INT.encode(buffer, 7);
        assertEquals(MiningMode.MODE_3X3, MiningModePacket.CODEC.decode(buffer).mode());
    }
}
