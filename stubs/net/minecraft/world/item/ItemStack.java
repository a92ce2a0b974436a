// Stand-in for Minecraft's ItemStack: a count of one item, and the damage of a tool; damage
// reaching the max breaks the tool, leaving the stack empty.
package net.minecraft.world.item;

import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    /**
     * Tools do not stack.
     */
    public int getMaxStackSize() {
        return getMaxDamage() > 0 ? 1 : 64;
    }

    public int getMaxDamage() {
        return item == null ? 0 : item.getMaxDamage();
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        this.damage = damage;
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        return !isEmpty() && item.getMineable() != null && state.is(item.getMineable());
    }

    /**
     * Host side: wears a damageable tool; at its max damage the tool breaks.
     */
    public void hurt(int amount) {
        if (isEmpty() || getMaxDamage() == 0) {
            return;
        }
        damage += amount;
        if (damage >= getMaxDamage()) {
            count = 0;
        }
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
