package mod.gottsch.forge.dungeonblocks.core.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * A pattern tile block with a horizontal facing. The TILE is derived from the
 * block position so neighbouring tiles form one repeating 3×3 pattern, oriented
 * by the facing. Rotation/mirror follow the block's state, like other directional blocks.
 */
public class FacingPatternTileBlock extends PatternTileBlock {

    /**
     * Shares the horizontal facing property, so the usual facing behaviour applies to this block's
     * states.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public FacingPatternTileBlock(final BlockBehaviour.Properties properties) {
        super(properties);
        // Default state faces NORTH; placement below replaces it with a neighbour's facing or the
        // placer's.
        m_49959_(this.m_49966_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(final StateDefinition.Builder<Block, BlockState> builder) {
        // The parent's properties must stay registered, since placement below sets TILE as well as
        // FACING.
        super.m_7926_(builder);
        builder.m_61104_(FACING);
    }

    /**
     * TILE (0..8) for the block at {@code pos}: its column and row in the 3×3
     * pattern, rotated to match {@code facing}.
     */
    public static int tileAt(final BlockPos pos, final Direction facing) {
        final int x = pos.m_123341_();
        final int z = pos.m_123343_();
        final int wu;
        final int wv;
        // Each facing maps (x, z) to pattern axes. -x-1 rather than -x reverses the order inside
        // each 3-block cell: floorMod(-x-1, 3) == 2 - floorMod(x, 3), so cell boundaries stay
        // aligned for every facing.
        switch (facing) {
            case EAST  -> { wu = z;  wv = -x - 1; }
            case SOUTH -> { wu = -x - 1; wv = -z - 1; }
            case WEST  -> { wu = -z - 1; wv = x; }
            default    -> { wu = x;  wv = z; } // NORTH
        }
        // floorMod keeps negative coordinates in 0..2, where % would give -1 or -2. Example: NORTH
        // at x=4, z=-1 gives col 1, row 2, tile 7.
        final int col = Math.floorMod(wu, SPAN);
        final int row = Math.floorMod(wv, SPAN);
        return col + row * SPAN;
    }

    @Override
    public BlockState m_5573_(final BlockPlaceContext context) {
        final BlockPos interactPos = context.m_8083_();
        final Direction interactFacing = context.m_8125_();

        // sneaking places with the player's own facing and ignores neighbours
        if (!context.m_7078_()) {
            // The first matching neighbour in iteration order wins when neighbours disagree.
            for (final Direction side : Direction.Plane.HORIZONTAL) {
                final BlockState contextState = context.m_43725_().m_8055_(interactPos.m_121945_(side));
                final Block contextBlock = contextState.m_60734_();
                if (contextBlock instanceof FacingPatternTileBlock) {
                    // use facing from the adjacent FacingPatternTile so the pattern continues
                    final Direction contextFacing = contextState.m_61143_(FACING);
                    // Tile comes from this position with the neighbour's facing, so it lines up
                    // with the neighbour's pattern.
                    return this.m_49966_().m_61124_(FACING, contextFacing).m_61124_(TILE, tileAt(interactPos, contextFacing));
                }
            }
        }

        // No matching neighbour, or sneaking: use the placer's facing.
        return this.m_49966_().m_61124_(FACING, interactFacing).m_61124_(TILE, tileAt(interactPos, interactFacing));
    }

    @Override
    public BlockState m_6843_(final BlockState state, final Rotation rotation) {
        // Only FACING turns; TILE keeps its value.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(final BlockState state, final Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }
}
