/*
 * Implements a two-block-long lying skeleton prop that can be waterlogged. Placement puts the
 * BOTTOM half in the clicked cell, facing back toward the player, but only after checking that the
 * next cell along the look direction is replaceable. On the server, the TOP half is then written
 * into that cell with the same facing. towardOtherHalf links the two halves, so removing either
 * one, or breaking the top in creative, also clears its partner. Each half's outline comes from a
 * four-entry bounds array indexed by facing.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import javax.annotation.Nullable;

import mod.gottsch.forge.gottschcore.block.FacingBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SkeletonBlock extends FacingBlock implements SimpleWaterloggedBlock {

    /**
     * Field initializers run before this body, so the array passed to setBounds replaces the empty
     * default. Entries follow NORTH, EAST, SOUTH, WEST; the shape runs along Z for NORTH and SOUTH
     * and along X for EAST and WEST.
     */
    public SkeletonBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(this.f_49792_.m_61090_()
            .m_61124_(WATERLOGGED, false)
            .m_61124_(PART, EnumPartType.BOTTOM));
        VoxelShape lengthwiseZ = Block.m_49796_(1, 0, 0, 15, 6, 16);
        VoxelShape lengthwiseX = Block.m_49796_(0, 0, 1, 16, 6, 15);
        this.setBounds(new VoxelShape[] { lengthwiseZ, lengthwiseX, lengthwiseZ, lengthwiseX });
    }

    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    /**
     * Indexed 0 NORTH, 1 EAST, 2 SOUTH, 3 WEST by the outline lookup.
     */
    private VoxelShape[] bounds = new VoxelShape[4];

    /**
     * Marks a state as the placed BOTTOM half or the TOP half behind it.
     */
    public static final EnumProperty<EnumPartType> PART = EnumProperty.m_61587_("part", EnumPartType.class);

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(WATERLOGGED, PART);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter worldIn, BlockPos pos, CollisionContext context) {
        // Any facing other than EAST, SOUTH or WEST uses the NORTH entry.
        switch (state.m_61143_(FACING)) {
            case EAST:
                return bounds[1];
            case SOUTH:
                return bounds[2];
            case WEST:
                return bounds[3];
            case NORTH:
            default:
                return bounds[0];
        }
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Facing is the opposite of the player's horizontal look direction. For a player looking
        // NORTH the bottom faces SOUTH and the top goes one block north.
        BlockState blockState = this.m_49966_().m_61124_(FACING,
                context.m_8125_().m_122424_());
        blockState = blockState.m_61124_(WATERLOGGED, Waterlogging.placedInWater(context));
        // The top half needs a replaceable cell behind, along the look direction.
        BlockPos behind = context.m_8083_().m_121945_(context.m_8125_());
        // Returning null cancels placement, so the block is placed only when the far cell can be
        // replaced.
        return context.m_43725_().m_8055_(behind).m_60629_(context) ? blockState : null;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState newState, LevelAccessor levelAccessor, BlockPos pos, BlockPos neighbourPos) {
        Waterlogging.tickWater(state, levelAccessor, pos);
        return super.m_7417_(state, direction, newState, levelAccessor, pos, neighbourPos);
    }

    @Override
    public FluidState m_5888_(BlockState blockState) {
        return Waterlogging.fluid(blockState, super.m_5888_(blockState));
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        // Only FACING turns; PART is kept, and each half still finds its partner through the
        // rotated facing.
        return state.m_61124_(FACING,
                rot.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
        // Mirroring is done as the rotation that the mirror applies to the current facing.
        return state.m_60717_(mirrorIn
                .m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // Only the server writes the top half; clients receive it through the block update flags.
        if (!level.f_46443_) {
            // the top half goes behind the placed bottom half
            BlockPos otherPos = pos.m_121945_(state.m_61143_(FACING).m_122424_());

            // The top's WATERLOGGED comes from the fluid already in its own cell, set only when
            // that fluid's type is Fluids' water; the bottom's value was set at placement.
            FluidState otherFluidState = level.m_6425_(otherPos);
            boolean isWaterAtOther = otherFluidState.m_76152_() == Fluids.f_76193_;

            // Copies facing and the bottom's other properties, so both halves face the same way.
            level.m_7731_(otherPos, state.m_61124_(PART, EnumPartType.TOP)
                .m_61124_(WATERLOGGED, isWaterAtOther), 3);
            // Afterwards the bottom's neighbours are notified and their shapes updated with flags
            // 3, using the bottom state passed in.
            level.m_6289_(pos, Blocks.f_50016_);
            state.m_60701_(level, pos, 3);
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Skipped when the replacement is still this block, as on a property change, so only a
        // real removal clears the partner.
        if (!newState.m_60713_(this)) {
            BlockPos otherPos = pos.m_121945_(SkeletonBlock.towardOtherHalf(state));
            // Clears the partner cell only if it still holds this block, leaving anything else
            // that sits there untouched.
            if (level.m_8055_(otherPos).m_60734_() == this) {
                // Replaces the partner with air using flags 3.
                Block.m_49902_(state, Blocks.f_50016_.m_49966_(), level, otherPos,
                    3);
            }
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // In creative a TOP clears its bottom directly, so breaking it drops nothing from the
        // bottom; a bottom's own removal takes the top, which drops nothing. Event 2001 plays the
        // break effect for the partner's state.
        if (!level.f_46443_ && player.m_7500_() && state.m_61143_(PART) == EnumPartType.TOP) {
            BlockPos otherPos = pos.m_121945_(SkeletonBlock.towardOtherHalf(state));
            BlockState otherState = level.m_8055_(otherPos);
            // The PART comparison requires the cell to hold the matching bottom rather than some
            // other skeleton's top.
            if (otherState.m_60713_(this) && otherState.m_61143_(PART) != state.m_61143_(PART)) {
                level.m_7731_(otherPos, Blocks.f_50016_.m_49966_(), 35);
                level.m_5898_(player, 2001, otherPos, Block.m_49956_(otherState));
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    /**
     * Gives the step from a half to its partner: BOTTOM steps opposite its facing, TOP steps along
     * it. A bottom facing SOUTH at z = 5 has its top at z = 4, and that top steps SOUTH back to z
     * = 5.
     */
    private static Direction towardOtherHalf(BlockState state) {
        Direction facing = state.m_61143_(FACING);
        return state.m_61143_(PART) == EnumPartType.BOTTOM ? facing.m_122424_() : facing;
    }

    @Deprecated
    public PushReaction getPistonPushReaction(BlockState state) {
        return PushReaction.DESTROY;
    }

    /**
     * The names "top" and "bottom" are the PART values stored in block states.
     */
    public enum EnumPartType implements StringRepresentable {
        TOP("top"),
        BOTTOM("bottom");

        private final String name;

        EnumPartType(final String name) { this.name = name; }

        @Override
        public String toString() { return this.name; }

        public String getName() { return this.name; }

        @Override
        public String m_7912_() { return this.name; }
    }

    /**
     * Returns the live array, not a copy, so edits change the outlines handed out.
     */
    public VoxelShape[] getBounds() {
        return bounds;
    }

    /**
     * Keeps the given array by reference; it needs four entries for the lookup's indices. Returns
     * this for chaining.
     */
    public SkeletonBlock setBounds(VoxelShape[] bounds) {
        this.bounds = bounds;
        return this;
    }
}
