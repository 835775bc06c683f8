/*
 * Chandelier block with a fixed bone-style shape and a literal table of eight flame points,
 * spawning flames there while LIT is true. The static flames method hands that table to
 * ChandelierBlock.flames with a caller-supplied placement function, so other code in the package
 * can reuse these positions.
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

public class MediumBoneChandelierBlock extends ChandelierBlock {
	/**
	 * This uses the same three boxes as LargeChandelierBlock.BONE_SHAPE, kept here as a separate
	 * package-visible constant.
	 */
	static final VoxelShape SHAPE = Shapes.m_83124_(
			Block.m_49796_(0.0, 1.5, 0.0, 16.0, 3.5, 16.0),
			Block.m_49796_(6.0, 0.0, 6.0, 10.0, 12.5, 10.0),
			Block.m_49796_(7.0, 12.5, 7.0, 9.0, 16.0, 9.0));
	/**
	 * The eight pairs lie 14 units from (8, 8), e.g. {22, 8} is 14 along one axis and {17.9, 17.9}
	 * is 9.9 along each, about 14 on the diagonal.
	 */
	private static final double[][] FLAMES = {
		{ 22.0, 8.0 }, { 17.9, 17.9 }, { 8.0, 22.0 }, { -1.9, 17.9 },
		{ -6.0, 8.0 }, { -1.9, -1.9 }, { 8.0, -6.0 }, { 17.9, -1.9 } };
	public MediumBoneChandelierBlock(BlockBehaviour.Properties pProperties) {
		super(pProperties);
	}
	@Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }
	@Override
	public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource rand) {
		if (state.m_61143_(LIT)) {
			// Each point from the table is moved by the block's coordinates to give the spawn
			// position.
			flames(level, rand, at -> new Vec3(pos.m_123341_() + at.x, pos.m_123342_() + at.y, pos.m_123343_() + at.z));
		}
	}
	/**
	 * This is static, so callers without a block instance can reuse the same table with their own
	 * position mapping.
	 */
	static void flames(Level worldIn, RandomSource rand, Function<Vector3f, Vec3> place) {
		ChandelierBlock.flames(FLAMES, worldIn, rand, place);
	}
}
