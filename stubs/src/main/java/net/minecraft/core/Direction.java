/** Stand-in for Minecraft's Direction: only what the mod calls. */
package net.minecraft.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.function.Predicate;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;

/**
 * Each constant prints in upper case here, as UP; Minecraft's Direction prints its lower-case
 * name, as up.
 */
public enum Direction implements StringRepresentable {
    DOWN(1, -1, AxisDirection.NEGATIVE, Axis.Y, 0, -1, 0),
    UP(0, -1, AxisDirection.POSITIVE, Axis.Y, 0, 1, 0),
    NORTH(3, 2, AxisDirection.NEGATIVE, Axis.Z, 0, 0, -1),
    SOUTH(2, 0, AxisDirection.POSITIVE, Axis.Z, 0, 0, 1),
    WEST(5, 1, AxisDirection.NEGATIVE, Axis.X, -1, 0, 0),
    EAST(4, 3, AxisDirection.POSITIVE, Axis.X, 1, 0, 0);

    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};
    private final int opposite, data2d, stepX, stepY, stepZ;
    private final AxisDirection axisDirection;
    private final Axis axis;

    Direction(int opposite, int data2d, AxisDirection axisDirection, Axis axis, int x, int y, int z) {
        this.opposite = opposite; this.data2d = data2d; this.axisDirection = axisDirection; this.axis = axis;
        stepX = x; stepY = y; stepZ = z;
    }

    public int m_122411_() { return ordinal(); }
    public int m_122416_() { return data2d; }
    public AxisDirection m_122421_() { return axisDirection; }
    public Axis m_122434_() { return axis; }
    public Direction m_122424_() { return values()[opposite]; }
    public int m_122429_() { return stepX; }
    public int m_122430_() { return stepY; }
    public int m_122431_() { return stepZ; }
    public float m_122435_() { return (data2d & 3) * 90; }

    public Direction m_122427_() {
        return switch (this) {
            case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public Direction m_122428_() {
        return switch (this) {
            case NORTH -> WEST; case WEST -> SOUTH; case SOUTH -> EAST; case EAST -> NORTH;
            default -> throw new IllegalStateException("Unable to get CCW facing of " + this);
        };
    }

    public static Direction m_122407_(int i) { return BY_2D[Math.abs(i % 4)]; }
    public static Direction m_122364_(double yRot) { return m_122407_(Mth.m_14107_(yRot / 90.0 + 0.5) & 3); }

    public static Direction m_122387_(Axis axis, AxisDirection dir) {
        boolean pos = dir == AxisDirection.POSITIVE;
        return switch (axis) { case X -> pos ? EAST : WEST; case Y -> pos ? UP : DOWN; case Z -> pos ? SOUTH : NORTH; };
    }

    @Override public String m_7912_() { return name().toLowerCase(Locale.ROOT); }

    /**
     * Axis constants print as X, Y, Z here; Minecraft's print x, y, z.
     */
    public enum Axis implements StringRepresentable, Predicate<Direction> {
        X, Y, Z;
        public boolean m_122478_() { return this == Y; }
        public boolean m_122479_() { return this != Y; }
        @Override public boolean test(Direction d) { return d != null && d.m_122434_() == this; }
        @Override public String m_7912_() { return name().toLowerCase(Locale.ROOT); }
    }

    /**
     * Prints POSITIVE or NEGATIVE here; Minecraft's prints "Towards positive" or "Towards
     * negative".
     */
    public enum AxisDirection { POSITIVE, NEGATIVE }

    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);

        private final Direction[] faces;
        Plane(Direction... faces) { this.faces = faces; }

        public Direction m_235690_(RandomSource random) { return faces[random.m_188503_(faces.length)]; }
        @Override public boolean test(Direction d) { return d != null && Arrays.asList(faces).contains(d); }
        @Override public Iterator<Direction> iterator() { return Arrays.asList(faces).iterator(); }
    }
}
