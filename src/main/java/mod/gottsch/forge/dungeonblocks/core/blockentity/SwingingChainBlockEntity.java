/*
 * Models a chain column swinging from its top block as a damped pendulum on two axes. The swing is
 * stored not as per-tick state but as a start time with angles and speeds, and swingAt works out
 * any moment from them. nudge evaluates the current swing, adds a push from a moving entity, caps
 * the amplitude, stores the result as the new start and sends the block to clients. angles and
 * bottomPoint evaluate the same curve for any time. The column length comes from
 * SwingingChainBlock.runLength each time.
 */
package mod.gottsch.forge.dungeonblocks.core.blockentity;

import mod.gottsch.forge.dungeonblocks.core.block.SwingingChainBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Sits in the top block of a swinging chain column. The column hangs from the top of that block
 * and swings as a damped pendulum; entities walking into it push it.
 *
 * <p>The swing is kept as the angles and angular speeds at the game time of the last push, and
 * worked out from them for any later time. It is sent to clients but not saved.</p>
 */
public class SwingingChainBlockEntity extends BlockEntity {
    /** 9.8 m/s² in blocks per tick squared. */
    private static final double GRAVITY = 9.8 / 400.0;
    /** Decay rate of the swing per tick; below the pendulum frequency of the longest column. */
    private static final double DAMPING = 0.01;
    /** Angular speed a push adds, per block per tick of the entity's speed and per segment of depth. */
    private static final double PUSH = 0.1;
    /** Largest swing, in radians. */
    private static final double MAX_ANGLE = 0.6;
    /** Slower entities do not push. */
    private static final double MIN_SPEED = 1.0E-3;

    /**
     * This is the game time of the last nudge, from which swingAt measures elapsed ticks. It reads
     * as zero when the tag has no swing.
     */
    private long swingStart;
    /** Column length, in blocks, the swing was worked out for. */
    private int length = 1;
    /** Tilt toward +x and +z, in radians, at swingStart. */
    private double angleX;
    private double angleZ;
    /** Their rates of change, in radians per tick, at swingStart. */
    private double speedX;
    private double speedZ;

