/*
 * Chandelier block that takes its shape and wick points from its constructor, so one class serves
 * variants such as the iron and bone presets defined here. It creates a LargeChandelierBlockEntity
 * at its position. While LIT is true, it passes its own wick table to flamesAt with a function
 * that moves each point by the block's coordinates.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import javax.annotation.Nullable;

import mod.gottsch.forge.dungeonblocks.core.blockentity.LargeChandelierBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A large chandelier whose shape and wick positions are given per instance.
 */
public class LargeChandelierBlock extends ChandelierBlock implements EntityBlock {

    /**
     * The iron preset is a full-width plate from y 3 to 4.5, a 3-wide hub from 0 to 6 and a 2-wide
     * rod from 6 to the top, all centred on x and z.
     */
    public static final VoxelShape IRON_SHAPE = Shapes.m_83124_(
            Block.m_49796_(0.0, 3.0, 0.0, 16.0, 4.5, 16.0),
            Block.m_49796_(6.5, 0.0, 6.5, 9.5, 6.0, 9.5),
            Block.m_49796_(7.0, 6.0, 7.0, 9.0, 16.0, 9.0));

    public static final VoxelShape BONE_SHAPE = Shapes.m_83124_(
            Block.m_49796_(0.0, 1.5, 0.0, 16.0, 3.5, 16.0),
            Block.m_49796_(6.0, 0.0, 6.0, 10.0, 12.5, 10.0),
            Block.m_49796_(7.0, 12.5, 7.0, 9.0, 16.0, 9.0));

    /**
     * Three ring tables are joined by concat; the third one's first argument is 30 times cos 22.5
     * degrees, about 27.72.
     */
    public static final double[][] IRON_WICKS = concat(
            ring(16.0, 8, 22.5, 10.5),
            ring(30.0, 8, 22.5, -4.5),
            ring(30.0 * Math.cos(Math.toRadians(22.5)), 8, 0.0, -4.5));

    /**
     * The bone preset uses the same shape of calls as the iron one, but with 14 as the first
     * ring's first argument, and the 0.0 and 22.5 values swapped between the second and third
     * rings.
     */
    public static final double[][] BONE_WICKS = concat(
            ring(14.0, 8, 22.5, 10.5),
            ring(30.0, 8, 0.0, -0.5),
            ring(30.0 * Math.cos(Math.toRadians(22.5)), 8, 22.5, -0.5));

    /**
     * Both fields keep the references given to the constructor with no copy here, so every block
     * built from a preset shares that preset's array.
     */
    private final VoxelShape shape;
    private final double[][] wicks;

    public LargeChandelierBlock(BlockBehaviour.Properties props, VoxelShape shape, double[][] wicks) {
        super(props);
        this.shape = shape;
        this.wicks = wicks;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return this.shape;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new LargeChandelierBlockEntity(pos, state);
    }

    /** Flames at this block's own wick set while lit. */
    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource rand) {
        if (state.m_61143_(LIT)) {
            flamesAt(this.wicks, level, rand,
                    at -> new Vec3(pos.m_123341_() + at.x, pos.m_123342_() + at.y, pos.m_123343_() + at.z));
        }
    }

}
