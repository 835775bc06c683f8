/*
 * Abstract base for waterloggable candle props built on the vanilla candle logic. A player using
 * it with an empty hand puts out a lit prop, and holding either of two items lights it if allowed.
 * Placement starts unlit, with waterlogging taken from the context. The prop survives only on a
 * block whose top face gives support, and water entering it puts out any flame in the same write.
 * Subclasses must register the lit and WATERLOGGED properties and build their placement state
 * through placed.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.AbstractCandleBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;

public abstract class CandlePropBlock extends AbstractCandleBlock  implements SimpleWaterloggedBlock {

    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    protected CandlePropBlock(final BlockBehaviour.Properties properties) {
        super(properties);
    }

    @SuppressWarnings("deprecation")
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        final ItemStack stack = player.m_21120_(hand);
        // Only lit props are put out; an unlit prop falls through to the lighting check.
        if (player.m_150110_().f_35938_ && stack.m_41619_() && state.m_61143_(f_151895_)) {
            m_151899_(player, state, level, pos);
            return InteractionResult.m_19078_(level.f_46443_);
        } else {
            // Passes when holding neither item, or when the prop cannot be lit, for example
            // because it is waterlogged or already lit.
            if (!stack.m_150930_(Items.f_42000_) && !stack.m_150930_(Items.f_42053_) || !m_142595_(state)) {
                return InteractionResult.PASS;
            } else {
                // Only the server changes the block and plays the sound; the client just reports
                // the same result.
                if (!level.f_46443_) {
                    level.m_7731_(pos, state.m_61124_(f_151895_, true), 11);
                    // Pitch ranges from 1.0 to 1.2.
                    level.m_5594_(null, pos, SoundEvents.f_11936_, SoundSource.BLOCKS, 0.6F, 1.0F + level.m_213780_().m_188501_() * 0.2F);
                    level.m_142346_(player, GameEvent.f_157792_, pos);
                }
                return InteractionResult.m_19078_(level.f_46443_);
            }
        }
    }

    protected BlockState placed(BlockState state, BlockPlaceContext context) {
        return state.m_61124_(f_151895_, false).m_61124_(WATERLOGGED, Waterlogging.placedInWater(context));
    }

    @Override
    protected boolean m_142595_(BlockState state) {
        // Adds the waterlogged rule on top of the parent's lighting rule.
        return !state.m_61143_(WATERLOGGED) && super.m_142595_(state);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // Needs the block below to support something on its top face.
        return Block.m_49863_(level, pos.m_7495_(), Direction.UP);
    }

    @SuppressWarnings("deprecation")
    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor levelAccessor, BlockPos pos, BlockPos neighbourPos) {
        // Only a change from below can break the prop, and it is replaced with air.
        if (direction == Direction.DOWN && !state.m_60710_(levelAccessor, pos)) {
            return Blocks.f_50016_.m_49966_();
        } else {
            Waterlogging.tickWater(state, levelAccessor, pos);
            return super.m_7417_(state, direction, neighbour, levelAccessor, pos, neighbourPos);
        }
    }

    @Override
    public boolean m_7361_(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluidState) {
        if (!state.m_61143_(WATERLOGGED) && fluidState.m_76152_() == Fluids.f_76193_) {
            final BlockState waterlogged = state.m_61124_(WATERLOGGED, true);
            // A lit prop is put out through the parent helper using the waterlogged state, so one
            // write both drowns and extinguishes it.
            if (state.m_61143_(f_151895_)) {
                m_151899_(null, waterlogged, level, pos);
            } else {
                level.m_7731_(pos, waterlogged, 3);
            }
            // Schedules the fluid so the water keeps spreading from this block.
            level.m_186469_(pos, fluidState.m_76152_(), fluidState.m_76152_().m_6718_(level));
            return true;
        } else {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public FluidState m_5888_(BlockState state) {
        // Waterlogging decides, from the state, whether to report water or the parent's fluid.
        return Waterlogging.fluid(state, super.m_5888_(state));
    }
}
