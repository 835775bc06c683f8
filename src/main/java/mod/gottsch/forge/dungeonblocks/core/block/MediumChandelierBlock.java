/*
 * Chandelier block with a fixed iron-style shape and a flame table built from two ring calls,
 * spawning flames there while LIT is true. The static flames method passes that table to flamesAt
 * with a caller-supplied placement function, so other code in the package can reuse the same
 * points.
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

public class MediumChandelierBlock extends ChandelierBlock {
	/**
	 * This matches LargeChandelierBlock.IRON_SHAPE, except that the hub box starts at y 2 instead
	 * of 0.
	 */
	static final VoxelShape SHAPE = Shapes.m_83124_(
			Block.m_49796_(0.0, 3.0, 0.0, 16.0, 4.5, 16.0),
			Block.m_49796_(6.5, 2.0, 6.5, 9.5, 6.0, 9.5),
			Block.m_49796_(7.0, 6.0, 7.0, 9.0, 16.0, 9.0));
	/**
	 * The rim points come first and the inner points after them, in the order concat joins them.
	 */
	private static final double[][] FLAMES = concat(
			ring(20.0, 8, 22.5, 10.5),   // outer rim
			ring(9.0, 4, 0.0, 10.5));   // inner ring
public MediumChandelierBlock(BlockBehaviour.Properties pProperties) {
		super(pProperties);
	}
@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		return SHAPE;
	}
@Override
	public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource rand) {
		if (state.m_61143_(LIT)) {
            // Each flame point is moved by the block's coordinates.
            flames(level, rand, at -> new Vec3(pos.m_123341_() + at.x, pos.m_123342_() + at.y, pos.m_123343_() + at.z));
		}
	}
	/**
	 * The ring-built table goes to flamesAt, while the bone variant passes its literal pairs to
	 * ChandelierBlock.flames, so keep each table with the helper it is given now.
	 */
	static void flames(Level worldIn, RandomSource rand, Function<Vector3f, Vec3> place) {
		flamesAt(FLAMES, worldIn, rand, place);
	}
}
