// Stand-in for Minecraft's BlockPos: always immutable here, so immutable() returns itself.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos immutable() {
        return this;
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
    }

    public BlockPos relative(Direction direction) {
        return offset(direction.getStepX(), direction.getStepY(), direction.getStepZ());
    }

    public BlockPos above(int distance) {
        return offset(0, distance, 0);
    }
}
