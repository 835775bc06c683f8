/*
 * Waterloggable bowl whose CONTENTS property advances on an empty-handed use and drives its light,
 * sounds and particles. A use with an empty hand and the player's f_35938_ flag set writes the
 * next contents, plays a sound picked by the new value and emits a game event; this happens only
 * when the level's f_46443_ flag is false. Placement, neighbour updates and the reported fluid go
 * through the Waterlogging helper. Taking in a fluid empties a bowl holding soul fire, and
 * m_214162_ does nothing unless soul fire is present.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import java.util.Locale;
import java.util.function.ToIntFunction;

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
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A waterloggable bowl. Using it with an empty hand cycles its contents:
 * empty → blood → soul fire → empty; soul fire is skipped under water.
 */
public class OfferingBowlBlock extends Block implements SimpleWaterloggedBlock {

	public enum Contents implements StringRepresentable {
		EMPTY,
		BLOOD,
		SOUL_FIRE;

		/**
		 * Values are serialised as their lowercase names, e.g. soul_fire.
		 */
		@Override
		public String m_7912_() {
			return this.name().toLowerCase(Locale.ROOT);
		}

		Contents next(boolean underwater) {
			// The step wraps by modulo, so SOUL_FIRE (2) + 1 = 3 and 3 % 3 = 0, giving EMPTY.
			final Contents next = values()[(this.ordinal() + 1) % values().length];
			// Under water, SOUL_FIRE is skipped by stepping once more, e.g. from BLOOD it moves on
			// to EMPTY; the recursion stops because the value after SOUL_FIRE is EMPTY.
			return (underwater && next == SOUL_FIRE) ? next.next(true) : next;
		}
	}

	public static final EnumProperty<Contents> CONTENTS = EnumProperty.m_61587_("contents", Contents.class);
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

	/**
	 * Only soul fire gives light, at level 10; empty and blood give 0.
	 */
	public static final ToIntFunction<BlockState> LIGHT_EMISSION = state ->
			state.m_61143_(CONTENTS) == Contents.SOUL_FIRE ? 10 : 0;

	/**
	 * The shape is built from a 4-wide base 2 high under an 8-wide bowl from y 2 to 6, both
	 * centred on x and z.
	 */
	private static final VoxelShape SHAPE = Shapes.m_83110_(
			Block.m_49796_(6.0, 0.0, 6.0, 10.0, 2.0, 10.0),
			Block.m_49796_(4.0, 2.0, 4.0, 12.0, 6.0, 12.0));

	public OfferingBowlBlock(BlockBehaviour.Properties props) {
		super(props);
		m_49959_(f_49792_.m_61090_().m_61124_(CONTENTS, Contents.EMPTY).m_61124_(WATERLOGGED, false));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(CONTENTS, WATERLOGGED);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext ctx) {
		// WATERLOGGED comes from the placement context, while contents always start at the default
		// EMPTY.
		return m_49966_().m_61124_(WATERLOGGED, Waterlogging.placedInWater(ctx));
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		return SHAPE;
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// open hand only — any held item keeps its normal right-click meaning
		if (player.m_21120_(hand).m_41619_() && player.m_150110_().f_35938_) {
			if (!level.f_46443_) {
				// The current WATERLOGGED value decides whether soul fire may be chosen, e.g. a
				// waterlogged bowl holding BLOOD goes to EMPTY.
				final Contents next = state.m_61143_(CONTENTS).next(state.m_61143_(WATERLOGGED));
				level.m_7731_(pos, state.m_61124_(CONTENTS, next), 3);
				// The sound follows the new contents: one for soul fire, one for blood and a third
				// for EMPTY.
				level.m_5594_(null, pos,
						next == Contents.SOUL_FIRE ? SoundEvents.f_11942_ :
						next == Contents.BLOOD ? SoundEvents.f_11778_ : SoundEvents.f_11937_,
						SoundSource.BLOCKS, 0.6F, 0.8F + level.f_46441_.m_188501_() * 0.4F);
				level.m_142346_(player, GameEvent.f_157792_, pos);
			}
			return InteractionResult.m_19078_(level.f_46443_);
		}
		return InteractionResult.PASS;
	}

	/**
	 * Water puts out soul fire; blood stays put.
	 */
	@Override
	public boolean m_7361_(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluid) {
		// If the inherited handling refuses the fluid, the contents stay as they are and false is
		// returned.
		if (!SimpleWaterloggedBlock.super.m_7361_(level, pos, state, fluid)) {
			return false;
		}
		// The check uses the passed state, but the write re-reads the block now in the world, so
		// any change the inherited call just made is kept while the contents become EMPTY.
		if (state.m_61143_(CONTENTS) == Contents.SOUL_FIRE) {
			level.m_7731_(pos, level.m_8055_(pos).m_61124_(CONTENTS, Contents.EMPTY), 3);
		}
		return true;
	}

	@Override
	public BlockState m_7417_(BlockState state, Direction face, BlockState foreign, LevelAccessor level, BlockPos pos, BlockPos foreignPos) {
		// Every neighbour update passes through Waterlogging.tickWater first, and the parent's
		// resulting state is then returned unchanged.
		Waterlogging.tickWater(state, level, pos);
		return super.m_7417_(state, face, foreign, level, pos, foreignPos);
	}

	@Override
	public FluidState m_5888_(BlockState state) {
		// The parent's fluid state is handed to Waterlogging.fluid, which decides the value
		// actually reported.
		return Waterlogging.fluid(state, super.m_5888_(state));
	}

	/** Occasional particles and ambient sound while soul fire burns. */
	@Override
	public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource rand) {
		// Blood and empty bowls return at once, so they never show particles or play ambient
		// sound.
		if (state.m_61143_(CONTENTS) != Contents.SOUL_FIRE) {
			return;
		}
		if (rand.m_188503_(8) == 0) {
			// The particle's x and z are 0.4 into the block plus a random term scaled by 0.2, and
			// its y is 0.6 up.
			level.m_7106_(ParticleTypes.f_123745_, pos.m_123341_() + 0.4 + rand.m_188500_() * 0.2,
					pos.m_123342_() + 0.6, pos.m_123343_() + 0.4 + rand.m_188500_() * 0.2, 0.0, 0.02, 0.0);
		}
		// The sound check is separate from the particle check, so one call can produce both,
		// either or neither.
		if (rand.m_188503_(24) == 0) {
			level.m_7785_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
					SoundEvents.f_11784_, SoundSource.BLOCKS, 0.4F, 0.8F + rand.m_188501_() * 0.4F, false);
		}
	}
}
