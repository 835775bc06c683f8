/*
 * Models a thin window pane that joins vertically with windows on the same axis. At placement the
 * axis is set at right angles to the placer, and the vent-style waterlogging helpers handle water.
 * PART records whether a block is a single pane or the bottom, middle or top of a vertical run. It
 * is computed at placement and recomputed whenever a block above or below changes. Faces between
 * joined panes are hidden so that a run draws as one sheet.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class StainedGlassWindowBlock extends Block implements SimpleWaterloggedBlock {

	public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.f_61364_;
	/**
	 * The stored value is the name each Part returns.
	 */
	public static final EnumProperty<Part> PART = EnumProperty.m_61587_("part", Part.class);
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

	// a 2px thick pane centred in the block, one per axis
	private static final VoxelShape X_AABB = m_49796_(0.0D, 0.0D, 7.0D, 16.0D, 16.0D, 9.0D);
	/**
	 * This pane is 2 px thick across x, centred at 7..9, and fills the block in y and z.
	 */
	private static final VoxelShape Z_AABB = m_49796_(7.0D, 0.0D, 0.0D, 9.0D, 16.0D, 16.0D);

	public StainedGlassWindowBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// A new window uses the X axis, stands alone and is dry.
		m_49959_(f_49792_.m_61090_()
				.m_61124_(AXIS, Direction.Axis.X)
				.m_61124_(PART, Part.SINGLE)
				.m_61124_(WATERLOGGED, false));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(AXIS, PART, WATERLOGGED);
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return state.m_61143_(AXIS) == Direction.Axis.X ? X_AABB : Z_AABB;
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// AXIS is perpendicular to the placer's horizontal facing
		Direction.Axis axis = context.m_8125_().m_122434_() == Direction.Axis.Z ? Direction.Axis.X : Direction.Axis.Z;
		BlockState state = m_49966_()
				.m_61124_(AXIS, axis)
				.m_61124_(WATERLOGGED, Waterlogging.placedInWater(context));
		// PART needs AXIS to be set first, because joins compares axes.
		return state.m_61124_(PART, part(state, context.m_43725_(), context.m_8083_()));
	}

	@Override
	public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
		Waterlogging.tickWater(state, level, pos);
		// Only changes above or below can alter PART. Changes to the side are passed on unchanged.
		if (direction.m_122434_() == Direction.Axis.Y) {
			return state.m_61124_(PART, part(state, level, pos));
		}
		return super.m_7417_(state, direction, neighbour, level, pos, neighbourPos);
	}

	/** which part of a vertical run of joined windows this block is */
	private static Part part(BlockState state, BlockGetter level, BlockPos pos) {
		boolean above = joins(state, level.m_8055_(pos.m_7494_()));
		boolean below = joins(state, level.m_8055_(pos.m_7495_()));
		// Joined both ways gives MIDDLE, only above gives BOTTOM, only below gives TOP, and
		// neither gives SINGLE.
		return above ? (below ? Part.MIDDLE : Part.BOTTOM) : (below ? Part.TOP : Part.SINGLE);
	}

	/** true if the other state is a window on the same axis */
	private static boolean joins(BlockState state, BlockState other) {
		// A window turned to the other axis breaks the run, just as any other block would.
		return other.m_60734_() instanceof StainedGlassWindowBlock && other.m_61143_(AXIS) == state.m_61143_(AXIS);
	}

	@Override
	public boolean m_6104_(BlockState state, BlockState adjacent, Direction direction) {
		// For an X pane the broad faces point along Z, so faces are hidden toward same-axis
		// windows along X or Y but never across the pane's thickness.
		if (adjacent.m_60734_() instanceof StainedGlassWindowBlock
				&& adjacent.m_61143_(AXIS) == state.m_61143_(AXIS)
				&& direction.m_122434_() != (state.m_61143_(AXIS) == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X)) {
			return true;
		}
		return super.m_6104_(state, adjacent, direction);
	}

	@Override
	public boolean m_7420_(BlockState state, BlockGetter getter, BlockPos pos) {
		// The result follows WATERLOGGED: true when dry, false when holding water.
		return !state.m_61143_(WATERLOGGED);
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rotation) {
		return switch (rotation) {
		// Quarter turns swap X and Z, while 180 degrees and no rotation leave the pane alone. PART
		// is not recomputed here.
		case COUNTERCLOCKWISE_90, CLOCKWISE_90 -> state.m_61124_(AXIS, state.m_61143_(AXIS) == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X);
		default -> state;
		};
	}

	@Override
	public FluidState m_5888_(BlockState state) {
		return Waterlogging.fluid(state, super.m_5888_(state));
	}

	/** position of a block within a vertical run of windows */
	public enum Part implements StringRepresentable {
		/**
		 * SINGLE is the default, used for a window with no joined window above or below.
		 */
		SINGLE("single"),
		BOTTOM("bottom"),
		MIDDLE("middle"),
		TOP("top");

		private final String name;

		private Part(String name) {
			this.name = name;
		}

		@Override
		public String m_7912_() {
			return name;
		}
	}
}
