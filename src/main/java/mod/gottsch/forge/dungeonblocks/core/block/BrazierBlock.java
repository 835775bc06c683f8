/*
 * Models a brazier whose block state holds a fire kind and a waterlogged flag, and whose light
 * output is that fire kind's light level. A player using it with an empty hand puts out any fire,
 * including embers. Holding one of three items lights it, unless it is already lit or waterlogged.
 * Water entering the block sets waterlogged and clears the fire in a single write, then schedules
 * a fluid tick. Neighbour updates and fluid reads go through Waterlogging, and the random display
 * tick emits particles and sounds that depend on the fire kind.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import java.util.function.ToIntFunction;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Braziers may be waterlogged; water flowing in always
 * extinguishes their fire.
 *
 */
public class BrazierBlock extends Block implements SimpleWaterloggedBlock {

    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
    /**
     * Serialized values come from each BrazierFire's name.
     */
    public static final EnumProperty<BrazierFire> FIRE = EnumProperty.m_61587_("fire",BrazierFire.class);
    /**
     * Reads the light level from the state's fire kind, for example LIT gives 15, SOUL 10, EMBERS
     * 3 and NONE 0.
     */
    public static final ToIntFunction<BlockState> LIGHT_EMISSION = (state) -> {
        return state.m_61143_(FIRE).getLightLevel();
    };
    /**
     * Box in sixteenths of a block: 2 to 14 across x and z and 4 to 15 high, used for every state.
     */
    protected static final VoxelShape AABB = Block.m_49796_(2.0D, 4.0D, 2.0D, 14.0D, 15.0D, 14.0D);

