/*
 * Builds a two-high block from a lower half in the placed cell and an upper half set above it
 * after placement, both sharing one horizontal facing. Placement is refused when the cell above is
 * past the build height or occupied, and setPlacedBy then writes the upper half. Each half turns
 * to air when a shape update from its partner's side shows the partner gone. In creative, breaking
 * one half first clears the other without a drop. partnerLost and clearPartner are static so that
 * TortureRackBlock can reuse them with its own part property.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * A two-block-tall prop: a lower half with an upper half in the block above. It faces the placer,
 * and neither half stays without the other.
 */
public class TallPropBlock extends HorizontalDirectionalBlock {

    /**
     * The two halves carry the same FACING and differ only in this value.
     */
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;

    public TallPropBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Default state: lower half, facing north.
        m_49959_(this.f_49792_.m_61090_()
                .m_61124_(f_54117_, Direction.NORTH)
                .m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_, HALF);
    }

    // PLACEMENT ----------------------------------------------------------------

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The facing is the opposite of the placer's horizontal look, so the front faces the
        // player: looking north gives SOUTH.
        return hasRoomAbove(context) ? m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_()) : null;
    }

    /**
     * The upper part goes in the block above, so placement fails (null) unless that spot is under
     * the build height and can be replaced.
     */
    static boolean hasRoomAbove(BlockPlaceContext context) {
        BlockPos above = context.m_8083_().m_7494_();
        Level level = context.m_43725_();
        // If the placed block is one below the build height, the position above equals the limit,
        // the check fails and the item is not placed.
        return above.m_123342_() < level.m_151558_() && level.m_8055_(above).m_60629_(context);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // This runs after the lower half is in the level, and the upper half copies its facing.
        // Flag 3 updates neighbours and sends the change to clients.
        level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
    }

    // PARTNER -------------------------------------------------------------------

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        boolean lower = state.m_61143_(HALF) == DoubleBlockHalf.LOWER;
        // Each half watches only its partner: up for the lower half, down for the upper.
        if (direction == (lower ? Direction.UP : Direction.DOWN) && partnerLost(state, neighbor, HALF)) {
            // Returning air makes the level replace this half, so a survival break of one half
            // removes the other through this update.
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighbor, level, pos, neighborPos);
    }

    /** A missing or same-part partner: the part that watches it turns into air. */
    static boolean partnerLost(BlockState state, BlockState partner, Property<?> part) {
        // A lower half whose neighbour above is the same block with HALF UPPER is kept. Air,
        // another block, or a second LOWER half all count as lost.
        return !(partner.m_60713_(state.m_60734_()) && partner.m_61143_(part) != state.m_61143_(part));
    }

    // DROPS --------------------------------------------------------------------

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // A lower half's partner is one block up and an upper half's is one block down. The
        // partner is cleared before the base call, with shape updates off, so this half is still
        // in place when the base class handles its own break.
        clearPartner(level, state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_(), state, HALF, player);
        super.m_5707_(level, pos, state, player);
    }

    /** Breaking either part in creative also removes its partner at otherPos, without drops. */
    static void clearPartner(Level level, BlockPos otherPos, BlockState state, Property<?> part, Player player) {
        BlockState other = level.m_8055_(otherPos);
        // Survival breaks are left to the shape update. Only the server acts, and only when a real
        // partner is there: the same block with the other part value.
        if (!level.f_46443_ && player.m_7500_() && !partnerLost(state, other, part)) {
            // Removed directly with no neighbour shape updates (51), so neither part goes
            // through a break that would drop it.
            level.m_7731_(otherPos, Blocks.f_50016_.m_49966_(), 51);
            // Event 2001 with the partner's state id plays its break effect, since the direct
            // setBlock plays none.
            level.m_5898_(player, 2001, otherPos, Block.m_49956_(other));
        }
    }

    // ROTATION -----------------------------------------------------------------

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotation turns only the facing and keeps HALF.
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_61124_(f_54117_, mirror.m_54848_(state.m_61143_(f_54117_)));
    }
}
