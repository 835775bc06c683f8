/*
 * A wall block facing one horizontal direction, whose remains property picks what sits in its
 * recess; the soul lamp value gives off light and particles. Placement takes the facing from the
 * placing context and picks the remains by weighted hash of the position, so a given spot repeats
 * its choice. Players allowed to build change it by hand: a soul torch lights it, an empty hand
 * takes the torch from a lit niche, and otherwise cycles the remains. Collision shapes per facing
 * come from a static table built once.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A wall niche holding skulls, bones, or a soul torch.
 */
public class CatacombNicheBlock extends HorizontalDirectionalBlock {
    /**
     * Order matters: next() wraps at SOUL_LAMP's ordinal, so SOUL_LAMP must stay last for the
     * cycle to skip it.
     */
    public enum Remains implements StringRepresentable {
        EMPTY(1),
        SKULL(2),
        BONES(2),
        SKULL_AND_BONES(3),
        SKULLS(2),
        SKULL_HEAP(2),
        SOUL_LAMP(0);

        /**
         * Relative chance of being picked at placement; the weights sum to 12, and SOUL_LAMP's
         * zero keeps it out of the pick.
         */
        private final int weight;

        Remains(int weight) {
            this.weight = weight;
        }

        @Override
        public String m_7912_() {
            // The lowercase constant name, such as skull_and_bones, is the text the remains
            // property uses for this value.
            return name().toLowerCase(Locale.ROOT);
        }

        /** Cycles through the remains, never reaching the soul lamp. */
        Remains next() {
            // Taken modulo 6 over the first six constants, so SKULL_HEAP (ordinal 5) wraps to
            // EMPTY and a lit state is reached only through a torch.
            return values()[(ordinal() + 1) % SOUL_LAMP.ordinal()];
        }

        /**
         * Weighted pick from a hash of the position, so the same spot always
         * gets the same remains.
         */
        static Remains at(BlockPos pos) {
            // floorMod keeps the seed in 0..11 even for a negative hash; then seed 0 gives EMPTY,
            // 1-2 SKULL, 3-4 BONES, 5-7 SKULL_AND_BONES, 8-9 SKULLS and 10-11 SKULL_HEAP.
            int seed = (int) Math.floorMod(Mth.m_14057_(pos), (long) Arrays.stream(values()).mapToInt(r -> r.weight).sum());
            for (Remains remains : values()) {
                seed -= remains.weight;
                if (seed < 0) return remains;
            }
            return SKULL_AND_BONES;
        }
    }

    public static final EnumProperty<Remains> REMAINS = EnumProperty.m_61587_("remains", Remains.class);

    /** Light level of a lit soul lamp. */
    private static final int LAMP_LIGHT = 3;

    /** A full block with the recess cut out, per facing. */
    private static final Map<Direction, VoxelShape> SHAPES = new EnumMap<>(Direction.class);
    static {
        // Coordinates are in sixteenths of a block; the north recess spans z 0 to 12, so it opens
        // on the north face and leaves a 4-pixel back wall, and each other facing moves the open
        // side to match.
        SHAPES.put(Direction.NORTH, cut(Block.m_49796_(2, 2, 0, 14, 14, 12)));
        SHAPES.put(Direction.SOUTH, cut(Block.m_49796_(2, 2, 4, 14, 14, 16)));
        SHAPES.put(Direction.WEST, cut(Block.m_49796_(0, 2, 2, 12, 14, 14)));
        SHAPES.put(Direction.EAST, cut(Block.m_49796_(4, 2, 2, 16, 14, 14)));
    }

    /**
     * Subtracts the recess from a full block.
     */
    private static VoxelShape cut(VoxelShape recess) {
        return Shapes.m_83113_(Shapes.m_83144_(), recess, BooleanOp.f_82685_);
    }

