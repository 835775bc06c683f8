/*
 * Implements a skull-shaped candle prop that either stands on the floor or hangs on a wall, as
 * selected by the WALL property. When a horizontal side is clicked, placement first tries the wall
 * form if the block behind can hold it. Otherwise it falls back to the floor form facing the
 * player, or cancels if neither form can survive. Static tables hold the outline and flame
 * position for each form and facing, and the shape and particle methods pick from them by WALL and
 * FACING.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A skull candle that stands on the floor or hangs on a wall.
 */
public class SkullCandleBlock extends CandlePropBlock {

    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    /** Whether this candle hangs on a wall or stands on the floor. */
    public static final BooleanProperty WALL = BooleanProperty.m_61465_("wall");
    /**
     * Gives light level 8 when the state's f_151895_ property is true and 0 otherwise.
     */
    public static final ToIntFunction<BlockState> LIGHT_EMISSION = state -> state.m_61143_(CandlePropBlock.f_151895_) ? 8 : 0;

    /**
     * An 8-pixel base cube with a narrower 4-pixel column on top reaching height 13.
     */
    private static final VoxelShape FLOOR_SHAPE = Shapes.m_83110_(
            m_49796_(4, 0, 4, 12, 8, 12),
            m_49796_(6, 8, 6, 10, 13, 10));
    /**
     * The flame sits centred at 13.5 of 16 pixels, just above the column top at 13.
     */
    private static final List<Vec3> FLOOR_FLAME = List.of(new Vec3(0.5, 0.84375, 0.5));
    private static final Map<Direction, VoxelShape> WALL_SHAPES = new EnumMap<>(Direction.class);
    private static final Map<Direction, List<Vec3>> WALL_FLAMES = new EnumMap<>(Direction.class);

    static {
        // Each wall outline hugs the side opposite its facing, where the supporting block is;
        // NORTH occupies z 8 to 16.
        WALL_SHAPES.put(Direction.NORTH, Shapes.m_83110_(
                m_49796_(4, 1, 8, 12, 10, 16),
                m_49796_(6, 10, 10, 10, 15, 14)));
        WALL_SHAPES.put(Direction.SOUTH, Shapes.m_83110_(
                m_49796_(4, 1, 0, 12, 10, 8),
                m_49796_(6, 10, 2, 10, 15, 6)));
        WALL_SHAPES.put(Direction.WEST, Shapes.m_83110_(
                m_49796_(8, 1, 4, 16, 10, 12),
                m_49796_(10, 10, 6, 14, 15, 10)));
        WALL_SHAPES.put(Direction.EAST, Shapes.m_83110_(
                m_49796_(0, 1, 4, 8, 10, 12),
                m_49796_(2, 10, 6, 6, 15, 10)));
        // Wall flames sit at 15.5 pixels, above column tops at 15, centred on the column: for
        // NORTH the column spans z 10 to 14, giving 12/16 = 0.75.
        double y = 15.5 / 16.0;
        WALL_FLAMES.put(Direction.NORTH, List.of(new Vec3(0.5, y, 0.75)));
        WALL_FLAMES.put(Direction.SOUTH, List.of(new Vec3(0.5, y, 0.25)));
        WALL_FLAMES.put(Direction.WEST, List.of(new Vec3(0.75, y, 0.5)));
        WALL_FLAMES.put(Direction.EAST, List.of(new Vec3(0.25, y, 0.5)));
    }

    /**
     * The default state is an unlit, dry floor candle facing NORTH.
     */
    public SkullCandleBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(WALL, false)
                .m_61124_(f_151895_, false)
                .m_61124_(WATERLOGGED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Declares every property itself without calling super, so any property the states use
        // must be listed here.
        builder.m_61104_(FACING, WALL, f_151895_, WATERLOGGED);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction face = context.m_43719_();
        // A horizontal clicked face means the player clicked the side of a block; the wall candle
        // then faces out from it.
        if (face.m_122434_().m_122479_()) {
            BlockState onWall = placed(m_49966_().m_61124_(FACING, face).m_61124_(WALL, true), context);
            // The wall form is kept only if it can survive; otherwise placement falls through to
            // the floor form.
            if (onWall.m_60710_(context.m_43725_(), context.m_8083_())) return onWall;
        }
        // Floor candles face opposite the player's look direction, toward the player.
        BlockState onFloor = placed(m_49966_().m_61124_(FACING, context.m_8125_().m_122424_()), context);
        // Null cancels placement when neither form can survive.
        return onFloor.m_60710_(context.m_43725_(), context.m_8083_()) ? onFloor : null;
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Floor candles use the parent's survival rule.
        if (!state.m_61143_(WALL)) return super.m_7898_(state, level, pos);
        Direction facing = state.m_61143_(FACING);
        BlockPos behind = pos.m_121945_(facing.m_122424_());
        // Needs a sturdy face on the supporting block, on the side toward the candle; FACING NORTH
        // needs the south neighbour's north face.
        return level.m_8055_(behind).m_60783_(level, behind, facing);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        // Checks only changes from the supporting block behind a wall candle; if that support is
        // gone, the candle turns to air instead of taking the parent's update.
        if (state.m_61143_(WALL) && direction == state.m_61143_(FACING).m_122424_() && !state.m_60710_(level, pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighbour, level, pos, neighbourPos);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // FACING holds only horizontal directions, so the wall table always has an entry.
        return state.m_61143_(WALL) ? WALL_SHAPES.get(state.m_61143_(FACING)) : FLOOR_SHAPE;
    }

    @Override
    protected Iterable<Vec3> m_142199_(BlockState state) {
        return state.m_61143_(WALL) ? WALL_FLAMES.get(state.m_61143_(FACING)) : FLOOR_FLAME;
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Only FACING turns; WALL is kept and the supporting side follows the new facing.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }
}
