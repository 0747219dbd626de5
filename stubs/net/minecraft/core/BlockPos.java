// Stand-in for Minecraft's BlockPos (Minecraft can't be had here; see README): a block position
// with value equality.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public double distSqr(BlockPos other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
