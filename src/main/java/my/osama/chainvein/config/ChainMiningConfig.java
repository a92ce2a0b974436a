/*
 * Holds the mod's settings in static ConfigValue holders that start at built-in defaults. load
 * reads chainvein.json from the Fabric config directory with Gson into a Data object, clamps or
 * checks each field, copies the results into the holders, then writes the values in effect back to
 * the file. A missing, empty or malformed file leaves the defaults in place and is then
 * overwritten with them. Other code reads settings only through get(), since the setter is private
 * to this class.
 */
package my.osama.chainvein.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ChainMiningConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("ChainVein Config");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("chainvein.json");

    /**
     * These defaults match the initialisers in Data; they change only when load runs.
     */
    public static final ConfigValue<Integer> MAX_BLOCKS_PER_OPERATION = new ConfigValue<>(64);
    public static final ConfigValue<Double> MIN_BLOCK_HARDNESS = new ConfigValue<>(-1.0D);
    public static final ConfigValue<Double> MAX_BLOCK_HARDNESS = new ConfigValue<>(50.0D);
    public static final ConfigValue<Boolean> REQUIRE_CORRECT_TOOL = new ConfigValue<>(true);
    public static final ConfigValue<Boolean> DAMAGE_TOOL_PER_BLOCK = new ConfigValue<>(true);
    public static final ConfigValue<Boolean> SMART_BLOCK_DETECTION = new ConfigValue<>(true);
    public static final ConfigValue<Boolean> SMART_TAG_MATCHING = new ConfigValue<>(true);
    public static final ConfigValue<Boolean> SMART_NAME_MATCHING = new ConfigValue<>(true);
    public static final ConfigValue<Boolean> MINE_BLOCK_ENTITIES = new ConfigValue<>(false);
    public static final ConfigValue<Integer> MAX_VEIN_DISTANCE = new ConfigValue<>(32);
    public static final ConfigValue<Integer> MAX_CONNECTED_SEARCH_SIZE = new ConfigValue<>(2048);
    public static final ConfigValue<List<String>> ALLOWED_SMART_TAGS = new ConfigValue<>(List.of(
            "minecraft:*_ores",
            "minecraft:*_logs",
            "minecraft:logs",
            "minecraft:logs_that_burn",
            "minecraft:crimson_stems",
            "minecraft:warped_stems",
            "minecraft:base_stone_overworld",
            "minecraft:base_stone_nether",
            "c:ores",
            "c:ores/*",
            "forge:ores",
            "forge:ores/*"
    ));
    public static final ConfigValue<List<String>> DENIED_SMART_TAGS = new ConfigValue<>(List.of(
            "minecraft:leaves",
            "minecraft:flowers",
            "minecraft:crops",
            "minecraft:replaceable",
            "minecraft:air"
    ));

    private ChainMiningConfig() {
    }

    /**
     * A list that fails checks falls back to the holder's current value, so a repeat load with a
     * bad list keeps the previously loaded list rather than the built-in one.
     */
    public static void load() {
        Data data = new Data();
        if (Files.isRegularFile(CONFIG_PATH)) {
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                Data loaded = GSON.fromJson(reader, Data.class);
                // Gson gives null for an empty file, in which case the defaults in data stay.
                if (loaded != null) {
                    data = loaded;
                }
            } catch (IOException | RuntimeException exception) {
                LOGGER.warn("Could not read {}; using safe defaults", CONFIG_PATH, exception);
            }
        }

        applyValidated(data);
        // Saving after validation rewrites the file with the values in force, so a
        // maxBlocksPerOperation of 1000 in the file comes back as 512.
        save();
    }

    private static void applyValidated(Data data) {
        MAX_BLOCKS_PER_OPERATION.set(clamp(data.maxBlocksPerOperation, 1, 512));
        MIN_BLOCK_HARDNESS.set(clamp(data.minBlockHardness, -1.0D, 100.0D));
        MAX_BLOCK_HARDNESS.set(clamp(data.maxBlockHardness, -1.0D, 100.0D));
        REQUIRE_CORRECT_TOOL.set(data.requireCorrectTool);
        DAMAGE_TOOL_PER_BLOCK.set(data.damageToolPerBlock);
        SMART_BLOCK_DETECTION.set(data.smartBlockDetection);
        SMART_TAG_MATCHING.set(data.smartTagMatching);
        SMART_NAME_MATCHING.set(data.smartNameMatching);
        MINE_BLOCK_ENTITIES.set(data.mineBlockEntities);
        MAX_VEIN_DISTANCE.set(clamp(data.maxVeinDistance, 1, 128));
        // Limits the connected search to between 64 and 16384 blocks; 10 becomes 64.
        MAX_CONNECTED_SEARCH_SIZE.set(clamp(data.maxConnectedSearchSize, 64, 16384));
        ALLOWED_SMART_TAGS.set(safeList(data.allowedSmartTags, ALLOWED_SMART_TAGS.get()));
        DENIED_SMART_TAGS.set(safeList(data.deniedSmartTags, DENIED_SMART_TAGS.get()));
    }

    /**
     * A failed write is only logged; the values already applied in memory stay in force.
     */
    private static void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(Data.current(), writer);
            }
        } catch (IOException exception) {
            LOGGER.warn("Could not write {}", CONFIG_PATH, exception);
        }
    }

    /**
     * Pins value into [minimum, maximum]: clamp(0, 1, 512) gives 1 and clamp(600, 1, 512) gives
     * 512.
     */
    private static int clamp(int value, int minimum, int maximum) {
        return Math.max(minimum, Math.min(maximum, value));
    }

    private static double clamp(double value, double minimum, double maximum) {
        return Math.max(minimum, Math.min(maximum, value));
    }

    /**
     * A null list, or one with any null or blank entry, is dropped whole in favour of fallback;
     * one bad entry does not just remove that entry. Both paths return an unmodifiable copy.
     */
    private static List<String> safeList(List<String> value, List<String> fallback) {
        if (value == null || value.stream().anyMatch(entry -> entry == null || entry.isBlank())) {
            return List.copyOf(fallback);
        }
        return List.copyOf(value);
    }

    public static final class ConfigValue<T> {
        private T value;

        private ConfigValue(T defaultValue) {
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        private void set(T value) {
            this.value = value;
        }
    }

    /**
     * Shape of the JSON file: each field name becomes a key, and the initialisers supply values
     * for keys missing from the file.
     */
    private static final class Data {
        int maxBlocksPerOperation = 64;
        double minBlockHardness = -1.0D;
        double maxBlockHardness = 50.0D;
        boolean requireCorrectTool = true;
        boolean damageToolPerBlock = true;
        boolean smartBlockDetection = true;
        boolean smartTagMatching = true;
        boolean smartNameMatching = true;
        boolean mineBlockEntities = false;
        int maxVeinDistance = 32;
        int maxConnectedSearchSize = 2048;
        /**
         * Reading the holders here needs the static list holders set up first, which holds because
         * Data is only built from load and current, after class initialisation.
         */
        List<String> allowedSmartTags = ALLOWED_SMART_TAGS.get();
        List<String> deniedSmartTags = DENIED_SMART_TAGS.get();

        /**
         * Snapshot of the holders' current values, used by save so the file mirrors what is in
         * effect.
         */
        static Data current() {
            Data data = new Data();
            data.maxBlocksPerOperation = MAX_BLOCKS_PER_OPERATION.get();
            data.minBlockHardness = MIN_BLOCK_HARDNESS.get();
            data.maxBlockHardness = MAX_BLOCK_HARDNESS.get();
            data.requireCorrectTool = REQUIRE_CORRECT_TOOL.get();
            data.damageToolPerBlock = DAMAGE_TOOL_PER_BLOCK.get();
            data.smartBlockDetection = SMART_BLOCK_DETECTION.get();
            data.smartTagMatching = SMART_TAG_MATCHING.get();
            data.smartNameMatching = SMART_NAME_MATCHING.get();
            data.mineBlockEntities = MINE_BLOCK_ENTITIES.get();
            data.maxVeinDistance = MAX_VEIN_DISTANCE.get();
            data.maxConnectedSearchSize = MAX_CONNECTED_SEARCH_SIZE.get();
            data.allowedSmartTags = ALLOWED_SMART_TAGS.get();
            data.deniedSmartTags = DENIED_SMART_TAGS.get();
            return data;
        }
    }
}
