/*
 * Builds the table of outlines for one facade kind, covering every facing and shape. The index
 * matches IFacadeShapeBlock.getBlockShapeIndex, so a block can look its outline up straight from
 * its state. Both sides depend on the order of FacadeShape and on Direction's 3D values running 0
 * to 5, so reordering either enum changes which outline each state gets.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import mod.gottsch.forge.dungeonblocks.core.state.properties.FacadeShape;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The outlines of a facade kind, indexed as {@link IFacadeShapeBlock#getBlockShapeIndex}: FACING's
 * 3D value times 5, plus the shape's ordinal.
 */
public final class FacadeShapes {

    private FacadeShapes() {
    }

    /** The 30 shapes of the kind, one per facing and facade shape. */
    public static VoxelShape[] of(DecorType kind) {
        FacadeShape[] shapes = FacadeShape.values();
        // 6 facings times 5 shapes gives 30 slots, and the two loops below fill all of them.
        VoxelShape[] result = new VoxelShape[Direction.values().length * shapes.length];
        for (Direction facing : Direction.values()) {
            for (FacadeShape shape : shapes) {
                // For example, SOUTH has 3D value 3, so its five shapes fill slots 15 to 19.
                result[facing.m_122411_() * shapes.length + shape.ordinal()] = shape(kind.getDepth(), facing, shape);
            }
        }
        return result;
    }

    /**
     * A straight facade is a slab against the side opposite FACING. INNER adds the same slab on
     * the corner's side and OUTER keeps only the square where the two cross; LEFT corners lie on
     * FACING's counter-clockwise side, RIGHT ones on its clockwise side. Vertical facades are
     * always the straight slab on the floor or ceiling.
     */
    private static VoxelShape shape(int depth, Direction facing, FacadeShape shape) {
        // The back slab lies against the side opposite the facing: a NORTH-facing facade lies
        // against the south side.
        double[] back = slab(depth, facing.m_122424_());
        // Corner shapes are ignored on the floor and ceiling, so vertical facades of any SHAPE get
        // the straight outline.
        if (shape == FacadeShape.STRAIGHT || facing.m_122434_().m_122478_()) {
            return box(back);
        }
        boolean left = shape == FacadeShape.INNER_LEFT || shape == FacadeShape.OUTER_LEFT;
        double[] side = slab(depth, left ? facing.m_122428_() : facing.m_122427_());
        if (shape == FacadeShape.INNER_LEFT || shape == FacadeShape.INNER_RIGHT) {
            // An inner corner is the union of both slabs, an L shape seen from above.
            return Shapes.m_83110_(box(back), box(side));
        }
        // The crossing of two boxes: the larger of the minimums and the smaller of the maximums.
        double[] corner = new double[6];
        // For example, at depth 3 facing NORTH with OUTER_LEFT, the back slab is z 13 to 16 and
        // the side slab (WEST) is x 0 to 3, so the corner is the column x 0 to 3, z 13 to 16.
        for (int i = 0; i < 3; i++) {
            corner[i] = Math.max(back[i], side[i]);
            corner[i + 3] = Math.min(back[i + 3], side[i + 3]);
        }
        return box(corner);
    }

    /**
     * Pixel box {x0, y0, z0, x1, y1, z1} of a slab of the given depth lying against a side of the
     * block; against SOUTH, for example, it spans z 16 - depth to 16.
     */
    private static double[] slab(int depth, Direction side) {
        // The switch covers all six directions, and every call returns a new array, so callers may
        // change it.
        return switch (side) {
            case DOWN -> new double[] {0, 0, 0, 16, depth, 16};
            case UP -> new double[] {0, 16 - depth, 0, 16, 16, 16};
            case NORTH -> new double[] {0, 0, 0, 16, 16, depth};
            case SOUTH -> new double[] {0, 0, 16 - depth, 16, 16, 16};
            case WEST -> new double[] {0, 0, 0, depth, 16, 16};
            case EAST -> new double[] {16 - depth, 0, 0, 16, 16, 16};
        };
    }

    private static VoxelShape box(double[] b) {
        // The arrays hold x0, y0, z0, x1, y1, z1, the same order as these arguments.
        return Block.m_49796_(b[0], b[1], b[2], b[3], b[4], b[5]);
    }
}
