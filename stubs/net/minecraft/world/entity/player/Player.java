// Stand-in for Minecraft's Player: inventory, main-hand item, crouching, spectator, horizontal
// facing, and the overlay messages it was sent. Host-only state is in public fields.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public ItemStack mainHandItem = ItemStack.EMPTY;
    public boolean crouching;
    public boolean spectator;
    public Direction facing = Direction.NORTH;
    public final List<Component> overlayMessages = new ArrayList<>();
    private final Inventory inventory = new Inventory();

    public Player(Level level) {
        super(level);
    }

    public ItemStack getMainHandItem() {
        return mainHandItem;
    }

    public boolean isCrouching() {
        return crouching;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public Direction getDirection() {
        return facing;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }
}
