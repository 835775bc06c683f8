/*
 * A platform three pixels high over the full block footprint, whose AXIS follows the placing
 * player's horizontal facing. It keeps water through the shared Waterlogging helper on placement,
 * shape updates and fluid queries, and swaps its axis under quarter-turn rotations.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Wooden duckboard: a low platform laid along a horizontal axis, which can be
 * waterlogged.
 */
public class DuckboardBlock extends Block implements SimpleWaterloggedBlock {
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.f_61364_;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    /**
     * Full 16 by 16 footprint, 3 pixels tall.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 3, 16);

    public DuckboardBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state lies along Z and holds no water.
        m_49959_(f_49792_.m_61090_()
                .m_61124_(AXIS, Direction.Axis.Z)
                .m_61124_(WATERLOGGED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AXIS, WATERLOGGED);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // A player facing north or south places it along Z, one facing east or west along X;
        // WATERLOGGED comes from the helper's check of the placement spot.
        return m_49966_()
                .m_61124_(AXIS, context.m_8125_().m_122434_())
                .m_61124_(WATERLOGGED, Waterlogging.placedInWater(context));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour,
            LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        // The helper runs on every neighbour update from any direction, before the parent's
        // handling.
        Waterlogging.tickWater(state, level, pos);
        return super.m_7417_(state, direction, neighbour, level, pos, neighbourPos);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        // The helper receives the parent's fluid state as well as this state.
        return Waterlogging.fluid(state, super.m_5888_(state));
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // A half turn leaves an axis as it was, so only quarter turns swap X and Z; NONE and
        // CLOCKWISE_180 return the state unchanged.
        return rotation != Rotation.CLOCKWISE_90 && rotation != Rotation.COUNTERCLOCKWISE_90
                ? state
                : state.m_61124_(AXIS, state.m_61143_(AXIS) == Direction.Axis.X
                        ? Direction.Axis.Z : Direction.Axis.X);
    }
}