    public CatacombNicheBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Default state only; placement replaces the remains with a position-based pick.
        m_49959_(f_49792_.m_61090_()
                .m_61124_(f_54117_, Direction.NORTH)
                .m_61124_(REMAINS, Remains.SKULL_AND_BONES));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_, REMAINS);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Remains come from Remains.at, so breaking and placing again at the same spot gives the
        // same remains.
        return m_49966_()
                .m_61124_(f_54117_, context.m_8125_().m_122424_())
                .m_61124_(REMAINS, Remains.at(context.m_8083_()));
    }

    /** Light level emitted by the given state. */
    public static int lightOf(BlockState state) {
        // Only a lit niche gives off light, at LAMP_LIGHT (3); every other remains value gives 0.
        return state.m_61143_(REMAINS) == Remains.SOUL_LAMP ? LAMP_LIGHT : 0;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        // Read before any change; it decides between lighting, unlighting and cycling below.
        boolean lit = state.m_61143_(REMAINS) == Remains.SOUL_LAMP;

        // Only players allowed to build may change the niche.
        if (!player.m_150110_().f_35938_) return InteractionResult.PASS;

        // A soul torch lights an unlit niche.
        if (held.m_150930_(Items.f_42053_) && !lit) {
            // State, sound, game event and item use happen only on the server; the client just
            // returns the matching result.
            if (!level.f_46443_) {
                level.m_7731_(pos, state.m_61124_(REMAINS, Remains.SOUL_LAMP), 3);
                level.m_5594_(null, pos, SoundEvents.f_12404_, SoundSource.BLOCKS, 1f, 1f);
                level.m_142346_(player, GameEvent.f_157792_, pos);
                // The torch is consumed unless the player's f_35937_ ability flag is set.
                if (!player.m_150110_().f_35937_) held.m_41774_(1);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // A held torch on a lit niche also lands here and passes, since the hand is not empty; so
        // does every other held item.
        if (!held.m_41619_()) return InteractionResult.PASS;

        // An empty hand takes the torch back out of a lit niche.
        if (lit) {
            if (!level.f_46443_) {
                // Unlighting leaves the niche EMPTY, not the remains it had before the torch.
                level.m_7731_(pos, state.m_61124_(REMAINS, Remains.EMPTY), 3);
                level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.5f, 1f);
                level.m_142346_(player, GameEvent.f_157792_, pos);
                // The torch goes back into the now empty hand, under the same flag that governs
                // its use.
                if (!player.m_150110_().f_35937_) player.m_21008_(hand, new ItemStack(Items.f_42053_));
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Otherwise an empty hand cycles to the next remains.
        if (!level.f_46443_) {
            // Pitch is 0.8 plus up to 0.4 times the level's random float, so repeated clicks sound
            // varied.
            level.m_7731_(pos, state.m_61124_(REMAINS, state.m_61143_(REMAINS).next()), 3);
            level.m_5594_(null, pos, SoundEvents.f_11710_, SoundSource.BLOCKS, 1f, 0.8f + level.f_46441_.m_188501_() * 0.4f);
            level.m_142346_(player, GameEvent.f_157792_, pos);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_213646_(BlockState state, ServerLevel level, BlockPos pos, ItemStack tool, boolean dropXp) {
        super.m_213646_(state, level, pos, tool, dropXp);
        if (state.m_61143_(REMAINS) == Remains.SOUL_LAMP) {
            // After the normal drops, a lit niche adds the soul torch its state holds.
            m_49840_(level, pos, new ItemStack(Items.f_42053_));
        }
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Particles appear only for a lit niche, and only when the random draw with bound 4 is
        // zero.
        if (state.m_61143_(REMAINS) != Remains.SOUL_LAMP || random.m_188503_(4) != 0) return;
        // The flame sits slightly off centre along the facing.
        Direction facing = state.m_61143_(f_54117_);
        // Centre plus 0.125 times the facing's step: a facing with x step 1 puts the flame at
        // x+0.625; it drifts up at 0.005.
        level.m_7106_(ParticleTypes.f_123745_,
                pos.m_123341_() + 0.5 + facing.m_122429_() * 0.125,
                pos.m_123342_() + 0.6,
                pos.m_123343_() + 0.5 + facing.m_122431_() * 0.125,
                0, 0.005, 0);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The table covers all four horizontal facings, the only values the facing property takes.
        return SHAPES.get(state.m_61143_(f_54117_));
    }

    @Override
    public boolean m_7923_(BlockState state) {
        return true;
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Only the facing turns; the remains are kept.
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is applied as the rotation the mirror yields for the current facing.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
    }
}
