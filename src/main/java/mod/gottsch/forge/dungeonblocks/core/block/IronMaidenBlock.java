/*
 * Extends TallPropBlock with an OPEN flag that is toggled by use. On the server, a use flips OPEN
 * on the clicked half and copies the same value to the other half, found through HALF, then plays
 * the iron door sound. The client only returns the result. Both halves get the flipped value of
 * the clicked half, so they end up in step even if they differed before.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A two-block-tall iron maiden whose door opens and shuts on use; both halves keep the same OPEN.
 */
public class IronMaidenBlock extends TallPropBlock {

    public static final BooleanProperty OPEN = BlockStateProperties.f_61446_;

    /**
     * The default state starts from TallPropBlock's default, so only OPEN is changed.
     */
    public IronMaidenBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Default state: shut.
        m_49959_(m_49966_().m_61124_(OPEN, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Keeps FACING and HALF from TallPropBlock.
        super.m_7926_(builder);
        builder.m_61104_(OPEN);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        if (!level.f_46443_) {
            // Worked out once from the clicked half and written to both, rather than toggling each
            // half on its own.
            boolean open = !state.m_61143_(OPEN);
            // A LOWER half's partner is above it; an upper half's partner is below.
            BlockPos other = state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
            level.m_7731_(pos, state.m_61124_(OPEN, open), 10);
            BlockState otherState = level.m_8055_(other);
            // The other half is written only while it is still this block, so a missing half is
            // not recreated.
            if (otherState.m_60713_(this)) {
                level.m_7731_(other, otherState.m_61124_(OPEN, open), 10);
            }
            // The sound plays once per use, at the clicked half.
            playToggleSound(level, pos, open);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /** The iron door sound of opening or shutting. */
    protected void playToggleSound(Level level, BlockPos pos, boolean open) {
        // The pitch runs from 0.9 to 1.0: a draw of 0.5 gives 0.95.
        level.m_5594_(null, pos, open ? SoundEvents.f_12056_ : SoundEvents.f_12055_, SoundSource.BLOCKS, 1.0F,
                level.f_46441_.m_188501_() * 0.1F + 0.9F);
    }
}
