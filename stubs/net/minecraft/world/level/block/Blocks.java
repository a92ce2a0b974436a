// Stand-in for Minecraft's Blocks: a small set with the game's hardness and tags, enough to
// exercise the mod's matching rules.
package net.minecraft.world.level.block;

/**
 * Holds only these blocks, each with a short fixed tag list; the game registers far more blocks,
 * and its tags come from data packs rather than constructor arguments.
 */
public final class Blocks {
    public static final Block AIR = new Block("air", 0.0F, false, false);
    public static final Block STONE = new Block("stone", 1.5F, true, false, "base_stone_overworld", "mineable/pickaxe");
    public static final Block GRANITE = new Block("granite", 1.5F, true, false, "base_stone_overworld", "mineable/pickaxe");
    public static final Block DIRT = new Block("dirt", 0.5F, false, false, "mineable/shovel");
    public static final Block IRON_ORE = new Block("iron_ore", 3.0F, true, false,
            "iron_ores", "c:ores", "c:ores/iron", "mineable/pickaxe");
    public static final Block DEEPSLATE_IRON_ORE = new Block("deepslate_iron_ore", 4.5F, true, false,
            "iron_ores", "c:ores", "c:ores/iron", "mineable/pickaxe");
    public static final Block COAL_ORE = new Block("coal_ore", 3.0F, true, false,
            "coal_ores", "c:ores", "c:ores/coal", "mineable/pickaxe");
    public static final Block OAK_LOG = new Block("oak_log", 2.0F, false, false, "oak_logs", "logs", "logs_that_burn", "mineable/axe");
    public static final Block STRIPPED_OAK_LOG = new Block("stripped_oak_log", 2.0F, false, false,
            "oak_logs", "logs", "logs_that_burn", "mineable/axe");
    public static final Block BIRCH_LOG = new Block("birch_log", 2.0F, false, false, "birch_logs", "logs", "logs_that_burn", "mineable/axe");
    public static final Block OAK_LEAVES = new Block("oak_leaves", 0.2F, false, false, "leaves", "mineable/hoe");
    public static final Block CHEST = new Block("chest", 2.5F, false, true, "mineable/axe");
    public static final Block BEDROCK = new Block("bedrock", -1.0F, false, false);

    private Blocks() {
    }
}
