package mod.gottsch.forge.dungeonblocks.core.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * A floor block that can shake before it crumbles; owns the SHAKING property that
 * {@link CrumblingBoneWallBlock} shares.
 */
public class CrumblingFloorBlock extends Block {

    public static final BooleanProperty SHAKING = BooleanProperty.m_61465_("shaking");

    public CrumblingFloorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(this.f_49792_.m_61090_().m_61124_(SHAKING, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(SHAKING);
    }
}
