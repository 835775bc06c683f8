/*
 * A decorative cluster of four candles that faces one of the four horizontal directions. Its
 * outline shapes and flame positions are computed once in a static block by rotating a table of
 * candle footprints for each facing. A placed cluster faces opposite the placement context's
 * direction, and rotating or mirroring changes only the facing. It emits light level 13 while lit
 * and 0 otherwise, with lighting, water and support handled by CandlePropBlock.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CandleClusterBlock extends CandlePropBlock {
    // each candle: x, z, width, height, flame offset
    private static final int[][] CANDLES = {
            {4, 10, 4, 12, 2},
            {11, 11, 4, 8, 2},
            {8, 5, 4, 5, 1},
            {12, 4, 2, 3, 1},
    };
    public static final ToIntFunction<BlockState> LIGHT_EMISSION = (state) -> {
        return state.m_61143_(f_151895_) ? 13 : 0;
    };
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    private static final Map<Direction, VoxelShape> SHAPES = new EnumMap<>(Direction.class);
    private static final Map<Direction, List<Vec3>> FLAMES = new EnumMap<>(Direction.class);

    static {
        // Fills both maps for every horizontal facing, so the lookups below never miss.
        for (final Direction facing : Direction.Plane.HORIZONTAL) {
            VoxelShape shape = Shapes.m_83040_();
            final List<Vec3> flames = new ArrayList<>();
            for (final int[] candle : CANDLES) {
                // Each footprint is a square of side width centred on (x, z); for example, the
                // first candle covers x 2 to 6, z 8 to 12, and is 12 high.
                final double half = candle[2] / 2D;
                final double[] start = turn(candle[0] - half, candle[1] - half, facing);
                final double[] end = turn(candle[0] + half, candle[1] + half, facing);
                // Min and max are needed because turning can swap which corner is smaller.
                shape = Shapes.m_83110_(shape, Block.m_49796_(Math.min(start[0], end[0]), 0D, Math.min(start[1], end[1]),
                        Math.max(start[0], end[0]), candle[3], Math.max(start[1], end[1])));
                final double[] wick = turn(candle[0], candle[1], facing);
                // Flame height is (height + offset + 1) / 16, for example (12 + 2 + 1) / 16 =
                // 15/16 for the first candle.
                flames.add(new Vec3(wick[0] / 16D, (candle[3] + candle[4] + 1) / 16D, wick[1] / 16D));
            }
            SHAPES.put(facing, shape);
            FLAMES.put(facing, flames);
        }
    }

    // rotates a point in block pixel space a quarter turn per step to match the facing
    private static double[] turn(double x, double z, Direction facing) {
        // Turns (facing's index + 2) masked to 0..3 times, each step mapping (x, z) to (16 - z,
        // x); for example, (4, 10) becomes (6, 4).
        for (int i = 0; i < (facing.m_122416_() + 2 & 3); ++i) {
            final double t = x;
            x = 16D - z;
            z = t;
        }
        return new double[] {x, z};
    }

    public CandleClusterBlock(final BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(f_151895_, false).m_61124_(WATERLOGGED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // No super call, so these three properties are the full set that CandlePropBlock's state
        // changes rely on.
        builder.m_61104_(FACING, f_151895_, WATERLOGGED);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return placed(this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_()), context);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPES.get(state.m_61143_(FACING));
    }

    @Override
    protected Iterable<Vec3> m_142199_(BlockState state) {
        return FLAMES.get(state.m_61143_(FACING));
    }

    @SuppressWarnings("deprecation")
    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @SuppressWarnings("deprecation")
    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }
}
