/*
 * Checks the mod's startup and its JSON config loading. TestHost's one-time launch registers the
 * payloads and writes a default file, and every reset writes new JSON before reloading. The tests
 * cover the default values, clamping of out-of-range numbers along with the rewrite of the file,
 * fallback to defaults on a broken file, and whole-list rejection when a list has a bad entry.
 */
package my.osama.chainvein;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import my.osama.chainvein.config.ChainMiningConfig;
import my.osama.chainvein.network.InventoryCollectPacket;
import my.osama.chainvein.network.MiningModePacket;
import my.osama.chainvein.network.VeinMiningKeyPacket;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import org.junit.jupiter.api.Test;

class StartAndConfigTest {
    @Test
    void startRegistersThePayloadsAndWritesTheDefaultConfig() {
        // CONFIG_AT_START was read once, right after launch and before any reset, so this test
        // does not depend on test order.
        JsonObject config = JsonParser.parseString(TestHost.CONFIG_AT_START).getAsJsonObject();
        assertEquals(13, config.size());
        assertEquals(64, config.get("maxBlocksPerOperation").getAsInt());
        assertEquals(32, config.get("maxVeinDistance").getAsInt());
        assertTrue(config.get("requireCorrectTool").getAsBoolean());
        assertEquals("minecraft:leaves", config.getAsJsonArray("deniedSmartTags").get(0).getAsString());
        // In the client networking used here, canSend is true only when a server receiver exists
        // for the type. These checks therefore show that all three handlers were registered at
        // start.
        assertTrue(ClientPlayNetworking.canSend(VeinMiningKeyPacket.TYPE));
        assertTrue(ClientPlayNetworking.canSend(MiningModePacket.TYPE));
        assertTrue(ClientPlayNetworking.canSend(InventoryCollectPacket.TYPE));
    }

    @Test
    void outOfRangeNumbersAreClampedAndWrittenBack() throws IOException {
        // Each value lies past a bound. The assertions below show the bounds: 1000 becomes 512, 0
        // becomes 1, 1 becomes 64, -5 becomes -1 and 500 becomes 100.
        TestHost.reset("{\"maxBlocksPerOperation\": 1000, \"maxVeinDistance\": 0, \"maxConnectedSearchSize\": 1,"
                + " \"minBlockHardness\": -5, \"maxBlockHardness\": 500}");
        assertEquals(512, ChainMiningConfig.MAX_BLOCKS_PER_OPERATION.get());
        assertEquals(1, ChainMiningConfig.MAX_VEIN_DISTANCE.get());
        assertEquals(64, ChainMiningConfig.MAX_CONNECTED_SEARCH_SIZE.get());
        assertEquals(-1.0D, ChainMiningConfig.MIN_BLOCK_HARDNESS.get());
        assertEquals(100.0D, ChainMiningConfig.MAX_BLOCK_HARDNESS.get());
        // Only five keys were given, yet the rewritten file holds all 13 with the clamped values.
        JsonObject written = JsonParser.parseString(Files.readString(TestHost.CONFIG)).getAsJsonObject();
        assertEquals(13, written.size());
        assertEquals(512, written.get("maxBlocksPerOperation").getAsInt());

        TestHost.reset("{\"maxBlocksPerOperation\": 0}");
        // The operation limit also has a floor of 1.
        assertEquals(1, ChainMiningConfig.MAX_BLOCKS_PER_OPERATION.get());
    }

    @Test
    void malformedOrEmptyFileFallsBackToDefaults() throws IOException {
        // Covers both a truncated object and an empty file.
        for (String broken : List.of("{\"maxBlocksPerOperation\": ", "")) {
            // Non-default values are loaded first. Getting 64 and true afterwards then shows a
            // reset to defaults, not a kept earlier value.
            TestHost.reset("{\"maxBlocksPerOperation\": 5, \"damageToolPerBlock\": false}");
            TestHost.reset(broken);
            assertEquals(64, ChainMiningConfig.MAX_BLOCKS_PER_OPERATION.get());
            assertTrue(ChainMiningConfig.DAMAGE_TOOL_PER_BLOCK.get());
        }
    }

    @Test
    void listWithNullOrBlankEntryKeepsTheListHeldBefore() throws IOException {
        // Kept for the finally block. Because a reset without the key keeps the current list,
        // resetting with "{}" would not bring the defaults back.
        List<String> defaults = ChainMiningConfig.ALLOWED_SMART_TAGS.get();
        try {
            TestHost.reset("{\"allowedSmartTags\": [\"c:ores\"]}");
            assertEquals(List.of("c:ores"), ChainMiningConfig.ALLOWED_SMART_TAGS.get());
            TestHost.reset("{\"allowedSmartTags\": [\"c:ores/iron\", \" \"]}");
            // A blank or null entry rejects the whole new list. The bad entry is not just dropped,
            // so c:ores/iron is not taken either.
            assertEquals(List.of("c:ores"), ChainMiningConfig.ALLOWED_SMART_TAGS.get());
            TestHost.reset("{\"allowedSmartTags\": [\"c:ores/iron\", null]}");
            assertEquals(List.of("c:ores"), ChainMiningConfig.ALLOWED_SMART_TAGS.get());
        } finally {
            TestHost.reset("{\"allowedSmartTags\": " + new Gson().toJson(defaults) + "}");
        }
    }
}
