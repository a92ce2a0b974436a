// Stand-in for Fabric API's LevelExtractionContext: the frame being extracted; no member is called.
package net.fabricmc.fabric.api.client.rendering.v1.level;

public final class LevelExtractionContext {
}
