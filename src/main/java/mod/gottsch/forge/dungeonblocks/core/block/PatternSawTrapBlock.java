/*
 * Saw trap block that adds the TILE and LAYER properties of the pattern tile blocks to its
 * inherited state and fills them in at placement from the position in the placement context. The
 * state definition calls the parent first, so the saw trap's own properties remain, and the
 * constructor's default sets both added values to 0.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/**
 * A saw trap that also carries pattern tile and layer state, chosen from its
 * position when placed.
 */
public class PatternSawTrapBlock extends SawTrapBlock {

    public PatternSawTrapBlock(BlockBehaviour.Properties props) {
        super(props);
        // The code builds on m_49966_() rather than a fresh state, so the defaults set by the
        // parent constructor are kept.
        m_49959_(m_49966_().m_61124_(PatternTileBlock.TILE, 0)
                .m_61124_(StackedPatternTileBlock.LAYER, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(PatternTileBlock.TILE, StackedPatternTileBlock.LAYER);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // The parent's placement state is extended, not replaced; LAYER repeats 0, 1, 2 with
        // height, and floorMod keeps it non-negative below zero, e.g. y = -1 gives 2 and y = 64
        // gives 1.
        return super.m_5573_(ctx)
                .m_61124_(PatternTileBlock.TILE, PatternTileBlock.tileAt(ctx.m_8083_()))
                .m_61124_(StackedPatternTileBlock.LAYER, Math.floorMod(ctx.m_8083_().m_123342_(), 3));
    }
}
