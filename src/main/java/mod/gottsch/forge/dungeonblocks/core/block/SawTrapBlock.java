package mod.gottsch.forge.dungeonblocks.core.block;

import javax.annotation.Nullable;

import mod.gottsch.forge.dungeonblocks.core.blockentity.SawTrapBlockEntity;
import mod.gottsch.forge.dungeonblocks.core.damage.ModDamageTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;

/**
 * A saw set in the floor. Stepped on by a player or powered by redstone, it springs up after a
 * short delay and keeps cutting whatever stands on it; once nothing is left to cut and it is no
 * longer powered, it sinks back into the floor.
 */
public class SawTrapBlock extends Block implements EntityBlock {
    /** The way the teeth face: along x or along z. */
    public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.f_61364_;
    /** Whether the blade is up out of the floor. */
    public static final BooleanProperty RAISED = BooleanProperty.m_61465_("raised");
    /**
     * Holds the last redstone state seen. Neighbour updates act only when the signal differs from
     * it.
     */
    public static final BooleanProperty POWERED = BlockStateProperties.f_61448_;

    /** Half a second before springing, and between cuts while raised. */
    public static final int DELAY = 10;
    public static final int CUT_INTERVAL = 10;

    /**
     * This is per cut. With CUT_INTERVAL at 10 ticks and 20 ticks a second, that is two cuts, or 8
     * damage, per second.
     */
    public static final float DAMAGE = 4f;

    /** How far the blade reaches above the block's top, in blocks. */
    public static final double REACH = 9d / 16d;

    public SawTrapBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(this.f_49792_.m_61090_()
                .m_61124_(AXIS, Direction.Axis.Z)
                .m_61124_(RAISED, false)
                .m_61124_(POWERED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AXIS, RAISED, POWERED);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The teeth run along the placer's horizontal facing. POWERED starts at the current
        // signal, so a block placed already powered is not sprung by redstone until the signal
        // drops and rises again.
        return m_49966_()
                .m_61124_(AXIS, context.m_8125_().m_122434_())
                .m_61124_(POWERED, context.m_43725_().m_276867_(context.m_8083_()));
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // A quarter turn swaps X and Z; NONE and half turns leave the axis as it is.
        return switch (rotation) {
            case CLOCKWISE_90, COUNTERCLOCKWISE_90 -> state.m_61124_(AXIS,
                    state.m_61143_(AXIS) == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X);
            default -> state;
        };
    }

    @Override
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
        // Runs on the server only, and only for players who are not spectators. Mobs walking over
        // the block do not spring it.
        if (!level.f_46443_ && entity instanceof Player && !entity.m_5833_()) {
            spring(level, pos, state, entity);
        }
        super.m_141947_(level, pos, state, entity);
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos from, boolean movedByPiston) {
        if (level.f_46443_) {
            return;
        }
        boolean powered = level.m_276867_(pos);
        // Act only on a change, so repeated updates at the same signal do nothing.
        if (powered == state.m_61143_(POWERED)) {
            return;
        }
        state = state.m_61124_(POWERED, powered);
        // Flag 2 sends the change to clients without notifying neighbours.
        level.m_7731_(pos, state, 2);
        // Only the rising edge springs the blade. On a falling edge, the running tick loop sinks
        // it once nothing is left to cut.
        if (powered) {
            spring(level, pos, state, null);
        }
    }

    private void spring(Level level, BlockPos pos, BlockState state, @Nullable Entity trigger) {
        // Ignored while the blade is up or a tick is already pending, so repeated steps neither
        // stack ticks nor reset the delay.
        if (!state.m_61143_(RAISED) && !level.m_183326_().m_183582_(pos, this)) {
            level.m_186460_(pos, this, DELAY);
            level.m_5594_(null, pos, SoundEvents.f_12524_, SoundSource.BLOCKS, 0.4f, 0.6f);
            level.m_142346_(trigger, GameEvent.f_223702_, pos);
        }
    }

    /**
     * Drives the blade: spring up, cut every CUT_INTERVAL ticks, and sink when idle. The
     * non-short-circuit | makes the cut run even while redstone holds the blade up.
     */
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!state.m_61143_(RAISED)) {
            // the blade springs up out of the floor and cuts at once
            level.m_7731_(pos, state.m_61124_(RAISED, true), 2);
            level.m_5594_(null, pos, SoundEvents.f_12312_, SoundSource.BLOCKS, 0.5f, 1.4f);
            cut(level, pos);
            // Schedule the next cut regardless of whether this one hit anything; that tick decides
            // whether to sink.
            level.m_186460_(pos, this, CUT_INTERVAL);
            level.m_142346_(null, GameEvent.f_223702_, pos);
        } else if (cut(level, pos) | state.m_61143_(POWERED)) {
            // still cutting, or held up by redstone
            level.m_186460_(pos, this, CUT_INTERVAL);
        } else {
            // the blade slips back into its slot and waits to be sprung again
            level.m_7731_(pos, state.m_61124_(RAISED, false), 2);
            level.m_5594_(null, pos, SoundEvents.f_12311_, SoundSource.BLOCKS, 0.4f, 1.2f);
            level.m_142346_(null, GameEvent.f_223703_, pos);
        }
    }

    /**
     * Hurts every living entity standing on the block. Returns true if anything was there to be
     * cut, so the blade stays up.
     */
    private boolean cut(ServerLevel level, BlockPos pos) {
        // the blade reaches just above the block's top
        var reach = new AABB(pos.m_123341_(), pos.m_123342_() + 1, pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1 + REACH, pos.m_123343_() + 1);
        // The box is the slab from the block's top up 9/16 of a block, so it catches anything
        // standing on the block. Dead and spectating entities are skipped.
        var targets = level.m_6443_(LivingEntity.class, reach,
                entity -> entity.m_6084_() && !entity.m_5833_());
        if (targets.isEmpty()) {
            return false;
        }
        targets.forEach(entity -> entity.m_6469_(ModDamageTypes.saw(level), DAMAGE));
        // Pitch varies between 0.7 and 0.9.
        level.m_5594_(null, pos, SoundEvents.f_12494_, SoundSource.BLOCKS, 1f, 0.7f + level.f_46441_.m_188501_() * 0.2f);
        return true;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new SawTrapBlockEntity(pos, state);
    }
}
