/*
 * Models a two-cell rack whose FOOT stays in the placed cell and whose HEAD is written one step
 * along the placer's horizontal look. Placement checks that the head cell can be replaced and is
 * inside the world border, and setPlacedBy then adds the head. Each part removes itself when a
 * shape update from the other part's side shows it gone, using TallPropBlock's partnerLost. A
 * creative break clears the other part first through TallPropBlock's clearPartner.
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
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * A two-block-long torture rack, as {@link SlabTableBlock}: the FOOT part where it was placed and
 * the HEAD part one step along the facing; they break together, and only the foot part drops the
 * item.
 */
public class TortureRackBlock extends HorizontalDirectionalBlock {

    /**
     * m_7912_ gives the serialized values of the part property, head and foot.
     */
    public enum Part implements StringRepresentable {
        HEAD, FOOT;

        @Override
        public String m_7912_() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public static final EnumProperty<Part> PART = EnumProperty.m_61587_("part", Part.class);

    public TortureRackBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default part is FOOT, so the placement state is always the foot.
        m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH).m_61124_(PART, Part.FOOT));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_, PART);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Unlike TallPropBlock, the facing is the placer's look itself, not its opposite, and the
        // head goes that way: looking east puts the head one block east.
        Direction direction = context.m_8125_();
        BlockPos head = context.m_8083_().m_121945_(direction);
        Level level = context.m_43725_();
        // The head goes one step along the facing, so that cell must be free.
        return level.m_8055_(head).m_60629_(context) && level.m_6857_().m_61937_(head) ? m_49966_().m_61124_(f_54117_, direction) : null;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // The head copies the foot's facing, so both parts agree on where the other one is.
        level.m_7731_(pos.m_121945_(state.m_61143_(f_54117_)), state.m_61124_(PART, Part.HEAD), 3);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // A HEAD facing north watches the south side, where its foot is. Changes from any other
        // side pass to the base class.
        if (direction == towardOtherPart(state) && TallPropBlock.partnerLost(state, neighbor, PART)) {
            return Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, direction, neighbor, level, pos, neighborPos);
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // For a foot facing east this clears the block to the east, before the base call runs
        // while this part is still in place.
        TallPropBlock.clearPartner(level, pos.m_121945_(towardOtherPart(state)), state, PART, player);
        super.m_5707_(level, pos, state, player);
    }

    /** A FOOT looks along its facing and a HEAD against it. */
    private static Direction towardOtherPart(BlockState state) {
        Direction facing = state.m_61143_(f_54117_);
        // Both parts share one facing, so the direction to the partner is derived from the part
        // value alone.
        return state.m_61143_(PART) == Part.FOOT ? facing : facing.m_122424_();
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is applied as the rotation the mirror makes of the current facing, which goes
        // through m_6843_ for the whole state.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
    }
}