    public BrazierBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FIRE, BrazierFire.NONE).m_61124_(WATERLOGGED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        // Both properties must be registered here, because every state change in this class sets
        // FIRE or WATERLOGGED.
        builder.m_61104_(FIRE).m_61104_(WATERLOGGED);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(FIRE, BrazierFire.NONE).m_61124_(WATERLOGGED, Waterlogging.placedInWater(context));
    }

    @SuppressWarnings("deprecation")
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Needs the player's ability flag and an empty hand; any fire other than NONE counts, so
        // embers can be put out too.
        if (player.m_150110_().f_35938_ && player.m_21120_(hand).m_41619_() && state.m_61143_(FIRE) != BrazierFire.NONE) {
            extinguish(player, state, level, pos);
            return InteractionResult.m_19078_(level.f_46443_);
        }
        else if (player.m_150110_().f_35938_ && (player.m_21120_(hand).m_150930_(Blocks.f_50081_.m_5456_()) || player.m_21120_(hand).m_150930_(Blocks.f_50139_.m_5456_()) || player.m_21120_(hand).m_150930_(Items.f_42409_))
                && canBeLit(state) && !state.m_61143_(WATERLOGGED)) {
            // Only the second item gives soul fire; the other two give LIT. Because canBeLit
            // excludes LIT and SOUL, lighting starts from NONE or EMBERS.
            final boolean isSoul = player.m_21120_(hand).m_150930_(Blocks.f_50139_.m_5456_());
            setFire(level, state, pos, isSoul ? BrazierFire.SOUL : BrazierFire.LIT);
            level.m_142346_(player, GameEvent.f_157792_, pos);
            // use durability
            if (player.m_21120_(hand).m_150930_(Items.f_42409_)) {
                // Costs one durability point only for the third item; the callback runs if the
                // stack breaks.
                player.m_21120_(hand).m_41622_(1, player, user -> user.m_21190_(hand));
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        else {
            return InteractionResult.PASS;
        }
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        final BrazierFire fire = state.m_61143_(FIRE);
        if (fire == BrazierFire.NONE) {
            return;
        }

        if (fire == BrazierFire.EMBERS) {
            // Embers show one particle on about 1 in 20 calls. The x and z offsets are a random
            // fraction divided by 4 with a random sign, so each stays within 0.25 to 0.75 of the
            // block.
            if (random.m_188503_(20) == 0) {
                level.m_7106_(ParticleTypes.f_123762_, pos.m_123341_() + 0.5D + random.m_188500_()/4.0D * (random.m_188499_() ? 1 : -1), pos.m_123342_() + 0.4D, pos.m_123343_() + 0.5D + random.m_188500_()/4.0D * (random.m_188499_() ? 1 : -1), 0.0D, 0.005D, 0.0D);
            }
            return;
        }
        // LIT and SOUL play a sound with a particle on about 1 in 10 calls.
        if (random.m_188503_(10) == 0) {
            level.m_7785_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, SoundEvents.f_11784_, SoundSource.BLOCKS, 0.5F + random.m_188501_(), random.m_188501_() * 0.7F + 0.6F, false);
            level.m_7106_(ParticleTypes.f_123762_, pos.m_123341_() + 0.5D + random.m_188500_()/4.0D * (random.m_188499_() ? 1 : -1), pos.m_123342_() + 0.4D, pos.m_123343_() + 0.5D + random.m_188500_()/4.0D * (random.m_188499_() ? 1 : -1), 0.0D, 0.005D, 0.0D);
        }
        if (random.m_188503_(5) == 0) {
            // The bound of 1 always returns 0, so this loop runs exactly once.
            for(int i = 0; i < random.m_188503_(1) + 1; ++i) {
                if(fire == BrazierFire.SOUL) {
                    // Soul particles are spread by (r - 0.5) / 3, which is within one sixth of a
                    // block of the centre.
                    level.m_7106_(ParticleTypes.f_123745_, pos.m_123341_() + 0.5D + (random.m_188500_() - 0.5D)/3D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D + (random.m_188500_() - 0.5D)/3D, 0.0D, (5.0E-5D), 0.0D);
                } else {
                    // Other fires spawn at the centre with a random horizontal velocity of 0 to
                    // 0.5 on x and z.
                    level.m_7106_(ParticleTypes.f_123756_, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, (random.m_188501_() / 2.0F), (5.0E-5D), (random.m_188501_() / 2.0F));
                }
            }
        }
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return AABB;
    }

    @Override
    public boolean m_7361_(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluidState) {
        // Reacts only when the block is not yet waterlogged and the fluid is the one accepted
        // type; otherwise it returns false so the fluid is refused.
        if (!state.m_61143_(WATERLOGGED) && fluidState.m_76152_() == Fluids.f_76193_) {
            // Captured so the extinguish sound and event play only if a fire, embers included, was
            // actually out before the write.
            boolean wasBurning = state.m_61143_(FIRE) != BrazierFire.NONE;
            // always extinguish the fire
            level.m_7731_(pos, state.m_61124_(WATERLOGGED, true).m_61124_(FIRE, BrazierFire.NONE), 3);
            // schedule
            level.m_186469_(pos, fluidState.m_76152_(), fluidState.m_76152_().m_6718_(level));
            if (wasBurning) {
                level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 1.0F, 1.0F);
                level.m_142346_(null, GameEvent.f_157792_, pos);
            }

            return true;
        } else {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        // Keeps contained water ticking before the normal neighbour handling.
        Waterlogging.tickWater(state, level, pos);
        return super.m_7417_(state, direction, neighbour, level, pos, neighbourPos);
    }

    @SuppressWarnings("deprecation")
    @Override
    public FluidState m_5888_(BlockState state) {
        return Waterlogging.fluid(state, super.m_5888_(state));
    }

    /**
     * States without FIRE return false, so any block state can be passed; embers do not count as
     * lit.
     */
    public static boolean isLit(BlockState state) {
        if (!state.m_61138_(FIRE)) return false;
        BrazierFire fire = state.m_61143_(FIRE);
        return fire == BrazierFire.LIT || fire == BrazierFire.SOUL;
    }

    protected boolean canBeLit(BlockState state) {
        // True for NONE and EMBERS only.
        return state.m_61138_(FIRE) && !isLit(state);
    }

    /**
     * The sound has no source player, so every nearby player hears it. The game event is credited
     * to the player, who may be null.
     */
    public static void extinguish(@Nullable Player player, BlockState state, LevelAccessor level, BlockPos pos) {
        setFire(level, state, pos, BrazierFire.NONE);
        level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 1.0F, 1.0F);
        level.m_142346_(player, GameEvent.f_157792_, pos);
    }

    private static void setFire(LevelAccessor level, BlockState state, BlockPos pos, BrazierFire fire) {
        // Changes only FIRE, so the waterlogged flag and any other properties are kept.
        level.m_7731_(pos, state.m_61124_(FIRE, fire), 11);
    }

    //	------------------------------
//	Enums

    public enum BrazierFire implements StringRepresentable {
        NONE("none", 0), EMBERS("embers", 3), SOUL("soul", 10), LIT("lit", 15);

        private final String name;
        private final int lightLevel;


        BrazierFire(String name, int lightLevel) {
            this.name = name;
            this.lightLevel = lightLevel;
        }

        public int getLightLevel() {
            return this.lightLevel;
        }

        @Override
        public String toString() {
            return name;
        }

        public String getName() {
            return this.name;
        }

        public String m_7912_() {
            return this.getName();
        }
    }
}
