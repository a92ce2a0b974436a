// Stand-in for Minecraft's BlockTags: the tags the mod tests, and the tool tags the host's items use.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> LOGS = create("logs");
    public static final TagKey<Block> BASE_STONE_OVERWORLD = create("base_stone_overworld");
    public static final TagKey<Block> BASE_STONE_NETHER = create("base_stone_nether");
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = create("mineable/pickaxe");
    public static final TagKey<Block> MINEABLE_WITH_SHOVEL = create("mineable/shovel");

    private BlockTags() {
    }

    private static TagKey<Block> create(String name) {
        return new TagKey<>(Identifier.fromNamespaceAndPath("minecraft", name));
    }
}
