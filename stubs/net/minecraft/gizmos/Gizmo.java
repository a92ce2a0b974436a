// Stand-in for Minecraft's Gizmo: something drawn for one frame out of primitives.
package net.minecraft.gizmos;

@FunctionalInterface
public interface Gizmo {
    void emit(GizmoPrimitives primitives, float alpha);
}
