/*
 * Builds a three-block altar from one block type, where the PART state tells which position a
 * block fills. Placement checks that both side positions are free and keeps the clicked spot as
 * MIDDLE. On the server, it then writes LEFT and RIGHT beside the middle, and fromMiddle gives the
 * direction to each side. Breaking or blowing up any position removes the other two through
 * clearOtherParts. Shapes for every part and horizontal facing are built once, at class
 * initialisation, by rotating north-facing boxes. Mirroring swaps LEFT and RIGHT so the three
 * positions stay consistent.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * A three-block wide altar made of a left, a middle and a right part placed side by side.
 */
public class AltarBlock extends WaterloggedNonCubeFacingBlock {
	public enum Part implements StringRepresentable {
		LEFT, MIDDLE, RIGHT;

		@Override
		public String m_7912_() {
			// The serialized form is the lowercase constant name, so LEFT becomes "left".
			return name().toLowerCase();
		}
	}

	public static final EnumProperty<Part> PART = EnumProperty.m_61587_("part", Part.class);

	/** Precomputed shapes for each part and horizontal facing. */
	private static final Map<Part, Map<Direction, VoxelShape>> SHAPES = new EnumMap<>(Part.class);

	static {
		// Each part gets an entry for the four horizontal facings only, which is why the shape
		// lookup needs a fallback.
		for (Part part : Part.values()) {
			Map<Direction, VoxelShape> byFacing = new EnumMap<>(Direction.class);
			for (Direction facing : Direction.Plane.HORIZONTAL) {
				byFacing.put(facing, shape(part, facing));
			}
			SHAPES.put(part, byFacing);
		}
	}

	private static VoxelShape shape(Part part, Direction facing) {
		// Boxes {x0, y0, z0, x1, y1, z1} for the north-facing altar
		final boolean left = part == Part.LEFT;
		final boolean right = part == Part.RIGHT;
		// Only the outer ends are inset: the left part stops 1 to 2 px short of x = 16, and the
		// right part starts 1 to 2 px in from x = 0. The top slab (fourth box) is full width for
		// every part. The last box is a thin piece at z 2 to 3 whose x range depends on the part.
		double[][] boxes = {
			{right ? 1 : 0, 0, 1, left ? 15 : 16, 2, 15},
			{right ? 2 : 0, 2, 3, left ? 14 : 16, 12, 13},
			{right ? 1 : 0, 12, 2, left ? 15 : 16, 13, 14},
			{0, 13, 0, 16, 16, 16},
			part == Part.MIDDLE ? new double[]{3, 4, 2, 13, 10, 3}
				: right ? new double[]{2, 2, 2, 5, 12, 3}
				: new double[]{11, 2, 2, 14, 12, 3}
		};
		VoxelShape shape = Shapes.m_83040_();
		for (double[] b : boxes) {
			shape = Shapes.m_83110_(shape, turned(b, facing));
		}
		// The combined shape goes through m_83296_ once here, at class initialisation, rather than
		// on each lookup.
		return shape.m_83296_();
	}

	/** Rotate north-facing coords {x0,z0,x1,z1} to the given facing. */
	private static VoxelShape turned(double[] b, Direction facing) {
		double x0 = b[0], z0 = b[2], x1 = b[3], z1 = b[5];
		// This is the number of quarter turns away from north, kept in 0..3 by floorMod when the
		// index difference is negative. For example, an index one below north's gives floorMod(-1,
		// 4) = 3 turns.
		int turns = Math.floorMod(facing.m_122416_() - Direction.NORTH.m_122416_(), 4);
		for (int i = 0; i < turns; i++) {
			// Each turn maps (x, z) to (16 - z, x), carrying the north edge z = 0 to the east edge
			// x = 16, and the min/max swap keeps x0 below x1. Example: {0, _, 1, 16, _, 15} after
			// one turn gives x 1..15 and z 0..16.
			double nx0 = 16 - z1, nx1 = 16 - z0, nz0 = x0, nz1 = x1;
			x0 = nx0; x1 = nx1; z0 = nz0; z1 = nz1;
		}
		// Heights are copied unchanged; only x and z are rotated.
		return Block.m_49796_(x0, b[1], z0, x1, b[4], z1);
	}

