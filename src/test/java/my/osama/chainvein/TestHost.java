package my.osama.chainvein;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import my.osama.chainvein.config.ChainMiningConfig;
import my.osama.chainvein.mining.MiningMode;
import my.osama.chainvein.network.MiningModePacket;
import my.osama.chainvein.network.VeinMiningKeyPacket;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

/**
 * Starts the mod once for the whole test run, as the host does (the config path is fixed when the
 * config class loads), and gives each test a fresh level and player.
 */
final class TestHost {
    static final Path CONFIG = Path.of("target", "test-game", "config", "chainvein.json");
    /** The config file as the start wrote it, before any test rewrote it. */
    static final String CONFIG_AT_START;
    static final BlockPos ORIGIN = new BlockPos(0, 64, 0);
    static ServerLevel level;
    static ServerPlayer player;

    static {
        try {
            Files.deleteIfExists(CONFIG);
            FabricLoader.getInstance().launch(Path.of("target", "test-game"));
            CONFIG_AT_START = Files.readString(CONFIG);
        } catch (IOException | ReflectiveOperationException exception) {
            throw new ExceptionInInitializerError(exception);
        }
    }

    private TestHost() {
    }

    /**
     * Loads the config from the given JSON, then makes a new empty level whose player holds a new
     * iron pickaxe. Lists absent from the JSON keep the ones held before.
     */
    static void reset(String configJson) throws IOException {
        Files.writeString(CONFIG, configJson);
        ChainMiningConfig.load();
        level = new ServerLevel();
        player = new ServerPlayer(level);
        player.mainHandItem = new ItemStack(Items.IRON_PICKAXE);
        Minecraft.getInstance().level = level;
        Minecraft.getInstance().player = player;
    }

    /**
     * Fills the box between the two corners and returns its positions.
     */
    static List<BlockPos> fill(Block block, BlockPos from, BlockPos to) {
        List<BlockPos> positions = new ArrayList<>();
        for (int x = from.getX(); x <= to.getX(); x++) {
            for (int y = from.getY(); y <= to.getY(); y++) {
                for (int z = from.getZ(); z <= to.getZ(); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    positions.add(pos);
                    level.setBlock(pos, block.defaultBlockState());
                }
            }
        }
        return positions;
    }

    static List<BlockPos> cube(Block block, int radius) {
        return fill(block, ORIGIN.offset(-radius, -radius, -radius), ORIGIN.offset(radius, radius, radius));
    }

    /**
     * Sends the mode and the vein key as the client does, then breaks the block as the player.
     */
    static void veinMine(MiningMode mode, BlockPos pos) {
        ClientPlayNetworking.send(new MiningModePacket(mode));
        ClientPlayNetworking.send(new VeinMiningKeyPacket(true));
        player.gameMode.destroyBlock(pos);
    }

    static Set<BlockPos> mined(Collection<BlockPos> positions) {
        return positions.stream().filter(level::isEmptyBlock).collect(Collectors.toSet());
    }
}
