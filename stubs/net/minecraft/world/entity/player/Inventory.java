// Stand-in for Minecraft's Inventory: 36 slots of up to 64 items.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[36];

    /**
     * Tops up stacks of the same item first, then fills empty slots. The given stack shrinks
     * by what fits; true when all of it fitted.
     */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2; pass++) {
            for (int slot = 0; slot < items.length && !stack.isEmpty(); slot++) {
                if (items[slot] == null && pass == 1) {
                    items[slot] = new ItemStack(stack.getItem(), 0);
                }
                if (items[slot] != null && items[slot].getItem() == stack.getItem()) {
                    int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - items[slot].getCount());
                    items[slot].grow(moved);
                    stack.grow(-moved);
                }
            }
        }
        return stack.isEmpty();
    }

    /**
     * Host side: how many of the item the slots hold.
     */
    public int countItem(Item item) {
        return Arrays.stream(items).filter(Objects::nonNull).filter(stack -> stack.getItem() == item)
                .mapToInt(ItemStack::getCount).sum();
    }

    @Override
    public String toString() {
        return Arrays.stream(items).filter(Objects::nonNull).map(ItemStack::toString).collect(Collectors.joining(", ", "[", "]"));
    }
}
