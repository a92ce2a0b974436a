// Stand-in for Minecraft's Items: the tools the host hands to players.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.BlockTags;

public final class Items {
    public static final Item IRON_PICKAXE = new Item(Identifier.parse("iron_pickaxe"), 250, BlockTags.MINEABLE_WITH_PICKAXE);
    public static final Item IRON_SHOVEL = new Item(Identifier.parse("iron_shovel"), 250, BlockTags.MINEABLE_WITH_SHOVEL);

    private Items() {
    }
}
