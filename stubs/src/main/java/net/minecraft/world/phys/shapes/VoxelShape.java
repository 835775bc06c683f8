/** Stand-in for Minecraft's VoxelShape: only what the mod calls. Boxes in block units. */
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public boolean m_83281_() { return boxes.isEmpty(); }
    /**
     * Returns the shape's own unmodifiable list, so adding to it throws, whereas Minecraft's
     * toAabbs builds a new mutable list on each call.
     */
    public List<AABB> m_83299_() { return boxes; }
    public VoxelShape m_83296_() { return Shapes.m_83148_(this, Shapes.m_83040_(), (a, b) -> a); }

    public double m_83288_(Direction.Axis axis) {
        double m = Double.POSITIVE_INFINITY;
        for (AABB b : boxes) m = Math.min(m, min(b, axis));
        return m;
    }

    public double m_83297_(Direction.Axis axis) {
        double m = Double.NEGATIVE_INFINITY;
        for (AABB b : boxes) m = Math.max(m, max(b, axis));
        return m;
    }

    public AABB m_83215_() {
        if (m_83281_()) throw new UnsupportedOperationException("No bounds for empty shape.");
        return new AABB(m_83288_(Direction.Axis.X), m_83288_(Direction.Axis.Y), m_83288_(Direction.Axis.Z),
                m_83297_(Direction.Axis.X), m_83297_(Direction.Axis.Y), m_83297_(Direction.Axis.Z));
    }

    public boolean contains(double x, double y, double z) {
        for (AABB b : boxes) if (b.contains(x, y, z)) return true;
        return false;
    }

    /** The face of the unit cube on that side is wholly covered by the shape's slice next to it. */
    public boolean coversFace(Direction side) { return covers(side, new double[]{0, 0, 0}, new double[]{1, 1, 1}); }

    /** As Block.canSupportCenter: the slice next to that face covers the centre column 7..9 x 0..10 x 7..9 px. */
    public boolean coversFaceCentre(Direction side) {
        return covers(side, new double[]{7 / 16.0, 0, 7 / 16.0}, new double[]{9 / 16.0, 10 / 16.0, 9 / 16.0});
    }

    private boolean covers(Direction side, double[] lo, double[] hi) {
        Direction.Axis axis = side.m_122434_();
        double at = side.m_122421_() == Direction.AxisDirection.POSITIVE ? 1 - Shapes.EPS : Shapes.EPS;
        Direction.Axis u = axis == Direction.Axis.X ? Direction.Axis.Y : Direction.Axis.X;
        Direction.Axis v = axis == Direction.Axis.Z ? Direction.Axis.Y : Direction.Axis.Z;
        List<AABB> slice = boxes.stream().filter(b -> min(b, axis) <= at && at < max(b, axis)).toList();
        double lu = lo[u.ordinal()], hu = hi[u.ordinal()], lv = lo[v.ordinal()], hv = hi[v.ordinal()];
        double[] us = new double[slice.size() * 2 + 2], vs = new double[slice.size() * 2 + 2];
        int n = 0;
        for (AABB b : slice) {
            us[n] = clamp(min(b, u), lu, hu); vs[n++] = clamp(min(b, v), lv, hv);
            us[n] = clamp(max(b, u), lu, hu); vs[n++] = clamp(max(b, v), lv, hv);
        }
        us[n] = lu; vs[n++] = lv; us[n] = hu; vs[n++] = hv;
        double[] cu = Shapes.distinct(us, n), cv = Shapes.distinct(vs, n);
        for (int i = 0; i + 1 < cu.length; i++) for (int j = 0; j + 1 < cv.length; j++) {
            double pu = (cu[i] + cu[i + 1]) / 2, pv = (cv[j] + cv[j + 1]) / 2;
            if (slice.stream().noneMatch(b -> min(b, u) <= pu && pu < max(b, u) && min(b, v) <= pv && pv < max(b, v))) return false;
        }
        return true;
    }

    private static double clamp(double d, double lo, double hi) { return Math.max(lo, Math.min(hi, d)); }
    static double min(AABB b, Direction.Axis a) { return a == Direction.Axis.X ? b.f_82288_ : a == Direction.Axis.Y ? b.f_82289_ : b.f_82290_; }
    static double max(AABB b, Direction.Axis a) { return a == Direction.Axis.X ? b.f_82291_ : a == Direction.Axis.Y ? b.f_82292_ : b.f_82293_; }

    @Override public String toString() { return "VoxelShape" + boxes; }
}
