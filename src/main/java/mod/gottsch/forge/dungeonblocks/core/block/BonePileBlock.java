/*
 * Implements a directional, waterloggable pile whose BONES count, from 1 to FULL, picks both an
 * outline shape and a lower collision shape from parallel arrays. A pile is placed with one bone
 * on top of a supporting block. On the server, each use of the matching item adds one bone until
 * FULL, consuming the item and playing a sound. The pile lasts only while the block below passes
 * the upward-face check; when a change below fails it, the pile becomes Blocks.f_50016_'s default
 * state. Water handling goes through the Waterlogging helper.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A pile of bones whose size grows from 1 to {@link #FULL} by using the matching item on it.
 */
public class BonePileBlock extends HorizontalDirectionalBlock implements SimpleWaterloggedBlock {
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
	public static final int FULL = 4;
	/**
	 * Values run from 1 to FULL, so BONES - 1 indexes the shape arrays from 0 to 3.
	 */
	public static final IntegerProperty BONES = IntegerProperty.m_61631_("bones", 1, FULL);

	/**
	 * Outline heights are 2, 6, 7 and 11 px, and the matching collision heights below are 1, 3, 4
	 * and 6 px. For example, 3 bones reads index 2: a 7 px outline over a 4 px collision box.
	 */
	private static final VoxelShape[] SHAPES = {
		Block.m_49796_(0, 0, 0, 16, 2, 16),
		Block.m_49796_(0, 0, 0, 16, 6, 16),
		Block.m_49796_(0, 0, 0, 16, 7, 16),
		Block.m_49796_(0, 0, 0, 16, 11, 16)
	};
	private static final VoxelShape[] FOOTING = {
		Block.m_49796_(0, 0, 0, 16, 1, 16),
		Block.m_49796_(0, 0, 0, 16, 3, 16),
		Block.m_49796_(0, 0, 0, 16, 4, 16),
		Block.m_49796_(0, 0, 0, 16, 6, 16)
	};

	/**
	 * Both arrays are kept as given, and each needs at least FULL entries, since a full pile reads
	 * index FULL - 1.
	 */
	private final VoxelShape[] shapes;
	private final VoxelShape[] footing;

	public BonePileBlock(BlockBehaviour.Properties properties) {
		this(properties, SHAPES, FOOTING);
	}

	/**
	 * @param shapes  outline shape per bone count
	 * @param footing collision shape per bone count
	 */
	public BonePileBlock(BlockBehaviour.Properties properties, VoxelShape[] shapes, VoxelShape[] footing) {
		super(properties);
		this.shapes = shapes;
		this.footing = footing;
		// The default state is a full, north-facing, dry pile, while placement starts at one bone.
		this.m_49959_(this.f_49792_.m_61090_()
			.m_61124_(f_54117_, Direction.NORTH)
			.m_61124_(BONES, FULL)
			.m_61124_(WATERLOGGED, false));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(new Property[]{f_54117_, BONES, WATERLOGGED});
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		ItemStack held = player.m_21120_(hand);
		int bones = state.m_61143_(BONES);
		// Returns PASS when the pile is already full or the hand holds a different item, so a use
		// never raises BONES past FULL.
		if (bones >= FULL || !held.m_150930_(Items.f_42500_)) {
			return InteractionResult.PASS;
		}
		// Only the server changes the state, awards the stat, consumes the item and plays the
		// sound; the client just returns a result.
		if (!level.f_46443_) {
			level.m_7731_(pos, state.m_61124_(BONES, bones + 1), 3);
			player.m_36246_(Stats.f_12982_.m_12902_(held.m_41720_()));
			// This is skipped when the player's f_35937_ ability flag is set, so such players keep
			// the item.
			if (!player.m_150110_().f_35937_) {
				held.m_41774_(1);
			}
			// The pitch is 0.8 plus a random float times 0.4, so it varies around 1.0 from one use
			// to the next.
			level.m_5594_(null, pos, SoundEvents.f_11711_, SoundSource.BLOCKS, 1.0F, 0.8F + level.f_46441_.m_188501_() * 0.4F);
			level.m_142346_(player, GameEvent.f_157792_, pos);
		}
		// The result comes from m_19078_ of the client flag, so it differs between the two sides
		// although only the server acted.
		return InteractionResult.m_19078_(level.f_46443_);
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// The outline grows with the count; for example, 2 bones reads shapes[1], which is 6 px
		// tall with the default arrays.
		return shapes[state.m_61143_(BONES) - 1];
	}

	/**
	 * Collision shape, lower than the outline shape.
	 */
	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return footing[state.m_61143_(BONES) - 1];
	}

	@Override
	@Nullable
	public BlockState m_5573_(BlockPlaceContext context) {
		BlockState state = m_49966_()
			.m_61124_(f_54117_, context.m_8125_().m_122424_())
			.m_61124_(BONES, 1)
			.m_61124_(WATERLOGGED, Waterlogging.placedInWater(context));
		// Placement is refused with null when m_60710_ fails at the target position.
		return state.m_60710_(context.m_43725_(), context.m_8083_()) ? state : null;
	}

	@Override
	public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
		BlockPos below = pos.m_7495_();
		// The pile needs the block below to pass m_60783_ for its UP face.
		return level.m_8055_(below).m_60783_(level, below, Direction.UP);
	}

	@Override
	public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
		// Only a change from below can take away support, so updates from other directions skip
		// the survival test.
		if (direction == Direction.DOWN && !state.m_60710_(level, pos)) {
			return Blocks.f_50016_.m_49966_();
		}
		// This runs before the parent's update for every update that doesn't remove the pile.
		Waterlogging.tickWater(state, level, pos);
		return super.m_7417_(state, direction, neighbour, level, pos, neighbourPos);
	}

	@Override
	public FluidState m_5888_(BlockState state) {
		// The fluid comes from Waterlogging.fluid, given this state and the parent's fluid state.
		return Waterlogging.fluid(state, super.m_5888_(state));
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rotation) {
		// Only the facing turns; BONES and WATERLOGGED are left as they are.
		return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
	}

	@Override
	public BlockState m_6943_(BlockState state, Mirror mirror) {
		// The mirror is turned into a Rotation worked out from the current facing, and that
		// rotation is applied to the state.
		return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
	}
}
