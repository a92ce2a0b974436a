// Stand-in for Minecraft's GizmoPrimitives: here only lines, each kept as a Line.
package net.minecraft.gizmos;

import net.minecraft.world.phys.Vec3;

@FunctionalInterface
public interface GizmoPrimitives {
    void addLine(Vec3 from, Vec3 to, int color, float width);

    record Line(Vec3 from, Vec3 to, int color, float width) {
    }
}
