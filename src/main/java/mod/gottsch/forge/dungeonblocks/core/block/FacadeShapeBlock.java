/*
 * A facing facade piece whose outline shape is taken from a per-kind array of VoxelShapes, indexed
 * by getBlockShapeIndex for the current state. SHAPE is recomputed through
 * getBlockStateForPlacement both on placement and on every neighbour update, always after the
 * parent has produced its state. Only facades of the same DecorType count as matching neighbours.
 * Mirroring swaps left and right corner shapes, and placement and removal make the same level call
 * on the block's own position.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import mod.gottsch.forge.dungeonblocks.core.state.properties.FacadeShape;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FacadeShapeBlock extends WaterloggedNonCubeFacingBlock implements IFacadeShapeBlock {
    /**
     * Chooses the shape set and decides which neighbouring facades count as matching.
     */
    private final DecorType kind;
    /**
     * Loaded once per block instance; its entries must line up with the indexes getBlockShapeIndex
     * returns.
     */
    private final VoxelShape[] shapes;

    public FacadeShapeBlock(BlockBehaviour.Properties properties, DecorType kind) {
        super(properties);
        this.kind = kind;
        this.shapes = FacadeShapes.of(kind);
    }

    public DecorType kind() {
        return kind;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter getter, BlockPos pos,
            CollisionContext context) {
        return shapes[getBlockShapeIndex(state, getter, pos, context)];
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        // SHAPE is added after the parent's properties, which include FACING.
        builder.m_61104_(SHAPE);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The parent's state supplies the input; SHAPE is then chosen from the neighbours around
        // the placement position.
        BlockState blockState = super.m_5573_(context);
        return this.getBlockStateForPlacement(context.m_43725_(), blockState, context.m_8083_());
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour,
            LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        // The parent's update is applied first, so its changes are kept when SHAPE is recomputed
        // against the changed neighbour.
        BlockState updatedState = super.m_7417_(state, direction, neighbour, level, pos,
                neighbourPos);
        return this.getBlockStateForPlacement(level, updatedState, pos);
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        BlockState mirrored =
                state.m_61124_(FACING, mirror.m_54848_(state.m_61143_(FACING)));
        // Under Mirror.NONE or with a vertical facing, only FACING changes and SHAPE is kept.
        if (mirror == Mirror.NONE || state.m_61143_(FACING).m_122434_().m_122478_()) {
            return mirrored;
        }
        // Mirroring a horizontally facing facade swaps its left and right corner shapes.
        return switch (state.m_61143_(SHAPE)) {
            // For example, a horizontally facing OUTER_RIGHT under a real mirror comes out as
            // OUTER_LEFT, because its corner ends up on the other side.
            case OUTER_RIGHT -> mirrored.m_61124_(SHAPE, FacadeShape.OUTER_LEFT);
            case OUTER_LEFT -> mirrored.m_61124_(SHAPE, FacadeShape.OUTER_RIGHT);
            case INNER_RIGHT -> mirrored.m_61124_(SHAPE, FacadeShape.INNER_LEFT);
            case INNER_LEFT -> mirrored.m_61124_(SHAPE, FacadeShape.INNER_RIGHT);
            default -> mirrored;
        };
    }

    @Override
    public boolean isBlockInstanceOf(Block block) {
        // Another FacadeShapeBlock of a different kind does not match, and neither does any other
        // block type.
        return block instanceof FacadeShapeBlock other && other.kind == kind;
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        // The same call is made on placement and on removal, naming this block and using its own
        // position as both target and source.
        level.m_46586_(pos, state.m_60734_(), pos);
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        level.m_46586_(pos, state.m_60734_(), pos);
    }

    @Override
    public boolean m_7923_(BlockState state) {
        // Returning true has the game use this block's shape, not a full cube, for light
        // occlusion.
        return true;
    }

}
