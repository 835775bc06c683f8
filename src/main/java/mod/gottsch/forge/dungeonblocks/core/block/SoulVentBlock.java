/*
 * Models a vent block that can be lit or doused and can hold water, and gives off light only while
 * lit. Both placing it in water and water flowing into it leave it doused, and a waterlogged vent
 * cannot be relit. A player passing the ability check can douse it with a shovel-capable item or
 * relight it with one of three items. While lit and open above, the client shows mist and other
 * particles at random.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import java.util.function.ToIntFunction;

import mod.gottsch.forge.dungeonblocks.core.particle.ModParticles;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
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
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.ToolActions;

public class SoulVentBlock extends Block implements SimpleWaterloggedBlock {

	public static final BooleanProperty LIT = BlockStateProperties.f_61443_;
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

	/**
	 * Gives light level 10 while lit and 0 while doused, so dousing also darkens the vent.
	 */
	public static final ToIntFunction<BlockState> LIGHT_EMISSION = state -> state.m_61143_(LIT) ? 10 : 0;

	public SoulVentBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// A vent placed outside water starts lit and dry.
		m_49959_(f_49792_.m_61090_()
				.m_61124_(LIT, true)
				.m_61124_(WATERLOGGED, false)
				);
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(LIT, WATERLOGGED);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// Placing the vent in water makes it waterlogged and doused together.
		boolean water = Waterlogging.placedInWater(context);
		return m_49966_()
				.m_61124_(WATERLOGGED, water)
				.m_61124_(LIT, !water);
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		ItemStack held = player.m_21120_(hand);
		// Players whose ability flag f_35938_ is false get PASS, so only the ability check
		// controls all interaction.
		if (!player.m_150110_().f_35938_) {
			return InteractionResult.PASS;
		}
		boolean lit = state.m_61143_(LIT);
		// Dousing needs a lit vent and an item that can do the shovel dig action.
		if (lit && held.canPerformAction(ToolActions.SHOVEL_DIG)) {
			// Only the server changes the world. Both sides still return the side-dependent
			// success result below.
			if (!level.f_46443_) {
				douse(state, level, pos);
				level.m_142346_(player, GameEvent.f_157792_, pos);
				// The shovel loses one point of durability, and the callback runs when it breaks
				// in that hand.
				held.m_41622_(1, player, entity -> entity.m_21190_(hand));
			}
			return InteractionResult.m_19078_(level.f_46443_);
		}
		// Relighting needs a vent that is unlit and not waterlogged, plus one of three items.
		// Water therefore blocks relighting until the vent is drained.
		if (!lit && !state.m_61143_(WATERLOGGED) && (held.m_150930_(Items.f_42409_) || held.m_150930_(Items.f_42613_) || held.m_150930_(Items.f_42053_))) {
			if (!level.f_46443_) {
				level.m_7731_(pos, state.m_61124_(LIT, true), 3);
				// The sound depends on the item: one for f_42613_, one for f_42053_ and a third
				// for f_42409_.
				level.m_5594_(null, pos,
						held.m_150930_(Items.f_42613_) ? SoundEvents.f_11874_
								: (held.m_150930_(Items.f_42053_) ? SoundEvents.f_12404_ : SoundEvents.f_11942_),
						SoundSource.BLOCKS, 1.0F, 1.0F);
				level.m_142346_(player, GameEvent.f_157792_, pos);
				// Item f_42409_ is damaged. The other two are used up one at a time unless the
				// player has ability f_35937_.
				if (held.m_150930_(Items.f_42409_)) {
					held.m_41622_(1, player, entity -> entity.m_21190_(hand));
				} else if (!player.m_150110_().f_35937_) {
					held.m_41774_(1);
				}
			}
			return InteractionResult.m_19078_(level.f_46443_);
		}
		return InteractionResult.PASS;
	}

	private static void douse(BlockState state, LevelAccessor level, BlockPos pos) {
		// This sets LIT false with flag 3 and plays a half-volume sound. It does not check the
		// side, so callers must decide where it runs.
		level.m_7731_(pos, state.m_61124_(LIT, false), 3);
		level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.5F, 1.0F);
	}

	@Override
	public boolean m_7361_(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluid) {
		// Only water is accepted, and only into a vent that is not already waterlogged. Lava, or a
		// second fill, returns false.
		if (!state.m_61143_(WATERLOGGED) && fluid.m_76152_() == Fluids.f_76193_) {
			if (state.m_61143_(LIT)) {
				douse(state, level, pos);
				// The local state must be updated too. Otherwise the waterlogged write below would
				// be built from the old state and set LIT back to true.
				state = state.m_61124_(LIT, false);
			}
			level.m_7731_(pos, state.m_61124_(WATERLOGGED, true), 3);
			// Schedules a tick for the new water using that fluid's own delay.
			level.m_186469_(pos, fluid.m_76152_(), fluid.m_76152_().m_6718_(level));
			return true;
		}
		return false;
	}

	/**
	 * Client-side effects only, while lit and not covered from above: mist
	 * particles most ticks, an occasional extra particle, and a rare particle
	 * with a sound.
	 */
	@Override
	public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
		// Does nothing while doused, or when the block above passes the face check on its downward
		// side.
		if (!state.m_61143_(LIT) || level.m_8055_(pos.m_7494_()).m_60783_(level, pos.m_7494_(), Direction.DOWN)) {
			return;
		}
		// x and z fall within 0.2..0.8 of the block, so the particles stay away from its edges.
		double x = pos.m_123341_() + 0.2D + random.m_188500_() * 0.6D;
		double z = pos.m_123343_() + 0.2D + random.m_188500_() * 0.6D;
		double y = pos.m_123342_() + 0.95D;

		// Mist appears about 2 ticks in 3, drifting slowly upward with a small random sideways
		// drift.
		if (random.m_188503_(3) != 0) {
			level.m_7106_(ModParticles.SOUL_MIST_PARTICLE.get(),
					x, y, z,
					(random.m_188500_() - 0.5D) * 0.01D,
					0.012D + random.m_188500_() * 0.012D,
					(random.m_188500_() - 0.5D) * 0.01D);
		}
		// There is a 1 in 6 chance of an extra particle going straight up.
		if (random.m_188503_(6) == 0) {
			level.m_7106_(ParticleTypes.f_123745_, x, y, z,
					0.0D, 0.02D, 0.0D);
		}
		// Rarely, 1 in 120, there is a faster particle plus a quiet sound with its pitch varied
		// between 0.8 and 1.2.
		if (random.m_188503_(120) == 0) {
			level.m_7106_(ParticleTypes.f_123746_, x, y, z,
					0.0D, 0.03D, 0.0D);
			level.m_245747_(pos, SoundEvents.f_12404_, SoundSource.BLOCKS,
					0.4F, 0.8F + random.m_188501_() * 0.4F, false);
		}
	}

	@Override
	public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
		// Waterlogging.tickWater runs on every neighbour update, before the normal update
		// handling.
		Waterlogging.tickWater(state, level, pos);
		return super.m_7417_(state, direction, neighbour, level, pos, neighbourPos);
	}

	@Override
	public FluidState m_5888_(BlockState state) {
		return Waterlogging.fluid(state, super.m_5888_(state));
	}

	@Override
	public boolean m_7420_(BlockState state, BlockGetter getter, BlockPos pos) {
		// This check gives false for every state, whether or not the vent is waterlogged.
		return false;
	}
}
