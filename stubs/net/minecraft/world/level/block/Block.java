// Stand-in for Minecraft's Block: id, hardness, whether drops need the correct tool, tags, whether
// it holds a block entity, one state, and the item it drops as.
package net.minecraft.world.level.block;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

public class Block implements Holder<Block> {
    private final Identifier id;
    private final float hardness;
    private final boolean requiresCorrectTool;
    private final boolean hasBlockEntity;
    private final Set<TagKey<Block>> tags;
    private final BlockState state = new BlockState(this);
    private final Item item;

    /**
     * Tags are ids such as "logs" or "c:ores"; a bare name is in "minecraft".
     */
    public Block(String name, float hardness, boolean requiresCorrectTool, boolean hasBlockEntity, String... tags) {
        this.id = Identifier.parse(name);
        this.hardness = hardness;
        this.requiresCorrectTool = requiresCorrectTool;
        this.hasBlockEntity = hasBlockEntity;
        this.tags = Arrays.stream(tags).map(tag -> new TagKey<Block>(Identifier.parse(tag))).collect(Collectors.toSet());
        this.item = new Item(id, 0, null);
    }

    public Identifier getId() {
        return id;
    }

    public float getHardness() {
        return hardness;
    }

    public boolean requiresCorrectTool() {
        return requiresCorrectTool;
    }

    public boolean hasBlockEntity() {
        return hasBlockEntity;
    }

    public BlockState defaultBlockState() {
        return state;
    }

    public Item asItem() {
        return item;
    }

    @Override
    public Stream<TagKey<Block>> tags() {
        return tags.stream();
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
