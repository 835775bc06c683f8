/*
 * A two-block candle built on CandlePropBlock: a full-height LOWER half and a half-height UPPER
 * half, told apart by HALF. Placement is allowed only when the space above is replaceable and
 * below the level limit; m_6402_ then writes the upper half as a copy of the placed state, with
 * its own waterlogging. After that, each half watches the other through neighbour updates from the
 * side where its partner sits. It turns into the default state of Blocks.f_50016_ when the partner
 * is gone, and otherwise copies the partner's lit flag unless either half is waterlogged. Only the
 * upper half gives light or shows a flame.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import java.util.List;
import java.util.function.ToIntFunction;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A two-block-tall candle. Only the upper half carries the flame and gives light;
 * its lit state follows the lower half.
 */
public class HugeCandleBlock extends CandlePropBlock {

    /**
     * Marks which of the two stacked blocks a state is; the shape, light, flames and update logic
     * all branch on it.
     */
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;

    /**
     * Light 15 only for a lit UPPER half; a lit lower half emits nothing.
     */
    public static final ToIntFunction<BlockState> LIGHT_EMISSION = state ->
        state.m_61143_(f_151895_) && state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? 15 : 0;

    /** The full-height lower half. */
    private static final VoxelShape LOWER = Block.m_49796_(4, 0, 4, 12, 16, 12);

    /** The half-height upper part. */
    private static final VoxelShape UPPER = Block.m_49796_(4, 0, 4, 12, 8, 12);

    /** The single flame on top of the upper half. */
    private static final List<Vec3> FLAME = List.of(new Vec3(0.5, 11f / 16f, 0.5));

    public HugeCandleBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A new candle starts as an unlit, dry lower half; the upper half gets HALF UPPER only in
        // m_6402_.
        m_49959_(this.f_49792_.m_61090_()
            .m_61124_(HALF, DoubleBlockHalf.LOWER)
            .m_61124_(f_151895_, false)
            .m_61124_(WATERLOGGED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Registers HALF, f_151895_ and WATERLOGGED here rather than through super.
        builder.m_61104_(HALF, f_151895_, WATERLOGGED);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // 16 pixels for the lower half plus 8 for the upper gives a candle 24 pixels tall.
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? LOWER : UPPER;
    }

    // PLACEMENT ----------------------------------------------------------------

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos above = context.m_8083_().m_7494_();
        Level level = context.m_43725_();
        // Fails, and so cancels placement, when the block above is at or past the m_151558_ limit
        // or cannot be replaced in this context.
        return above.m_123342_() < level.m_151558_() && level.m_8055_(above).m_60629_(context)
            ? placed(m_49966_(), context) : null;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        BlockPos above = pos.m_7494_();
        // The upper half copies the placed state, lit flag included, but is waterlogged only if
        // the fluid already at that spot is Fluids.f_76193_.
        level.m_7731_(above, state.m_61124_(HALF, DoubleBlockHalf.UPPER)
            .m_61124_(WATERLOGGED, level.m_6425_(above).m_76152_() == Fluids.f_76193_), 3);
    }

    // INTERACTION --------------------------------------------------------------

    /** An empty hand on a lit lower half snuffs the flame on the upper half. */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only a lit lower half clicked with an empty hand by a player whose f_35938_ flag is set;
        // every other click falls through to the parent.
        if (state.m_61143_(HALF) == DoubleBlockHalf.LOWER && player.m_150110_().f_35938_ && player.m_21120_(hand).m_41619_()
                && state.m_61143_(f_151895_)) {
            BlockPos above = pos.m_7494_();
            BlockState upper = level.m_8055_(above);
            if (upper.m_60713_(this)) {
                // m_151899_ acts on the upper state and position; the lower half then gets an
                // update from UP and copies the upper's lit flag.
                m_151899_(player, upper, level, above);
                return InteractionResult.m_19078_(level.f_46443_);
            }
        }
        // Every other case, including clicks on the upper half, gets the parent's handling.
        return super.m_6227_(state, level, pos, player, hand, hit);
    }

    // SUPPORT + FOLLOWING -------------------------------------------------------

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // The upper half always counts as supported; it lasts only while m_7417_ still finds its
        // lower partner.
        return state.m_61143_(HALF) == DoubleBlockHalf.UPPER || super.m_7898_(state, level, pos);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        boolean lower = state.m_61143_(HALF) == DoubleBlockHalf.LOWER;
        // The lower half watches the block above it and the upper half watches the block below it;
        // updates from other sides go to the parent.
        if (direction == (lower ? Direction.UP : Direction.DOWN)) {
            if (neighbor.m_60713_(this) && neighbor.m_61143_(HALF) != state.m_61143_(HALF)) {
                // Lit only if the partner is lit and neither half is wet. For example, once water
                // floods the upper half, the lower half turns unlit on its next update.
                boolean lit = neighbor.m_61143_(f_151895_) && !neighbor.m_61143_(WATERLOGGED)
                    && !state.m_61143_(WATERLOGGED);
                Waterlogging.tickWater(state, level, pos);
                return state.m_61124_(f_151895_, lit);
            }
            // The partner is gone, or the neighbour is the same half, so this half becomes the
            // default state of Blocks.f_50016_.
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighbor, level, pos, neighborPos);
    }

    // DROPS --------------------------------------------------------------------

    /** Breaking the upper half in creative also removes the lower half, without drops. */
    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Runs only where f_46443_ is false, for a player for whom m_7500_ holds, breaking the
        // upper half.
        if (!level.f_46443_ && player.m_7500_() && state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            BlockPos below = pos.m_7495_();
            BlockState lower = level.m_8055_(below);
            // Checks that the block below really is this candle's LOWER half before removing it.
            if (lower.m_60713_(this) && lower.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
                level.m_7731_(below, Blocks.f_50016_.m_49966_(), 35);
                level.m_5898_(player, 2001, below, Block.m_49956_(lower));
            }
        }
        // Always called, so the parent's break handling runs in every case.
        super.m_5707_(level, pos, state, player);
    }

    // FLAMES -------------------------------------------------------------------

    @Override
    protected Iterable<Vec3> m_142199_(BlockState state) {
        // The single flame sits at 11/16 of the upper block, above its 8-pixel top; the lower half
        // returns an empty list and shows no flame.
        return state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? FLAME : List.of();
    }
}
