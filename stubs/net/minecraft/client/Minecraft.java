// Stand-in for Minecraft's client: its player and level (shared with the integrated server here),
// and the end of each client tick.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Player player;
    public Level level;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /**
     * Host side: ends one client tick.
     */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
