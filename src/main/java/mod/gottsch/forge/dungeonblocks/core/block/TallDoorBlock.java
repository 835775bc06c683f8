/*
 * Models a door several blocks tall built as a vertical stack of cells, each holding a SEGMENT of
 * BOTTOM, MIDDLE or TOP. Placement checks the bottom cell and fits the rest of the stack above it,
 * and m_6402_ then writes the upper cells. A toggle by hand or by power changes one cell only.
 * Every other cell then copies FACING, OPEN, HINGE and POWERED from its vertical neighbour in
 * m_7417_, so the change runs up and down the stack. Breaking one cell clears the rest of the
 * stack, and power is read across the cells of the whole stack starting at the BOTTOM.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import javax.annotation.Nullable;

import mod.gottsch.forge.dungeonblocks.core.state.properties.DoorSegment;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class TallDoorBlock extends Block {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final BooleanProperty OPEN = BlockStateProperties.f_61446_;
    public static final EnumProperty<DoorHingeSide> HINGE = BlockStateProperties.f_61394_;
    public static final BooleanProperty POWERED = BlockStateProperties.f_61448_;
    /**
     * The property is registered as "segment" in m_7926_ and marks each cell's place in the stack,
     * which the linking, support and clearing code all depend on.
     */
    public static final EnumProperty<DoorSegment> SEGMENT = EnumProperty.m_61587_("segment", DoorSegment.class);

    protected static final float AABB_DOOR_THICKNESS = 3.0F;
    /**
     * Each box is a slab 3 pixels thick on one face of the cell. m_5940_ picks one of them by
     * facing, open state and hinge.
     */
    protected static final VoxelShape SOUTH_AABB = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 16.0, 3.0);
    protected static final VoxelShape NORTH_AABB = Block.m_49796_(0.0, 0.0, 13.0, 16.0, 16.0, 16.0);
    protected static final VoxelShape WEST_AABB = Block.m_49796_(13.0, 0.0, 0.0, 16.0, 16.0, 16.0);
    protected static final VoxelShape EAST_AABB = Block.m_49796_(0.0, 0.0, 0.0, 3.0, 16.0, 16.0);

    private final BlockSetType type;
    /**
     * The number of cells in the stack. It is checked to be at least 3 in the constructor and is
     * used as the loop bound in placement, filling and signal checks.
     */
    private final int height;

    /**
     * The constructor rejects a height below 3 before any field is set. The default state is a
     * closed, unpowered BOTTOM cell with a left hinge that faces NORTH.
     */
    public TallDoorBlock(BlockBehaviour.Properties properties, BlockSetType type, int height) {
        super(properties);
        if (height < 3) {
            throw new IllegalArgumentException(
                    "TallDoorBlock height must be >= 3 (use vanilla DoorBlock for a 2-tall door): " + height);
        }
        this.type = type;
        this.height = height;
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(OPEN, false)
                .m_61124_(HINGE, DoorHingeSide.LEFT)
                .m_61124_(POWERED, false)
                .m_61124_(SEGMENT, DoorSegment.BOTTOM));
    }

    public BlockSetType type() {
        return this.type;
    }

    public int height() {
        return this.height;
    }

    /**
     * A closed door sits against the face it points to, and an open one swings to the side picked
     * by the hinge. For example, a NORTH door that is closed uses NORTH_AABB (z 13 to 16). When it
     * is open with a RIGHT hinge it uses WEST_AABB (x 13 to 16).
     */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        Direction direction = state.m_61143_(FACING);
        boolean closed = !state.m_61143_(OPEN);
        boolean hingeRight = state.m_61143_(HINGE) == DoorHingeSide.RIGHT;
        switch (direction) {
            case SOUTH:
                return closed ? SOUTH_AABB : (hingeRight ? EAST_AABB : WEST_AABB);
            case WEST:
                return closed ? WEST_AABB : (hingeRight ? SOUTH_AABB : NORTH_AABB);
            case NORTH:
                return closed ? NORTH_AABB : (hingeRight ? WEST_AABB : EAST_AABB);
            default:
                return closed ? EAST_AABB : (hingeRight ? NORTH_AABB : SOUTH_AABB);
        }

    }

    /**
     * This is the hook that keeps the stack in sync. A cell only links upward when it is not TOP
     * and downward when it is not BOTTOM. The neighbour must be this block and must not cap the
     * stack from the wrong side. When it links, the cell copies the neighbour's four shared
     * properties, which carries a toggle made in one cell through the whole stack.
     */
    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState facingState, LevelAccessor level,
            BlockPos pos, BlockPos facingPos) {
        if (direction.m_122434_() == Direction.Axis.Y) {
            // only link to the block above/below when it is another segment of this door's stack
            DoorSegment segment = state.m_61143_(SEGMENT);
            boolean linksUp = direction == Direction.UP && segment != DoorSegment.TOP;
            boolean linksDown = direction == Direction.DOWN && segment != DoorSegment.BOTTOM;
            if (linksUp || linksDown) {
                boolean neighborInStack = facingState.m_60713_(this) && (linksUp ?
                        facingState.m_61143_(SEGMENT) != DoorSegment.BOTTOM : facingState.m_61143_(SEGMENT) != DoorSegment.TOP);
                if (neighborInStack) {
                    return state
                            .m_61124_(FACING, facingState.m_61143_(FACING))
                            .m_61124_(OPEN, facingState.m_61143_(OPEN))
                            .m_61124_(HINGE, facingState.m_61143_(HINGE))
                            .m_61124_(POWERED, facingState.m_61143_(POWERED));
                }
                // stack break - treat as air
                return Blocks.f_50016_.m_49966_();
            }
        }

        // Only a BOTTOM cell is checked against the block below it. Upper cells are handled by the
        // vertical link above.
        if (state.m_61143_(SEGMENT) == DoorSegment.BOTTOM && direction == Direction.DOWN && !state.m_60710_(level, pos)) {
            return Blocks.f_50016_.m_49966_();
        } else {
            return super.m_7417_(state, direction, facingState, level, pos, facingPos);
        }
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // The stack is cleared only when f_46443_ is false and either player check holds. The base
        // handling in super still runs for the cell that was hit.
        if (!level.f_46443_ && (player.m_7500_() || !player.m_36298_(state))) {
            preventDropFromRestOfStack(level, pos, state, player);
        }
        super.m_5707_(level, pos, state, player);
    }

    /**
     * This walks down to the BOTTOM and up to the TOP from the broken cell and sets each cell of
     * this block to air. For example, breaking the second cell of a 4-tall door clears the BOTTOM
     * below, then the third cell and the TOP above. Each walk also stops at the first cell that is
     * not this block.
     */
    private void preventDropFromRestOfStack(Level level, BlockPos pos, BlockState state, Player player) {
        DoorSegment segment = state.m_61143_(SEGMENT);
        // destroy below
        if (segment != DoorSegment.BOTTOM) {
            BlockPos belowPos = pos.m_7495_();
            BlockState belowState = level.m_8055_(belowPos);
            while (belowState.m_60713_(this)) {
                DoorSegment belowSegment = belowState.m_61143_(SEGMENT);
                // cancel the drop for the broken block
                level.m_7731_(belowPos, Blocks.f_50016_.m_49966_(), 51);

                // The cell is cleared before this check, so the BOTTOM itself is removed before
                // the walk stops.
                if (belowSegment == DoorSegment.BOTTOM) {
                    break;
                }

                belowPos = belowPos.m_7495_();
                belowState = level.m_8055_(belowPos);

            }
        }

        // destroy above
        if (segment != DoorSegment.TOP) {

            BlockPos abovePos = pos.m_7494_();
            BlockState aboveState = level.m_8055_(abovePos);
            while (aboveState.m_60713_(this)) {
                DoorSegment aboveSegment = aboveState.m_61143_(SEGMENT);

                // cancel the drop for the broken block
                level.m_7731_(abovePos, Blocks.f_50016_.m_49966_(), 51);
                // The TOP is cleared before the walk stops, in the same way as the downward walk.
                if (aboveSegment == DoorSegment.TOP) {
                    break;
                }

                abovePos = abovePos.m_7494_();
                aboveState = level.m_8055_(abovePos);
            }
        }
    }

    /**
     * For LAND and AIR the door is passable only while open. Every other path type treats it as
     * blocked.
     */
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        switch (type) {
            case LAND:
            case AIR:
                return state.m_61143_(OPEN);
            default:
                return false;
        }
    }

    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos basePos = context.m_8083_();
        Level level = context.m_43725_();
        // The whole stack must fit under the height limit. For a 3-tall door placed at y 10, the
        // top cell is y 12, so placement needs m_151558_() to be at least 13.
        if (basePos.m_123342_() + this.height - 1 > level.m_151558_() - 1) {
            return null;
        }
        // must be able to fit the rest of the door
        for (int i = 1; i < this.height; i++) {
            if (!level.m_8055_(basePos.m_6630_(i)).m_60629_(context)) {
                return null;
            }

        }
        // Power at any of its cells makes the new door start powered and open.
        boolean powered = this.hasSignal(level, basePos);
        // POWERED and OPEN start with the same value, so a door placed in power starts open.
        return this.m_49966_()
                .m_61124_(FACING, context.m_8125_())
                .m_61124_(HINGE, this.getHinge(context))
                .m_61124_(POWERED, powered)
                .m_61124_(OPEN, powered)
                .m_61124_(SEGMENT, DoorSegment.BOTTOM);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // This fills the cells above the placed BOTTOM, marking the last one TOP and the rest
        // MIDDLE. For height 4, i equal to 1 and 2 become MIDDLE and i equal to 3 becomes TOP. It
        // relies on m_5573_ having already checked that those cells can be replaced.
        for (int i = 1; i < this.height; i++) {
            DoorSegment segment = (i == this.height - 1) ? DoorSegment.TOP : DoorSegment.MIDDLE;
            level.m_7731_(pos.m_6630_(i), state.m_61124_(SEGMENT, segment), 3);
        }
    }

    /**
     * The hinge is chosen from the two cells to each side of the base and the two above them. Each
     * left cell that passes m_60838_ counts as -1 and each right cell as +1.
     */
    private DoorHingeSide getHinge(BlockPlaceContext context) {
        BlockGetter level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        Direction facing = context.m_8125_();
        BlockPos abovePos = pos.m_7494_();
        Direction ccw = facing.m_122428_();
        BlockPos leftPos = pos.m_121945_(ccw);
        BlockState leftState = level.m_8055_(leftPos);
        BlockPos aboveLeftPos = abovePos.m_121945_(ccw);
        BlockState aboveLeftState = level.m_8055_(aboveLeftPos);
        Direction cw = facing.m_122427_();
        BlockPos rightPos = pos.m_121945_(cw);
        BlockState rightState = level.m_8055_(rightPos);
        BlockPos aboveRightPos = abovePos.m_121945_(cw);
        BlockState aboveRightState = level.m_8055_(aboveRightPos);

        int score = (leftState.m_60838_(level, leftPos) ? -1 : 0) + (aboveLeftState.m_60838_(level, aboveLeftPos) ? -1 : 0) + (rightState
                .m_60838_(level, rightPos) ? 1 : 0) + (aboveRightState.m_60838_(level, aboveRightPos) ? 1 : 0);

        // an adjacent door base or the solid neighbours decide the hinge side
        boolean leftIsDoorBase = leftState.m_60734_() instanceof TallDoorBlock
                && leftState.m_61143_(SEGMENT) == DoorSegment.BOTTOM;
        boolean rightIsDoorBase = rightState.m_60734_() instanceof TallDoorBlock
                && rightState.m_61143_(SEGMENT) == DoorSegment.BOTTOM;
        // A TallDoorBlock base on only one side wins over the score when it sits on the left. With
        // no door base on either side, a left wall and left upper block that both pass give a
        // score of -2, which is LEFT.
        if ((leftIsDoorBase && !rightIsDoorBase) || score > 0) {
            return DoorHingeSide.RIGHT;
        }
        if ((rightIsDoorBase && !leftIsDoorBase) || score < 0) {
            return DoorHingeSide.LEFT;
        }
        // otherwise the clicked half of the block decides
        int stepX = facing.m_122429_();
        int stepZ = facing.m_122431_();
        Vec3 click = context.m_43720_();
        double dx = click.f_82479_ - pos.m_123341_();
        double dz = click.f_82481_ - pos.m_123343_();
        return (stepX < 0 && dz < 0.5) || (stepX > 0 && dz > 0.5) || (stepZ < 0 && dx > 0.5) || (stepZ > 0 && dx < 0.5)
                ? DoorHingeSide.RIGHT
                : DoorHingeSide.LEFT;

    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hitResult) {
        // Doors whose type fails f_278463_ cannot be opened by hand and pass the interaction on.
        if (!this.type.f_278463_()) {
            return InteractionResult.PASS;
        }
        // the other segments follow through their shape updates
        BlockState newState = state.m_61122_(OPEN);
        level.m_7731_(pos, newState, 10);
        this.playSound(player, level, pos, newState.m_61143_(OPEN));
        level.m_142346_(player, this.isOpen(newState) ? GameEvent.f_157796_ : GameEvent.f_157793_, pos);
        // The result is based only on whether the level is client side, so both sides report the
        // same kind of success.
        return InteractionResult.m_19078_(level.f_46443_);

    }

    /**
     * This reads the state's own OPEN, so it gives the right answer for any cell of the stack.
     */
    public boolean isOpen(BlockState state) {
        return state.m_61143_(OPEN);
    }

    @Nullable
    public BlockPathTypes getBlockPathType(BlockState state, BlockGetter level, BlockPos pos, @Nullable Mob mob) {
        return state.m_61143_(OPEN) ? BlockPathTypes.DOOR_OPEN
                : (this.type.f_278463_() ? BlockPathTypes.DOOR_WOOD_CLOSED : BlockPathTypes.DOOR_IRON_CLOSED);
    }

    /**
     * This does nothing unless the state is this block and OPEN actually changes, so repeated
     * calls make no sound or game event.
     */
    public void setOpen(@Nullable Entity entity, Level level, BlockState state, BlockPos pos, boolean open) {
        if (state.m_60713_(this)) {
            if (state.m_61143_(OPEN) != open) {
                level.m_7731_(pos, state.m_61124_(OPEN, open), 10);
                this.playSound(entity, level, pos, open);
                level.m_142346_(entity, open ? GameEvent.f_157796_ : GameEvent.f_157793_, pos);
            }

        }
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos,
            boolean movedByPiston) {
        // A signal beside any segment powers the door, so the stack is read from its BOTTOM up.
        BlockPos bottom = pos;
        // The walk goes down while the current cell is not BOTTOM and the cell below is still this
        // block, so a broken stack stops at its lowest remaining cell. For a 4-tall door with a
        // lever beside the TOP, the walk goes down three cells and hasSignal still finds the
        // signal at bottom plus 3.
        while (level.m_8055_(bottom).m_61143_(SEGMENT) != DoorSegment.BOTTOM && level.m_8055_(bottom.m_7495_()).m_60713_(this)) {
            bottom = bottom.m_7495_();
        }
        boolean powered = this.hasSignal(level, bottom);
        // Updates caused by this same block are ignored, so segments syncing each other do not
        // re-run this. The rest runs only when the door's power has changed.
        if (!this.m_49966_().m_60713_(neighborBlock) && powered != state.m_61143_(POWERED)) {
            // Sound and game event fire only when the open state really changes. A door opened by
            // hand and then powered updates POWERED quietly.
            if (powered != state.m_61143_(OPEN)) {
                this.playSound(null, level, pos, powered);
                level.m_142346_(null, powered ? GameEvent.f_157796_ : GameEvent.f_157793_, pos);
            }

            // Only this cell is written. Its vertical neighbours copy POWERED and OPEN through
            // m_7417_, and those updates come from this same block, so the guard above skips them.
            level.m_7731_(pos, state.m_61124_(POWERED, powered).m_61124_(OPEN, powered), 2);
        }

    }

    /**
     * True when any of the `height` cells from bottom up has a neighbour signal.
     */
    private boolean hasSignal(Level level, BlockPos bottom) {
        for (int i = 0; i < this.height; i++) {
            if (level.m_276867_(bottom.m_6630_(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A BOTTOM cell relies only on the block below passing its upward-face check. Any other cell
     * needs this block below it, in any segment except TOP.
     */
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        if (state.m_61143_(SEGMENT) == DoorSegment.BOTTOM) {
            BlockPos belowPos = pos.m_7495_();
            BlockState belowState = level.m_8055_(belowPos);
            return belowState.m_60783_(level, belowPos, Direction.UP);
        } else {
            BlockPos belowPos = pos.m_7495_();
            BlockState belowState = level.m_8055_(belowPos);
            return belowState.m_60713_(this) && belowState.m_61143_(SEGMENT) != DoorSegment.TOP;
        }
    }

    /**
     * The pitch is 0.9 plus a tenth of the random float, so a float of 0.5 gives 0.95. The sound
     * is the type's open or close sound.
     */
    private void playSound(@Nullable Entity entity, Level level, BlockPos pos, boolean open) {
        level.m_245803_(entity, pos,
                open ? this.type.f_271141_() : this.type.f_271502_(),
                SoundSource.BLOCKS, 1.0F, level.m_213780_().m_188501_() * 0.1F + 0.9F);
    }

    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    /**
     * The hinge flips after the rotation that mirroring applies, because a mirror swaps the left
     * and right sides of the door.
     */
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return mirror == Mirror.NONE ? state :
                state.m_60717_(mirror.m_54846_(state.m_61143_(FACING))).m_61122_(HINGE);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // All five properties must be registered here for the default state set in the constructor
        // to be valid.
        builder.m_61104_(new Property[] { SEGMENT, FACING, OPEN, HINGE, POWERED });
    }
}
