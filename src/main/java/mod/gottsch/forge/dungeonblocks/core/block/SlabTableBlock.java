/*
 * Builds a two-block table that behaves like a bed: the placed block is the FOOT half and the
 * server adds the HEAD half one step along the placer's facing. Each half finds its partner
 * through towardOtherHalf, which neighbour updates and creative breaking both use. A half turns
 * into air when TallPropBlock.partnerLost reports that its partner has gone. The hitbox puts the
 * leg on the outer end of each half, so a finished table has a leg at each far end.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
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
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/*
 * Two-block table: the tabletop slab sits at the top of the block, with a leg
 * and foot at the outer end of each half.
 */
public class SlabTableBlock extends HorizontalDirectionalBlock {

	/**
	 * FOOT is the half that is placed (the default state), and HEAD is the half one step along the
	 * facing.
	 */
	public static final EnumProperty<BedPart> PART = BlockStateProperties.f_61391_;

	// the tabletop slab
	private static final VoxelShape TOP = Block.m_49796_(0, 12, 0, 16, 16, 16);

	/**
	 * Each shape is the shared slab plus a leg and foot at one end. Here they sit near z = 16 (leg
	 * z 11..14, foot z 10..15); the other three shapes move them to their own side.
	 */
	private static final VoxelShape SHAPE_SOUTH = Shapes.m_83124_(TOP,
			Block.m_49796_(2, 2, 11, 14, 12, 14),  // leg
			Block.m_49796_(1, 0, 10, 15, 2, 15));  // foot

	private static final VoxelShape SHAPE_NORTH = Shapes.m_83124_(TOP,
			Block.m_49796_(2, 2, 2, 14, 12, 5),
			Block.m_49796_(1, 0, 1, 15, 2, 6));

	private static final VoxelShape SHAPE_EAST = Shapes.m_83124_(TOP,
			Block.m_49796_(11, 2, 2, 14, 12, 14),
			Block.m_49796_(10, 0, 1, 15, 2, 15));

	private static final VoxelShape SHAPE_WEST = Shapes.m_83124_(TOP,
			Block.m_49796_(2, 2, 2, 5, 12, 14),
			Block.m_49796_(1, 0, 1, 6, 2, 15));

	public SlabTableBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// A new table faces NORTH as a FOOT, so getStateForPlacement only has to set the facing.
		this.m_49959_(this.f_49792_.m_61090_()
				.m_61124_(f_54117_, Direction.NORTH)
				.m_61124_(PART, BedPart.FOOT));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(f_54117_, PART);
	}

	@Override
	public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
		// Picks the outer end of this half. HEAD uses the facing and FOOT uses its opposite. For
		// example, with facing EAST the head gets SHAPE_EAST (leg at x 11..14) and the foot gets
		// WEST (leg at x 2..5).
		Direction direction = pState.m_61143_(PART) == BedPart.HEAD ? pState.m_61143_(f_54117_) : pState.m_61143_(f_54117_).m_122424_();
		return switch (direction) {
		case NORTH -> SHAPE_NORTH;
		case EAST -> SHAPE_EAST;
		case WEST -> SHAPE_WEST;
		// The default branch covers SOUTH, and also any vertical value, which a horizontal facing
		// does not hold.
		default -> SHAPE_SOUTH;
		};
	}

	@Nullable
	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		Direction direction = context.m_8125_();
		// The head will go in the block one step ahead of the placer's horizontal facing.
		BlockPos blockpos = context.m_8083_().m_121945_(direction);
		Level level = context.m_43725_();
		// Returning null cancels placement unless both checks on the head position pass, so a foot
		// is never placed without room for its head.
		return level.m_8055_(blockpos).m_60629_(context) && level.m_6857_().m_61937_(blockpos) ? this.m_49966_().m_61124_(f_54117_, direction) : null;
	}

	@Override
	public void m_6402_(Level pLevel, BlockPos pPos, BlockState pState, @Nullable LivingEntity pPlacer, ItemStack pStack) {
		super.m_6402_(pLevel, pPos, pState, pPlacer, pStack);
		// Only the server writes the head. The client receives it through the flag-3 update.
		if (!pLevel.f_46443_) {
			BlockPos blockpos = pPos.m_121945_(pState.m_61143_(f_54117_));
			// The head copies this state, with its facing, and changes only PART.
			pLevel.m_7731_(blockpos, pState.m_61124_(PART, BedPart.HEAD), 3);
			pLevel.m_6289_(pPos, Blocks.f_50016_);
			pState.m_60701_(pLevel, pPos, 3);
		}
	}

	@Override
	public BlockState m_7417_(BlockState pState, Direction pDirection, BlockState pNeighborState, LevelAccessor pLevel, BlockPos pCurrentPos, BlockPos pNeighborPos) {
		// Only updates coming from the partner's side can break the pair. Updates from any other
		// side go to the normal handling.
		if (pDirection == towardOtherHalf(pState)) {
			return TallPropBlock.partnerLost(pState, pNeighborState, PART) ? Blocks.f_50016_.m_49966_() : pState;
		} else {
			return super.m_7417_(pState, pDirection, pNeighborState, pLevel, pCurrentPos, pNeighborPos);
		}
	}

	@Override
	public void m_5707_(Level pLevel, BlockPos pPos, BlockState pState, Player pPlayer) {
		// In creative the partner is removed only if it is a matching opposite half, before the
		// usual break of this half below.
		TallPropBlock.clearPartner(pLevel, pPos.m_121945_(towardOtherHalf(pState)), pState, PART, pPlayer);

		// The normal break of this half runs after any partner removal.
		super.m_5707_(pLevel, pPos, pState, pPlayer);
	}

	/**
	 * From a FOOT the head lies along the facing, and from a HEAD the foot lies opposite it. For
	 * example, facing NORTH with the foot at z 5 puts the head at z 4, and SOUTH from the head
	 * leads back to z 5.
	 */
	protected static Direction towardOtherHalf(BlockState pState) {
		Direction facing = pState.m_61143_(f_54117_);
		return pState.m_61143_(PART) == BedPart.FOOT ? facing : facing.m_122424_();
	}

	@Override
	public BlockState m_6843_(BlockState pState, Rotation pRotation) {
		// Rotation turns only the facing. PART stays the same, so both halves keep their roles.
		return pState.m_61124_(f_54117_, pRotation.m_55954_(pState.m_61143_(f_54117_)));
	}

	@Override
	public BlockState m_6943_(BlockState pState, Mirror pMirror) {
		// The mirror is turned into a rotation of the current facing, and the whole state is
		// rotated by it.
		return pState.m_60717_(pMirror.m_54846_(pState.m_61143_(f_54117_)));
	}
}
