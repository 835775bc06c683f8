package mod.gottsch.forge.dungeonblocks.core.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * A helper block for building seamless repeating tile patterns. Each placed
 * block records which tile of a 3x3 world-aligned cycle it occupies: the block
 * states with tile 0 are placed at every position whose x and z are both
 * congruent to 0 modulo 3 (tile 4 is the pattern's centre), so a floor built
 * out of these blocks visibly cycles through all nine designs in a clean grid.
 */
public class PatternTileBlock extends Block {
    /** The repeat span of the pattern grid, in blocks. */
    public static final int SPAN = 3;
    /**
     * Nine tiles, one for each cell of the SPAN by SPAN grid. The index is column + SPAN * row, so
     * it runs from 0 to 8.
     */
    public static final IntegerProperty TILE = IntegerProperty.m_61631_("tile", 0, 8);

    public PatternTileBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(TILE, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(TILE);
    }

    /** The tile index at the given position. */
    public static int tileAt(BlockPos pos) {
        // floorMod keeps negative coordinates in 0..2, where % would give -1. For example, x = -1,
        // z = 4 gives 2 + 3 * 1 = 5.
        return Math.floorMod(pos.m_123341_(), SPAN) + SPAN * Math.floorMod(pos.m_123343_(), SPAN);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(TILE, tileAt(context.m_8083_()));
    }

    /** Whether tiles are assigned from the world grid on placement. */
    public boolean alignsToWorld() {
        // RitualCircleBlock returns false and takes its tile from neighbouring pieces instead.
        return true;
    }
}
