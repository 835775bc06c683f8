/*
 * Builds a two-cell sliding door on IronMaidenBlock whose lower half also owns a
 * TombDoorBlockEntity. Opening comes from a hand use, which is applied only when f_46443_ is
 * false, or from redstone power read at either half. Each change writes both halves directly, so
 * the two cells never depend on a shape-update chain to stay in step. A closed door is a thin slab
 * across the cell, and an open one is a narrow strip pushed to the slide side.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import javax.annotation.Nullable;

import mod.gottsch.forge.dungeonblocks.core.blockentity.TombDoorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class TombDoorBlock extends IronMaidenBlock implements EntityBlock {
    public static final BooleanProperty POWERED = BlockStateProperties.f_61448_;

    public static final int MOVE_TICKS = 24;

    public static final float OPEN_SLIDE = 0.875F;

    /**
     * This is a 4-pixel slab centred in the cell, on the x axis or the z axis depending on how the
     * door faces.
     */
    private static final VoxelShape SHUT_X = Block.m_49796_(6.0, 0.0, 0.0, 10.0, 16.0, 16.0);
    private static final VoxelShape SHUT_Z = Block.m_49796_(0.0, 0.0, 6.0, 16.0, 16.0, 10.0);

    public TombDoorBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.m_49966_().m_61124_(POWERED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(new Property[] { POWERED });
    }

    /**
     * The slide side is the facing turned by m_122427_. m_5940_ uses it to decide which edge the
     * open door moves to.
     */
    public static Direction slideDirection(Direction facing) {
        return facing.m_122427_();
    }

    /**
     * An open door is a 2-pixel strip at the edge it slides toward. For a slide direction of EAST
     * that is x 14 to 16 and z 6 to 10, and any direction not listed falls to the z 0 to 2 edge.
     */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        Direction facing = state.m_61143_(f_54117_);
        if (!state.m_61143_(OPEN)) {
            return facing.m_122434_() == Direction.Axis.Z ? SHUT_Z : SHUT_X;
        }
        VoxelShape shape;
        switch (slideDirection(facing)) {
            case EAST:
                shape = Block.m_49796_(14.0, 0.0, 6.0, 16.0, 16.0, 10.0);
                break;
            case WEST:
                shape = Block.m_49796_(0.0, 0.0, 6.0, 2.0, 16.0, 10.0);
                break;
            case SOUTH:
                shape = Block.m_49796_(6.0, 0.0, 14.0, 10.0, 16.0, 16.0);
                break;
            default:
                shape = Block.m_49796_(6.0, 0.0, 0.0, 10.0, 16.0, 2.0);
                break;
        }
        return shape;
    }

    /**
     * Only land paths count the door as passable, and only while it is open.
     */
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        return type == PathComputationType.LAND && state.m_61143_(OPEN);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // A null from the parent state is passed on unchanged. Otherwise the door starts powered
        // and open when either of its two cells has a signal.
        BlockState state = super.m_5573_(context);
        if (state == null) {
            return null;
        }
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        boolean powered = level.m_276867_(pos) || level.m_276867_(pos.m_7494_());
        return state.m_61124_(POWERED, powered).m_61124_(OPEN, powered);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        // Nothing is toggled on the client side. The game event is chosen from the old state, so a
        // door that was open reports the closing event.
        if (!level.f_46443_) {
            this.setOpen(level, pos, state, !state.m_61143_(OPEN));
            level.m_142346_(player, state.m_61143_(OPEN) ? GameEvent.f_157793_ : GameEvent.f_157796_, pos);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos,
            boolean moving) {
        // Power is read at both halves, so a signal beside either one drives the door.
        BlockPos other = state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
        boolean powered = level.m_276867_(pos) || level.m_276867_(other);
        // When power is unchanged, the method returns early. This stops the other half's update
        // from writing POWERED again.
        if (powered == state.m_61143_(POWERED)) {
            return;
        }
        state = state.m_61124_(POWERED, powered);
        level.m_7731_(pos, state, 2);
        BlockState otherState = level.m_8055_(other);
        if (otherState.m_60713_(this)) {
            level.m_7731_(other, otherState.m_61124_(POWERED, powered), 2);
        }
        // The state passed on already carries the new POWERED, so the OPEN write in setOpen keeps
        // it.
        if (powered != state.m_61143_(OPEN)) {
            this.setOpen(level, pos, state, powered);
        }
    }

    /**
     * Both halves get the new OPEN value, but only when the other cell is still this block, and
     * the sound plays once at pos.
     */
    private void setOpen(Level level, BlockPos pos, BlockState state, boolean open) {
        BlockPos other = state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
        level.m_7731_(pos, state.m_61124_(OPEN, open), 10);
        BlockState otherState = level.m_8055_(other);
        if (otherState.m_60713_(this)) {
            level.m_7731_(other, otherState.m_61124_(OPEN, open), 10);
        }
        this.playToggleSound(level, pos, open);
    }

    @Override
    protected void playToggleSound(Level level, BlockPos pos, boolean open) {
        // The sound plays at 0.8 volume, with a pitch of 0.5 when opening and 0.45 when closing.
        level.m_5594_(null, pos, SoundEvents.f_11998_, SoundSource.BLOCKS, 0.8F,
                open ? 0.5F : 0.45F);
    }

    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Only the lower half gets a block entity. The upper half returns null and has none.
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER
                ? new TombDoorBlockEntity(pos, state)
                : null;
    }
}
