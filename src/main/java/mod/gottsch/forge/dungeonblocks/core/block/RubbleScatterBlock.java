/*
 * Keeps a chip count from one to four in block state and lets more rubble be placed into an
 * existing scatter. The replace check accepts the same item while the scatter has fewer than four
 * chips, and the placement state then reads the scatter already in the clicked cell and adds one
 * chip.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * A scatter of one to four rubble chips; it drops as many items as it has chips.
 */
public class RubbleScatterBlock extends Block {

    public static final IntegerProperty CHIPS = IntegerProperty.m_61631_("chips", 1, 4);

    public RubbleScatterBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(this.f_49792_.m_61090_().m_61124_(CHIPS, 1));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(CHIPS);
    }

    /**
     * Sneaking skips the chip rule and leaves the answer to the base block.
     */
    @Override
    public boolean m_6864_(BlockState state, BlockPlaceContext ctx) {
        // more rubble of the same item adds a chip, up to four
        return (!ctx.m_7078_() && ctx.m_43722_().m_150930_(m_5456_()) && state.m_61143_(CHIPS) < 4)
                || super.m_6864_(state, ctx);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        BlockState existing = ctx.m_43725_().m_8055_(ctx.m_8083_());
        // The clicked position is the scatter being replaced, so using the item on a two-chip
        // scatter gives a state with three chips, and an empty cell gets the one-chip default.
        return existing.m_60713_(this) ? existing.m_61124_(CHIPS, existing.m_61143_(CHIPS) + 1) : m_49966_();
    }
}
