// Stand-in for Minecraft's BuiltInRegistries: each block carries its own id here.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = Block::getId;

    private BuiltInRegistries() {
    }
}
