/*
 * A base for waterloggable fixtures that hang down from the block above. Placement sets
 * WATERLOGGED through the Waterlogging helper and is cancelled when m_7898_ finds no support
 * above. Support is a WallRingBlock not facing UP, or a block above whose underside can hold it at
 * the centre. Each neighbour update from above checks support again and turns the block into the
 * default state of Blocks.f_50016_ once support is gone. Every state uses the one outline shape
 * given to the constructor.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A waterloggable fixture that hangs from the block above (or from a WallRing).
 * The outline shape is supplied by the subclass.
 */
public class HangingFixtureBlock extends Block implements SimpleWaterloggedBlock {

    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    /**
     * One shape is shared by every state of the block, whatever its properties.
     */
    private final VoxelShape shape;

    public HangingFixtureBlock(BlockBehaviour.Properties properties, VoxelShape shape) {
        super(properties);
        this.shape = shape;
        m_49959_(this.f_49792_.m_61090_().m_61124_(WATERLOGGED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Registers only WATERLOGGED; subclasses call this and then add their own properties.
        builder.m_61104_(WATERLOGGED);
    }

    /** The outline given at construction. */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shape;
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockState state = m_49966_().m_61124_(WATERLOGGED, Waterlogging.placedInWater(context));
        // Returning null cancels the placement, so an unsupported fixture is never placed.
        return state.m_60710_(context.m_43725_(), context.m_8083_()) ? state : null;
    }

    /**
     * Needs support straight above — either a WallRing that does not face up, or a
     * block that can support it at the centre of its underside.
     */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockState above = level.m_8055_(pos.m_7494_());
        if (above.m_60734_() instanceof WallRingBlock) {
            // A WallRingBlock facing any way but UP holds the fixture.
            return above.m_61143_(WallRingBlock.FACING) != Direction.UP;
        }
        // Otherwise the block above must be able to support it at the centre of its DOWN face.
        return Block.m_49863_(level, pos.m_7494_(), Direction.DOWN);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Support is checked again only on updates from above. For example, once the block
        // overhead is broken, this fixture becomes the default state of Blocks.f_50016_.
        if (direction == Direction.UP && !state.m_60710_(level, pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        // Water is ticked before the parent's update runs, so a waterlogged fixture keeps water
        // flowing around it.
        Waterlogging.tickWater(state, level, pos);
        return super.m_7417_(state, direction, neighbor, level, pos, neighborPos);
    }

    @SuppressWarnings("deprecation")
    @Override
    public FluidState m_5888_(BlockState state) {
        return Waterlogging.fluid(state, super.m_5888_(state));
    }

    /** Mobs never path through a hung fixture. */
    @Override
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        return false;
    }
}