	public AltarBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// The default state is a dry, north-facing MIDDLE part, the same part that placement
		// starts from.
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(PART, Part.MIDDLE).m_61124_(WATERLOGGED, false));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		// PART is registered after whatever properties the parent adds.
		builder.m_61104_(new Property[]{PART});
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// A facing with no entry (up or down) falls back to the north shape of the same part.
		return SHAPES.get(state.m_61143_(PART)).getOrDefault(state.m_61143_(FACING), SHAPES.get(state.m_61143_(PART)).get(Direction.NORTH));
	}

	@Override
	@Nullable
	public BlockState m_5573_(BlockPlaceContext context) {
		// The clicked position always becomes MIDDLE; the sides are only checked here and are
		// written after placement.
		BlockState middle = super.m_5573_(context).m_61124_(PART, Part.MIDDLE);
		Level level = context.m_43725_();

		// Both side positions must be replaceable and inside the world border, or placement is cancelled.
		for (Part side : new Part[]{Part.LEFT, Part.RIGHT}) {
			// Each side lies one step from the clicked spot in its fromMiddle direction, which
			// follows the facing the parent chose.
			BlockPos pos = context.m_8083_().m_121945_(fromMiddle(middle.m_61143_(FACING), side));
			if (!level.m_8055_(pos).m_60629_(context) || !level.m_6857_().m_61937_(pos)) {
				return null;
			}
		}
		return middle;
	}

	@Override
	public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
		super.m_6402_(level, pos, state, placer, stack);
		// Side parts are written on the server only. They copy FACING from the middle, and each
		// takes WATERLOGGED from the fluid already at its own position, not from the middle's.
		if (!level.f_46443_) {
			for (Part side : new Part[]{Part.LEFT, Part.RIGHT}) {
				BlockPos sidePos = pos.m_121945_(fromMiddle(state.m_61143_(FACING), side));
				level.m_7731_(sidePos, state.m_61124_(PART, side).m_61124_(WATERLOGGED, level.m_6425_(sidePos).m_76152_() == Fluids.f_76193_), 3);
			}
		}
	}

	@Override
	public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
		if (!level.f_46443_) {
			// Clearing the siblings before the parent handles the break means breaking any one
			// part removes the whole altar.
			clearOtherParts(level, pos, state, player);
		}
		super.m_5707_(level, pos, state, player);
	}

	@Override
	public void onBlockExploded(BlockState state, Level level, BlockPos pos, Explosion explosion) {
		if (!level.f_46443_) {
			// Explosions get the same cleanup, with a null player passed on to the level event.
			clearOtherParts(level, pos, state, null);
		}
		super.onBlockExploded(state, level, pos, explosion);
	}

	/**
	 * Removes the other parts of this altar, leaving water where a part was waterlogged.
	 *
	 * @param player null when the break didn't come from a player (e.g. an explosion)
	 */
	private void clearOtherParts(Level level, BlockPos pos, BlockState state, @Nullable Player player) {
		Direction facing = state.m_61143_(FACING);
		Part self = state.m_61143_(PART);
		// Finds the middle by stepping once against the broken part's own offset; for example,
		// breaking LEFT steps opposite fromMiddle(facing, LEFT).
		BlockPos middle = self == Part.MIDDLE ? pos : pos.m_121945_(fromMiddle(facing, self).m_122424_());

		for (Part part : Part.values()) {
			if (part == self) continue;
			// MIDDLE is reached at distance 0, so the direction fromMiddle returns for it does not
			// matter; LEFT and RIGHT lie one step out.
			BlockPos other = middle.m_5484_(fromMiddle(facing, part), part == Part.MIDDLE ? 0 : 1);
			BlockState otherState = level.m_8055_(other);
			// Only a block of this type with the same facing and the expected part is cleared, so
			// an unrelated neighbour or a second altar alongside is left alone.
			if (!otherState.m_60713_(this) || otherState.m_61143_(FACING) != facing || otherState.m_61143_(PART) != part) {
				continue;
			}
			BlockState empty = otherState.m_61143_(WATERLOGGED) ? Blocks.f_49990_.m_49966_() : Blocks.f_50016_.m_49966_();
			level.m_7731_(other, empty, 35);
			// The removed part's state id goes with the level event, so the effect matches the
			// block that was there.
			level.m_5898_(player, 2001, other, Block.m_49956_(otherState));
		}
	}

	static Direction fromMiddle(Direction facing, Part part) {
		// MIDDLE shares LEFT's direction. This is harmless because the callers either pass only
		// LEFT and RIGHT or step 0 blocks for MIDDLE.
		return part == Part.RIGHT ? facing.m_122428_() : facing.m_122427_();
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rotation) {
		// Only FACING changes; PART is relative to facing, so the sides keep their order.
		return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
	}

	@Override
	public BlockState m_6943_(BlockState state, Mirror mirror) {
		if (mirror == Mirror.NONE) {
			return state;
		}
		Part part = state.m_61143_(PART);
		// Mirroring reverses the side order, so LEFT and RIGHT swap while MIDDLE stays. Each part
		// then still sits where fromMiddle expects it under the mirrored facing.
		Part swapped = part == Part.LEFT ? Part.RIGHT : (part == Part.RIGHT ? Part.LEFT : part);
		return state.m_61124_(FACING, mirror.m_54848_(state.m_61143_(FACING))).m_61124_(PART, swapped);
	}
}
