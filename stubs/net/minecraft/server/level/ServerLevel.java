// Stand-in for Minecraft's ServerLevel: adding an entity fires ServerEntityEvents.ENTITY_LOAD.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    /**
     * Returns void, unlike the game's boolean result.
     */
    @Override
    public void addFreshEntity(Entity entity) {
        super.addFreshEntity(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
    }
}
