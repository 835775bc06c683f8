/*
 * A two-part block whose halves are tied together through PART. Placement is refused without room
 * above, and the placed bottom writes its top one block up. A neighbour update removes a part once
 * its partner is gone, and breaking one part clears the other. It extends Block directly with only
 * PART, and borrows TallPropBlock's static helpers for the room check, the partner check and the
 * clearing.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * A two-block-tall gibbet, as {@link TallPropBlock}: the BOTTOM part where it was placed and the
 * TOP part above; neither stays without the other, and only the bottom part drops the item.
 */
public class GibbetBlock extends Block {

    /**
     * m_7912_ gives the lowercase constant name, so the property's values are bottom and top.
     */
    public enum Part implements StringRepresentable {
        BOTTOM, TOP;

        @Override
        public String m_7912_() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public static final EnumProperty<Part> PART = EnumProperty.m_61587_("part", Part.class);

    public GibbetBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default is BOTTOM, so the state returned for placement is always the bottom part.
        m_49959_(this.f_49792_.m_61090_().m_61124_(PART, Part.BOTTOM));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(PART);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Returning null refuses the placement, so no lone bottom is made when the space above is
        // blocked.
        return TallPropBlock.hasRoomAbove(context) ? m_49966_() : null;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // The top copies the placed state with only PART changed; it isn't checked again, because
        // m_5573_ already refused placement without room.
        level.m_7731_(pos.m_7494_(), state.m_61124_(PART, Part.TOP), 3);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        boolean bottom = state.m_61143_(PART) == Part.BOTTOM;
        // Only an update from the partner's side counts: UP for the bottom, DOWN for the top.
        // partnerLost judges from the neighbour's state whether the pair is broken.
        if (direction == (bottom ? Direction.UP : Direction.DOWN) && TallPropBlock.partnerLost(state, neighbor, PART)) {
            // Turning into air removes this part too, so neither half stays without the other.
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // clearPartner gets the partner's position, this state, PART and the player before the
        // default break handling runs.
        TallPropBlock.clearPartner(level, state.m_61143_(PART) == Part.BOTTOM ? pos.m_7494_() : pos.m_7495_(), state, PART, player);
        super.m_5707_(level, pos, state, player);
    }
}
