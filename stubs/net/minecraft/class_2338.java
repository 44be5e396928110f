/* Stand-in for Minecraft's BlockPos (class_2338): an integer block position. */
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    public class_2338 method_10062() {
        return this;
    }

    // 26 bits of x, 26 of z and 12 of y, packed as the game packs them.
    public long method_10063() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }

    public class_2338 add(int dx, int dy, int dz) {
        return new class_2338(x + dx, y + dy, z + dz);
    }
}
