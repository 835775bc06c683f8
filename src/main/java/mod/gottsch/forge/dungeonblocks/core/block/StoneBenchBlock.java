/*
 * Defines a bench block that links with neighbouring benches on the same axis into rows; each
 * state holds an axis, a part chosen from which ends have a matching neighbour, and a waterlogged
 * flag. Placement and neighbour updates both compute the part through the same joins check, and
 * the shape lookup reads precomputed per-part shapes for the state's axis. Rotation and mirroring
 * rebuild the axis and part together so the row ends stay consistent. Using the block can hand the
 * position to SeatEntity.sit after several player checks.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import java.util.EnumMap;
import java.util.Map;

import mod.gottsch.forge.dungeonblocks.core.entity.SeatEntity;
import mod.gottsch.forge.dungeonblocks.core.state.properties.BenchPart;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class StoneBenchBlock extends Block implements SimpleWaterloggedBlock {
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.f_61364_;
    public static final EnumProperty<BenchPart> PART = EnumProperty.m_61587_("part", BenchPart.class);
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
    /**
     * Fraction of a block; times 16 gives 9, the top of the seat slab in the shape coordinates
     * below.
     */
    public static final double SEAT_HEIGHT = 0.5625;

    /**
     * Filled once by the static block with an entry for every BenchPart, so the shape lookup never
     * misses.
     */
    private static final Map<BenchPart, VoxelShape> X_SHAPES = new EnumMap<>(BenchPart.class);
    private static final Map<BenchPart, VoxelShape> Z_SHAPES = new EnumMap<>(BenchPart.class);

    static {
        for (BenchPart part : BenchPart.values()) {
            // A supported end pulls the seat in by one unit on that side. For a part with only
            // negative support, x0 = 1 and x1 = 16, so the slab spans 1..16 along the axis and
            // 6..9 in height.
            double x0 = part.hasNegativeSupport() ? 1 : 0;
            double x1 = part.hasPositiveSupport() ? 15 : 16;
            VoxelShape x = m_49796_(x0, 6, 2, x1, SEAT_HEIGHT * 16, 14);
            // The same seat with the first and third horizontal coordinates swapped, so it runs
            // along Z instead of X.
            VoxelShape z = m_49796_(2, 6, x0, 14, SEAT_HEIGHT * 16, x1);
            if (part.hasNegativeSupport()) {
                // A leg box from 0 to 6 in height is combined with the slab under the negative
                // end, at 2..5 along the bench axis.
                x = Shapes.m_83110_(x, m_49796_(2, 0, 3, 5, 6, 13));
                z = Shapes.m_83110_(z, m_49796_(3, 0, 2, 13, 6, 5));
            }
            if (part.hasPositiveSupport()) {
                x = Shapes.m_83110_(x, m_49796_(11, 0, 3, 14, 6, 13));
                z = Shapes.m_83110_(z, m_49796_(3, 0, 11, 13, 6, 14));
            }
            X_SHAPES.put(part, x);
            Z_SHAPES.put(part, z);
        }
    }

    public StoneBenchBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_()
                .m_61124_(AXIS, Direction.Axis.X)
                .m_61124_(PART, BenchPart.SINGLE)
                .m_61124_(WATERLOGGED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AXIS, PART, WATERLOGGED);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Selects the map by axis and then the entry by part, so no shape is built per call.
        return (state.m_61143_(AXIS) == Direction.Axis.X ? X_SHAPES : Z_SHAPES).get(state.m_61143_(PART));
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        Direction face = context.m_43719_();
        // Default axis comes from the placement context's horizontal direction when no row is
        // being extended.
        Direction.Axis axis = context.m_8125_().m_122427_().m_122434_();
        // Clicking the side of an existing bench whose axis runs through that face adopts its
        // axis, so the new block continues the row instead of crossing it.
        if (face.m_122434_().m_122479_()) {
            BlockState against = level.m_8055_(pos.m_121945_(face.m_122424_()));
            if (against.m_60713_(this) && against.m_61143_(AXIS) == face.m_122434_()) {
                axis = face.m_122434_();
            }
        }
        return m_49966_()
                .m_61124_(AXIS, axis)
                .m_61124_(PART, part(level, pos, axis))
                .m_61124_(WATERLOGGED, Waterlogging.placedInWater(context));
    }

    /**
     * Each side counts as joined only when the block one step along the axis is this bench with
     * the same axis; crossing benches do not link.
     */
    private BenchPart part(LevelAccessor level, BlockPos pos, Direction.Axis axis) {
        return BenchPart.of(
                joins(level, pos.m_121945_(Direction.m_122387_(axis, Direction.AxisDirection.NEGATIVE)), axis),
                joins(level, pos.m_121945_(Direction.m_122387_(axis, Direction.AxisDirection.POSITIVE)), axis));
    }

    private boolean joins(LevelAccessor level, BlockPos pos, Direction.Axis axis) {
        BlockState state = level.m_8055_(pos);
        return state.m_60713_(this) && state.m_61143_(AXIS) == axis;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        Waterlogging.tickWater(state, level, pos);
        // Only neighbours along the bench's own axis can change its part; changes on other sides
        // leave PART untouched.
        if (direction.m_122434_() == state.m_61143_(AXIS)) {
            state = state.m_61124_(PART, part(level, pos, state.m_61143_(AXIS)));
        }
        return super.m_7417_(state, direction, neighbour, level, pos, neighbourPos);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Any of these conditions passes the interaction on without seating anyone.
        if (hand != InteractionHand.MAIN_HAND || !player.m_21205_().m_41619_()
                || player.m_6144_() || player.m_20159_()) {
            return InteractionResult.PASS;
        }
        // With this level flag set, SUCCESS is returned and SeatEntity.sit is not called; seating
        // runs only on the other branch.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        // PASS when sitting fails lets other handling take the interaction.
        return SeatEntity.sit(level, pos, player)
                ? InteractionResult.CONSUME
                : InteractionResult.PASS;
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // The positive end of the axis is rotated as a direction; its new axis and sign decide the
        // resulting state.
        return turned(state, rotation.m_55954_(Direction.m_122387_(state.m_61143_(AXIS), Direction.AxisDirection.POSITIVE)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return turned(state, mirror.m_54848_(Direction.m_122387_(state.m_61143_(AXIS), Direction.AxisDirection.POSITIVE)));
    }

    // swaps START and END when the former positive side now points the negative way
    private static BlockState turned(BlockState state, Direction positive) {
        BenchPart part = state.m_61143_(PART);
        // Example: an X bench marked START is mirrored so its positive end now faces the negative
        // way; the axis stays X and the part becomes END. SINGLE and middle parts are unchanged.
        if (positive.m_122421_() == Direction.AxisDirection.NEGATIVE) {
            part = part == BenchPart.START ? BenchPart.END
                    : part == BenchPart.END ? BenchPart.START : part;
        }
        return state.m_61124_(AXIS, positive.m_122434_()).m_61124_(PART, part);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        return Waterlogging.fluid(state, super.m_5888_(state));
    }

    // not pathable for any kind of movement
    @Override
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        return false;
    }
}
