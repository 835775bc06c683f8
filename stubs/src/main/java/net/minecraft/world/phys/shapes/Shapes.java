/** Stand-in for Minecraft's Shapes: only what the mod calls. */
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    static final double EPS = 1.0E-7;
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));
    private static final BooleanOp OR = (a, b) -> a || b;

    private Shapes() {}

    public static VoxelShape m_83040_() { return EMPTY; }
    public static VoxelShape m_83144_() { return BLOCK; }

    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        if (x1 > x2 || y1 > y2 || z1 > z2) throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        if (x2 - x1 < EPS || y2 - y1 < EPS || z2 - z1 < EPS) return EMPTY;
        return of(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }

    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) { return m_83113_(a, b, OR); }

    public static VoxelShape m_83124_(VoxelShape first, VoxelShape... others) {
        VoxelShape s = first;
        for (VoxelShape o : others) s = m_83110_(s, o);
        return s;
    }

    /**
     * Returns the result of m_83148_ as it is, already merged into boxes, whereas Minecraft's join
     * also runs optimize on it.
     */
    public static VoxelShape m_83113_(VoxelShape a, VoxelShape b, BooleanOp op) { return m_83148_(a, b, op); }

    /** Exact: splits space at every box edge of both shapes, keeps the cells op accepts, merges them into boxes. */
    public static VoxelShape m_83148_(VoxelShape a, VoxelShape b, BooleanOp op) {
        if (op.apply(false, false)) throw new IllegalArgumentException();
        double[][] c = new double[3][];
        for (Direction.Axis axis : Direction.Axis.values()) c[axis.ordinal()] = cuts(axis, a.boxes, b.boxes);
        int nx = c[0].length - 1, ny = c[1].length - 1, nz = c[2].length - 1;
        if (nx < 1 || ny < 1 || nz < 1) return EMPTY;
        boolean[][][] full = new boolean[nx][ny][nz];
        for (int i = 0; i < nx; i++) for (int j = 0; j < ny; j++) for (int k = 0; k < nz; k++) {
            double x = (c[0][i] + c[0][i + 1]) / 2, y = (c[1][j] + c[1][j + 1]) / 2, z = (c[2][k] + c[2][k + 1]) / 2;
            full[i][j][k] = op.apply(a.contains(x, y, z), b.contains(x, y, z));
        }
        List<AABB> out = new ArrayList<>();
        for (int i = 0; i < nx; i++) for (int j = 0; j < ny; j++) for (int k = 0; k < nz; k++) {
            if (!full[i][j][k]) continue;
            int k2 = k + 1, j2 = j + 1, i2 = i + 1;
            while (k2 < nz && full[i][j][k2]) k2++;
            while (j2 < ny && all(full, i, i + 1, j2, j2 + 1, k, k2)) j2++;
            while (i2 < nx && all(full, i2, i2 + 1, j, j2, k, k2)) i2++;
            for (int p = i; p < i2; p++) for (int q = j; q < j2; q++) Arrays.fill(full[p][q], k, k2, false);
            out.add(new AABB(c[0][i], c[1][j], c[2][k], c[0][i2], c[1][j2], c[2][k2]));
        }
        return of(out);
    }

    private static VoxelShape of(List<AABB> boxes) {
        if (boxes.isEmpty()) return EMPTY;
        return boxes.size() == 1 && boxes.get(0).equals(BLOCK.boxes.get(0)) ? BLOCK : new VoxelShape(boxes);
    }

    private static boolean all(boolean[][][] f, int i0, int i1, int j0, int j1, int k0, int k1) {
        for (int i = i0; i < i1; i++) for (int j = j0; j < j1; j++) for (int k = k0; k < k1; k++) if (!f[i][j][k]) return false;
        return true;
    }

    static double[] cuts(Direction.Axis axis, List<AABB> a, List<AABB> b) {
        double[] all = new double[(a.size() + b.size()) * 2];
        int n = 0;
        for (List<AABB> l : List.of(a, b)) for (AABB box : l) { all[n++] = VoxelShape.min(box, axis); all[n++] = VoxelShape.max(box, axis); }
        return distinct(all, n);
    }

    static double[] distinct(double[] v, int n) {
        Arrays.sort(v, 0, n);
        int m = 0;
        for (int i = 0; i < n; i++) if (m == 0 || v[i] - v[m - 1] > EPS) v[m++] = v[i];
        return Arrays.copyOf(v, m);
    }
}