    public SwingingChainBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntityTypes.SWINGING_CHAIN.get(), pos, blockState);
    }

    /**
     * Adds a swing from the entity's horizontal movement. Contact {@code depth} segments below
     * the top has a longer lever, so it pushes more.
     */
    public void nudge(LivingEntity entity, int depth) {
        Vec3 motion = entity.m_20184_();
        double speed = motion.m_165924_();
        // Nothing changes when the entity barely moves sideways, so standing in the column neither
        // resets the swing nor resends the block.
        if (f_58857_ == null || speed < MIN_SPEED) {
            return;
        }
        long now = f_58857_.m_46467_();
        // The swing is evaluated now, with the old length, and becomes the base to which the push
        // is added.
        double[] swing = swingAt(now);
        int run = SwingingChainBlock.runLength(f_58857_, f_58858_);
        // With speed 0.2, contact at the top (depth 0) and run 4, the push is 0.1 × 0.2 × 1 / 4 =
        // 0.005 rad per tick, split between x and z by the direction of motion.
        double push = PUSH * speed * (depth + 1) / run;
        double vx = swing[2] + push * motion.f_82479_ / speed;
        double vz = swing[3] + push * motion.f_82481_ / speed;

        // The amplitude the swing would reach, kept within MAX_ANGLE.
        double omegaSq = GRAVITY / run;
        // This uses the undamped ω² = g/L to get sqrt(θ² + v²/ω²). From rest in that example,
        // 0.005² / 0.006125 ≈ 0.0041, so the amplitude is about 0.064 rad, well under MAX_ANGLE,
        // and scale stays 1.
        double amplitude = Math.sqrt(swing[0] * swing[0] + swing[1] * swing[1] + (vx * vx + vz * vz) / omegaSq);
        // Scaling the angles and speeds by one factor shrinks the whole swing without changing its
        // phase.
        double scale = amplitude > MAX_ANGLE ? MAX_ANGLE / amplitude : 1.0;

        // Rebasing here makes every later evaluation start from the state just computed, under the
        // current run.
        swingStart = now;
        length = run;
        angleX = swing[0] * scale;
        angleZ = swing[1] * scale;
        speedX = vx * scale;
        speedZ = vz * scale;
        // Flag 2 sends the block to clients, which then receive the update tag with the new swing.
        f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
    }

    /**
     * The column's tilt at a (possibly fractional) game time: {toward +x, toward +z} in radians.
     * A point hanging below the pivot is turned about the z axis toward +x, then about the x axis
     * toward +z, as {@link #bottomPoint} does.
     */
    public double[] angles(double time) {
        // Fractional time lets the renderer pass partial ticks for smooth motion between game
        // ticks.
        double[] swing = swingAt(time);
        return new double[] {swing[0], swing[1]};
    }

    /**
     * The world position of a block-relative point of the bottom segment, with the column turned
     * by the swing at that time.
     */
    public Vec3 bottomPoint(long gameTime, Vector3f local) {
        // With run 3, a local y of 0.5 starts 2.5 below the pivot before turning. With no level,
        // the run is taken as 1.
        int run = f_58857_ == null ? 1 : SwingingChainBlock.runLength(f_58857_, f_58858_);
        // from the pivot, the top centre of the top block, down to the point
        Vec3 offset = new Vec3(local.x() - 0.5, local.y() - run, local.z() - 0.5);
        double[] swing = swingAt(gameTime);
        // The turn is about z first, by the negated x angle so that the point swings toward +x,
        // and then about x.
        offset = offset.m_82535_((float) -swing[0]).m_82496_((float) swing[1]);
        return new Vec3(f_58858_.m_123341_() + 0.5 + offset.f_82479_,
                f_58858_.m_123342_() + 1.0 + offset.f_82480_,
                f_58858_.m_123343_() + 0.5 + offset.f_82481_);
    }

    /**
     * The damped pendulum at a time: {angle x, angle z, speed x, speed z}. Each axis follows
     * θ(t) = e^(-γt)(θ₀ cos ωt + (v₀ + γθ₀)/ω sin ωt) with ω² = g/L - γ².
     */
    private double[] swingAt(double time) {
        // A time before swingStart gives the start state instead of running the curve backwards.
        double t = Math.max(0.0, time - swingStart);
        double natural = GRAVITY / length;
        // This needs g/L above DAMPING². With g/L = 0.0245/L, that holds for L under 245 blocks.
        // For run 4, ω ≈ 0.0776 rad per tick, a period of about 81 ticks.
        double omega = Math.sqrt(natural - DAMPING * DAMPING);
        // e^(-0.01t) halves the swing about every 69 ticks.
        double decay = Math.exp(-DAMPING * t);
        double cos = Math.cos(omega * t);
        double sin = Math.sin(omega * t);
        // The speed entries are the time derivatives of the angle entries, so at t = 0 the stored
        // angles and speeds come back exactly.
        return new double[] {
                decay * (angleX * cos + (speedX + DAMPING * angleX) / omega * sin),
                decay * (angleZ * cos + (speedZ + DAMPING * angleZ) / omega * sin),
                decay * (speedX * cos - (natural * angleX + DAMPING * speedX) / omega * sin),
                decay * (speedZ * cos - (natural * angleZ + DAMPING * speedZ) / omega * sin)};
    }

    /**
     * Covers the column below and how far it can swing sideways.
     */
    public AABB getRenderBoundingBox() {
        // With run 3, x and z span from 3 below to 4 above the block's coordinate, and y spans
        // from 3 below to 1 above. With no level, MAX_RUN is used as the widest case.
        int run = f_58857_ == null ? SwingingChainBlock.MAX_RUN : SwingingChainBlock.runLength(f_58857_, f_58858_);
        return new AABB(f_58858_).m_82377_(run, 0.0, run).m_82363_(0.0, -run, 0.0);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Nothing is saved, so a loaded chain hangs still.
        swingStart = tag.m_128454_("SwingStart");
        // A missing key reads as 0, and keeping length at least 1 avoids a division by zero in
        // swingAt.
        length = Math.max(1, tag.m_128451_("Length"));
        angleX = tag.m_128459_("AngleX");
        angleZ = tag.m_128459_("AngleZ");
        speedX = tag.m_128459_("SpeedX");
        speedZ = tag.m_128459_("SpeedZ");
    }

    @Override
    public CompoundTag m_5995_() {
        // These keys must match the ones read in m_142466_.
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("SwingStart", swingStart);
        tag.m_128405_("Length", length);
        tag.m_128347_("AngleX", angleX);
        tag.m_128347_("AngleZ", angleZ);
        tag.m_128347_("SpeedX", speedX);
        tag.m_128347_("SpeedZ", speedZ);
        return tag;
    }

    @Override
    public ClientboundBlockEntityDataPacket m_58483_() {
        // The packet's tag comes from m_5995_, so the six swing values are what clients receive.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
