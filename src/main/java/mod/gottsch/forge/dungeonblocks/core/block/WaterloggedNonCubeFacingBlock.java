/*
 * Serves as a base for blocks that store a six-way facing and a waterlogged flag, passing all
 * water handling to Waterlogging. Placement sets the facing from the placer and the water flag
 * from the fluid in the target cell. Each shape update schedules water flow while the block is
 * waterlogged, and the fluid state reports still water so the block acts filled.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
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
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.FluidState;

/**
 * A waterloggable, non-cube block that faces one of the six directions. It is placed facing the
 * placer and takes water from the spot it is placed in.
 */
public class WaterloggedNonCubeFacingBlock extends Block implements SimpleWaterloggedBlock {

    /**
     * The property has six values, but placement here never produces UP or DOWN, and rotation or
     * mirroring keeps a vertical value as it is.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    public WaterloggedNonCubeFacingBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Default state: facing north, dry.
        m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(WATERLOGGED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Subclasses call this to keep FACING and WATERLOGGED in their definition.
        builder.m_61104_(FACING, WATERLOGGED);
    }

    /**
     * The block is waterlogged only when the target cell holds a water source; flowing water
     * leaves it dry.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Faces back toward the placer, opposite its horizontal look direction.
        return m_49966_()
                .m_61124_(FACING, context.m_8125_().m_122424_())
                .m_61124_(WATERLOGGED, Waterlogging.placedInWater(context));
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour,
            LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        // Scheduling the water tick on every update lets the water here react to the changed
        // neighbour, before the base class computes the shape.
        Waterlogging.tickWater(state, level, pos);
        return super.m_7417_(state, direction, neighbour, level, pos, neighbourPos);
    }

    @SuppressWarnings("deprecation")
    @Override
    public FluidState m_5888_(BlockState state) {
        // The base fluid state is passed as the fallback for a dry block.
        return Waterlogging.fluid(state, super.m_5888_(state));
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_61124_(FACING, mirror.m_54848_(state.m_61143_(FACING)));
    }
}
