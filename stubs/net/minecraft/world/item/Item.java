// Stand-in for Minecraft's Item: a tool has a max damage and mines the blocks of one tag.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class Item {
    private final Identifier id;
    private final int maxDamage;
    private final TagKey<Block> mineable;

    public Item(Identifier id, int maxDamage, TagKey<Block> mineable) {
        this.id = id;
        this.maxDamage = maxDamage;
        this.mineable = mineable;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public TagKey<Block> getMineable() {
        return mineable;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
