/*
 * Adds stair-like joining to facade blocks. The implementer only says which blocks count as
 * matching; the default methods work out SHAPE from the facings of the neighbours behind and in
 * front. They also turn FACING plus SHAPE into an index into the table from FacadeShapes.
 * getBlockStateForPlacement needs a state that already has FACING set, and getBlockShapeIndex
 * lines up with the array FacadeShapes.of builds.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import javax.annotation.Nullable;

import mod.gottsch.forge.dungeonblocks.core.state.properties.FacadeShape;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;

/**
 * A six-way facing block whose {@link FacadeShape} joins matching neighbours as stairs do. The
 * block's state must carry {@link BlockStateProperties#f_61372_} and {@link #SHAPE}.
 */
public interface IFacadeShapeBlock {

    /**
     * A constant on the interface, but each implementing block must still add it to its own state
     * definition.
     */
    EnumProperty<FacadeShape> SHAPE = EnumProperty.m_61587_("shape", FacadeShape.class);

    /** Whether a neighbouring block counts as a matching facade to join with. */
    boolean isBlockInstanceOf(Block block);

    /**
     * The state with SHAPE set from the neighbours, as stairs join but with the slab on the side
     * opposite FACING: a matching facade behind the slab that faces across makes an outer corner,
     * otherwise one in front of it (toward FACING) that faces across makes an inner corner; the
     * corner is LEFT when that neighbour faces FACING's clockwise side. Vertical facades stay
     * STRAIGHT.
     */
    default BlockState getBlockStateForPlacement(BlockGetter level, BlockState state, BlockPos pos) {
        Direction facing = state.m_61143_(BlockStateProperties.f_61372_);
        // Floor and ceiling facades never form corners, which matches the outlines FacadeShapes
        // builds for them.
        if (facing.m_122434_().m_122478_()) {
            return state.m_61124_(SHAPE, FacadeShape.STRAIGHT);
        }
        // The neighbour behind, on the slab's side, is checked first, so when both neighbours
        // qualify the corner is outer.
        Direction behind = acrossFacing(level, pos.m_121945_(facing.m_122424_()), facing);
        if (behind != null) {
            // For example, facing NORTH with a facade behind it to the south that faces EAST
            // (NORTH's clockwise side) gives OUTER_LEFT; one facing WEST gives OUTER_RIGHT.
            return state.m_61124_(SHAPE, behind == facing.m_122427_() ? FacadeShape.OUTER_LEFT : FacadeShape.OUTER_RIGHT);
        }
        Direction front = acrossFacing(level, pos.m_121945_(facing), facing);
        if (front != null) {
            return state.m_61124_(SHAPE, front == facing.m_122427_() ? FacadeShape.INNER_LEFT : FacadeShape.INNER_RIGHT);
        }
        // With no matching neighbour, or only ones facing along the same axis, the facade stays
        // straight.
        return state.m_61124_(SHAPE, FacadeShape.STRAIGHT);
    }

    /**
     * The facing of a matching facade at the position when it faces horizontally across the given
     * facing's axis; otherwise null.
     */
    @Nullable
    private Direction acrossFacing(BlockGetter level, BlockPos pos, Direction facing) {
        BlockState neighbour = level.m_8055_(pos);
        // A block that doesn't match returns null before its facing is read, so a neighbour
        // without that property is never asked for it.
        if (!isBlockInstanceOf(neighbour.m_60734_())) {
            return null;
        }
        Direction other = neighbour.m_61143_(BlockStateProperties.f_61372_);
        // The neighbour must face horizontally and across the axis: for a NORTH facade only EAST
        // or WEST qualify, and NORTH, SOUTH, UP or DOWN give null.
        return other.m_122434_().m_122479_() && other.m_122434_() != facing.m_122434_() ? other : null;
    }

    /** The index into the block's shapes: FACING's 3D value times 5, plus SHAPE's ordinal. */
    default int getBlockShapeIndex(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // For example, FACING EAST (3D value 5) gives 25 plus SHAPE's ordinal, which stays within
        // the 30 entries of FacadeShapes.of.
        return state.m_61143_(BlockStateProperties.f_61372_).m_122411_() * FacadeShape.values().length
                + state.m_61143_(SHAPE).ordinal();
    }
}
