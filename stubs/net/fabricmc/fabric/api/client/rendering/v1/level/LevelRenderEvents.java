// Stand-in for Fabric API's LevelRenderEvents: the host fires AFTER_BLOCK_OUTLINE_EXTRACTION with
// what the crosshair hits.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.phys.HitResult;

public final class LevelRenderEvents {
    public static final Event<AfterBlockOutlineExtraction> AFTER_BLOCK_OUTLINE_EXTRACTION = new Event<>(
            listeners -> (context, hitResult) ->
                    listeners.forEach(listener -> listener.afterBlockOutlineExtraction(context, hitResult)));

    private LevelRenderEvents() {
    }

    @FunctionalInterface
    public interface AfterBlockOutlineExtraction {
        void afterBlockOutlineExtraction(LevelExtractionContext context, HitResult hitResult);
    }
}
