// Stand-in for Minecraft's GizmoProperties: a gizmo added this frame, and whether it draws on top.
package net.minecraft.gizmos;

import java.util.ArrayList;
import java.util.List;

public final class GizmoProperties {
    private final Gizmo gizmo;
    private boolean alwaysOnTop;

    GizmoProperties(Gizmo gizmo) {
        this.gizmo = gizmo;
    }

    public GizmoProperties setAlwaysOnTop() {
        alwaysOnTop = true;
        return this;
    }

    public boolean isAlwaysOnTop() {
        return alwaysOnTop;
    }

    /**
     * Host side: the lines the gizmo draws.
     */
    public List<GizmoPrimitives.Line> lines() {
        List<GizmoPrimitives.Line> lines = new ArrayList<>();
        gizmo.emit((from, to, color, width) -> lines.add(new GizmoPrimitives.Line(from, to, color, width)), 1.0F);
        return lines;
    }
}
