// Stand-in for Minecraft's Gizmos: collects the frame's gizmos until the host takes them.
package net.minecraft.gizmos;

import java.util.ArrayList;
import java.util.List;

public final class Gizmos {
    private static final List<GizmoProperties> FRAME = new ArrayList<>();

    private Gizmos() {
    }

    public static GizmoProperties addGizmo(Gizmo gizmo) {
        GizmoProperties properties = new GizmoProperties(gizmo);
        FRAME.add(properties);
        return properties;
    }

    /**
     * Host side: the gizmos added since the last call, in order.
     */
    public static List<GizmoProperties> takeFrame() {
        List<GizmoProperties> frame = List.copyOf(FRAME);
        FRAME.clear();
        return frame;
    }
}
