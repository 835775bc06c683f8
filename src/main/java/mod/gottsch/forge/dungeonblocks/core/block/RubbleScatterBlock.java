package mod.gottsch.forge.dungeonblocks.core.block;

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
}
