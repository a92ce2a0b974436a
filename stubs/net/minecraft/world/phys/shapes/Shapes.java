// Stand-in for Minecraft's Shapes: the empty shape and the unit cube.
package net.minecraft.world.phys.shapes;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape();
    private static final VoxelShape BLOCK = new VoxelShape(0, 0, 0, 1, 1, 1);

    private Shapes() {
    }

    public static VoxelShape empty() {
        return EMPTY;
    }

    public static VoxelShape block() {
        return BLOCK;
    }

    @FunctionalInterface
    public interface DoubleLineConsumer {
        void consume(double x1, double y1, double z1, double x2, double y2, double z2);
    }
}
