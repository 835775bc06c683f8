/*
 * Gives a chandelier a fixed shape and, on random display ticks while LIT, spawns flames at four
 * fixed offsets. It does this by handing the FLAMES table to ChandelierBlock.flames together with
 * a mapping that adds the block position to each offset.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3f;

public class BoneChandelierBlock extends ChandelierBlock {
	/**
	 * A wide body up to 10 px high is joined to a 2 by 2 px stem that reaches the top of the
	 * block.
	 */
	static final VoxelShape SHAPE = Shapes.m_83110_(
		Block.m_49796_(0.5, 0, 0.5, 15.5, 10, 15.5),
		Block.m_49796_(7, 10, 7, 9, 16, 9));

	/** Flame positions {x, z}. */
	private static final double[][] FLAMES = {{8, 3}, {8, 13}, {3, 8}, {13, 8}};

	public BoneChandelierBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
		if (state.m_61143_(LIT)) {
			// Offsets are relative to the block's minimum corner: each world position is pos plus
			// the offset on every axis.
			flames(level, random, at -> new Vec3(pos.m_123341_() + at.x, pos.m_123342_() + at.y, pos.m_123343_() + at.z));
		}
	}

	/**
	 * Spawns the flames at each flame position; {@code place} maps a flame offset to a world position.
	 */
	static void flames(Level level, RandomSource random, Function<Vector3f, Vec3> place) {
		// Only this class's four-entry FLAMES table is supplied here; the caller's place function
		// decides where the offsets land.
		ChandelierBlock.flames(FLAMES, level, random, place);
	}
}
