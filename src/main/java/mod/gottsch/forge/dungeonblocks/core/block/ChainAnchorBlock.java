package mod.gottsch.forge.dungeonblocks.core.block;

import java.util.EnumMap;
import java.util.Map;

import mod.gottsch.forge.dungeonblocks.core.blockentity.ChainAnchorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;

/**
 * An anchor that chains can be strung between. Each anchor has at most one
 * target and any number of sources chained to it.
 *
 * <p>{@code facing} and {@code mirrored} define the block's own frame, used to
 * convert offsets between local and world space.</p>
 */
public class ChainAnchorBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final BooleanProperty MIRRORED = BooleanProperty.m_61465_("mirrored");

    /** Maximum length of a chain span. */
    public static final double MAX_LENGTH = 32d;

    public ChainAnchorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(MIRRORED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, MIRRORED);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ChainAnchorBlockEntity(pos, state);
    }

    /**
     * Converts an offset in this block's frame to a world offset: the mirror
     * is applied first, then the rotation for the facing.
     */
    public static BlockPos toWorld(BlockState state, BlockPos local) {
        // Mirroring negates local z before rotating. For example, facing NORTH and mirrored, local
        // (1, 0, 2) becomes (1, 0, -2).
        if (state.m_61143_(MIRRORED)) local = new BlockPos(local.m_123341_(), local.m_123342_(), -local.m_123343_());
        return local.m_7954_(rotation(state.m_61143_(FACING)));
    }

    /** The inverse of {@link #toWorld}. */
    public static BlockPos toLocal(BlockState state, BlockPos world) {
        // This undoes toWorld's steps in reverse order: rotation first, then the z negation, which
        // is its own inverse.
        BlockPos unrotated = world.m_7954_(inverse(rotation(state.m_61143_(FACING))));
        if (state.m_61143_(MIRRORED)) unrotated = new BlockPos(unrotated.m_123341_(), unrotated.m_123342_(), -unrotated.m_123343_());
        return unrotated;
    }

    private static Rotation inverse(Rotation rotation) {
        return switch (rotation) {
            case CLOCKWISE_90 -> Rotation.COUNTERCLOCKWISE_90;
            case COUNTERCLOCKWISE_90 -> Rotation.CLOCKWISE_90;
            // NONE and CLOCKWISE_180 are their own inverses.
            default -> rotation;
        };
    }

    private static Rotation rotation(Direction facing) {
        return switch (facing) {
            case EAST -> Rotation.CLOCKWISE_90;
            case SOUTH -> Rotation.CLOCKWISE_180;
            case WEST -> Rotation.COUNTERCLOCKWISE_90;
            // NORTH is the unrotated frame. Any other facing also maps to NONE.
            default -> Rotation.NONE;
        };
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        if (mirror == Mirror.NONE) return state;
        Direction facing = state.m_61143_(FACING);
        // The facing is reflected across the other axis and the mirrored flag
        // is toggled, so the local frame stays consistent with toWorld.
        Direction mirrored = mirror == Mirror.LEFT_RIGHT ? Mirror.FRONT_BACK.m_54848_(facing) : Mirror.LEFT_RIGHT.m_54848_(facing);
        // Both the facing and the flag change, so a second identical mirror restores the original
        // state.
        return state.m_61124_(FACING, mirrored).m_61124_(MIRRORED, !state.m_61143_(MIRRORED));
    }

    // --- cutting -------------------------------------------------------------

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        // Checks run cheapest first. The block entity is looked up only for the right item and a
        // permitted player.
        if (!held.m_150930_(Items.f_42574_)) return InteractionResult.PASS;
        if (!player.m_150110_().f_35938_) return InteractionResult.PASS;
        if (!(level.m_7702_(pos) instanceof ChainAnchorBlockEntity anchor) || !anchor.hasChains()) return InteractionResult.PASS;

        if (!level.f_46443_) {
            cutChains(level, pos, anchor);
            level.m_5594_(null, pos, SoundEvents.f_11794_, SoundSource.BLOCKS, 1f, 0.8f);
            level.m_142346_(player, GameEvent.f_157781_, pos);
            // The held item loses 1 durability. The callback runs if it breaks.
            held.m_41622_(1, player, p -> p.m_21190_(hand));
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * Removes every chain attached to this anchor, in both directions, unlinks
     * the loaded target and every source at the other ends, and drops the chain items.
     */
    private static void cutChains(Level level, BlockPos pos, ChainAnchorBlockEntity anchor) {
        // Counts are summed per size, so each size drops as a single stack.
        Map<ChainSize, Integer> chains = new EnumMap<>(ChainSize.class);

        BlockPos target = anchor.getTarget();
        if (target != null) {
            // Only loaded ends are unlinked. An unloaded end keeps a stale entry until its own
            // tick pass finds the anchor gone.
            if (level.m_46749_(target) && level.m_7702_(target) instanceof ChainAnchorBlockEntity end) end.removeSource(pos);
            chains.merge(anchor.getTargetSize(), 1, Integer::sum);
            anchor.clearTarget();
        }
        anchor.getSources().forEach((source, size) -> {
            // A source is cleared only if it still targets this anchor, so a source that was
            // relinked elsewhere keeps its new chain. An unloaded source is loaded for this, or its
            // own tick pass would chain it to this anchor again.
            if (level.m_7702_(source) instanceof ChainAnchorBlockEntity start && pos.equals(start.getTarget())) start.clearTarget();
            anchor.removeSource(source);
            chains.merge(size, 1, Integer::sum);
        });

        chains.forEach((size, count) -> drop(level, pos, new ItemStack(size.getItem(), count)));
    }

    private static void drop(Level level, BlockPos pos, ItemStack stack) {
        Containers.m_18992_(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack);
    }

    // --- maintenance ---------------------------------------------------------

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Repairs links that one side could not update while the other was unloaded.
        if (!(level.m_7702_(pos) instanceof ChainAnchorBlockEntity anchor)) return;

        // Re-register with a loaded target, or drop the chain if the target
        // anchor is gone.
        BlockPos target = anchor.getTarget();
        // An unloaded target is left alone. Only a loaded position with no anchor loses its chain.
        if (target != null && level.m_46749_(target)) {
            if (level.m_7702_(target) instanceof ChainAnchorBlockEntity end) {
                // The source is re-registered on every pass, so the target learns of chains made
                // while it was unloaded.
                end.addSource(pos, anchor.getTargetSize());
            } else {
                drop(level, pos, new ItemStack(anchor.getTargetSize().getItem()));
                anchor.clearTarget();
            }
        }

        // Forget loaded sources that no longer target this anchor.
        anchor.getSources().keySet().forEach(source -> {
            // Unloaded sources are kept, since their target cannot be checked.
            if (!level.m_46749_(source)) return;
            if (!(level.m_7702_(source) instanceof ChainAnchorBlockEntity start) || !pos.equals(start.getTarget())) anchor.removeSource(source);
        });
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // FACING or MIRRORED changes keep the block and its chains. Only replacement by another
        // block cuts them.
        if (!state.m_60713_(newState.m_60734_())) {
            // Chains are only cut on the server.
            if (!level.f_46443_ && level.m_7702_(pos) instanceof ChainAnchorBlockEntity anchor) cutChains(level, pos, anchor);
            super.m_6810_(state, level, pos, newState, moving);
        }
    }
}
