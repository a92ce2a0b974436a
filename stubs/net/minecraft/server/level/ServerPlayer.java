// Stand-in for Minecraft's ServerPlayer: a player in a server level, breaking blocks through gameMode.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }
}
