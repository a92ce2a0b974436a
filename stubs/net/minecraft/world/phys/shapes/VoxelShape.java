// Stand-in for Minecraft's VoxelShape: at most one box, given as min x, y, z then max x, y, z.
package net.minecraft.world.phys.shapes;

public final class VoxelShape {
    private final double[] box;

    VoxelShape(double... box) {
        this.box = box;
    }

    public boolean isEmpty() {
        return box.length == 0;
    }

    /**
     * The box's 12 edges: along each axis, one from each of the four corners on the other two.
     */
    public void forAllEdges(Shapes.DoubleLineConsumer consumer) {
        if (isEmpty()) {
            return;
        }
        for (int axis = 0; axis < 3; axis++) {
            for (int corner = 0; corner < 4; corner++) {
                double[] from = {box[0], box[1], box[2]};
                from[(axis + 1) % 3] = box[(axis + 1) % 3 + (corner & 1) * 3];
                from[(axis + 2) % 3] = box[(axis + 2) % 3 + (corner >> 1) * 3];
                double[] to = from.clone();
                to[axis] = box[axis + 3];
                consumer.consume(from[0], from[1], from[2], to[0], to[1], to[2]);
            }
        }
    }
}
