// Stand-in for Minecraft's HitResult: what the crosshair hits.
package net.minecraft.world.phys;

public abstract class HitResult {
}
