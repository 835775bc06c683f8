/*
 * Keeps a six-way facing taken from the clicked face, so the ring points away from the block it
 * was placed against. It picks one of six small box shapes from an array indexed by that facing.
 * Rotation and mirroring change only the facing, and the shape follows because it is looked up
 * from the state each time.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * An iron ring fixed to the face it was placed against. Fixtures and chains can hang from a ring
 * that does not face up.
 */
public class WallRingBlock extends Block {

    /** Points away from the face the ring is fixed to. */
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

    /** A small ring against the face it is fixed to, by FACING's 3D index (DOWN, UP, NORTH, SOUTH, WEST, EAST). */
    private static final VoxelShape[] SHAPES = {
            Block.m_49796_(5, 14, 5, 11, 16, 11),
            Block.m_49796_(5, 0, 5, 11, 2, 11),
            Block.m_49796_(5, 5, 14, 11, 11, 16),
            Block.m_49796_(5, 5, 0, 11, 11, 2),
            Block.m_49796_(14, 5, 5, 16, 11, 11),
            Block.m_49796_(0, 5, 5, 2, 11, 11) };

    public WallRingBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Clicking the top of a block gives UP and the ring lies on the floor of the cell.
        // Clicking the east side of a block gives EAST and the ring sits at the cell's west wall.
        return m_49966_().m_61124_(FACING, context.m_43719_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The array order must match Direction's 3D index. UP is index 1, the two-pixel plate from
        // y 0 to 2.
        return SHAPES[state.m_61143_(FACING).m_122411_()];
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotation leaves UP and DOWN as they are, so only rings on walls turn.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring likewise changes only horizontal facings.
        return state.m_61124_(FACING, mirror.m_54848_(state.m_61143_(FACING)));
    }
}
