// Stand-in for Minecraft's BlockEntity: present where the block has one; it holds nothing here.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
