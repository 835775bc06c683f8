/*
 * A floor block with a SHAKING flag. On the server, a player stepping on it who is not sneaking
 * sets it off through CrumblingBoneWallBlock.shake. Floors already shaking are skipped, so
 * repeated steps don't start it again. The scheduled tick handler removes the block without drops,
 * whatever its state.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * A floor block that starts shaking when a player steps on it, then crumbles away; owns the SHAKING property that
 * {@link CrumblingBoneWallBlock} shares.
 */
public class CrumblingFloorBlock extends Block {

    public static final BooleanProperty SHAKING = BooleanProperty.m_61465_("shaking");

    public CrumblingFloorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The floor starts still, so the first qualifying step is what sets it off.
        m_49959_(this.f_49792_.m_61090_().m_61124_(SHAKING, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // SHAKING is the only property and must be added here for the constructor's default state
        // to set it.
        builder.m_61104_(SHAKING);
    }

    @Override
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
        // As a hit sets off a crumbling bone wall: only a server-side step on a still floor by a
        // player who is not sneaking.
        if (!level.f_46443_ && !state.m_61143_(SHAKING) && entity instanceof Player && !entity.m_6144_()) {
            // The state passed on is the still one; after this, the SHAKING check keeps further
            // steps from calling shake again.
            CrumblingBoneWallBlock.shake(level, pos, state);
        }
        // The default step handling runs in every case, whether the floor is shaking or not.
        super.m_141947_(level, pos, state, entity);
    }

    /**
     * This runs on any scheduled tick, not only one that follows a shake, and the false argument
     * means nothing drops.
     */
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // the shaking floor crumbles away, dropping nothing
        level.m_46961_(pos, false);
    }
}
