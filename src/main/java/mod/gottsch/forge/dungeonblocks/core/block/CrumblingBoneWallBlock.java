/*
 * Turns a bone wall into a delayed trap. An attack or empty-hand use by a player who is not
 * sneaking, or a redstone signal, sets the block off: it is marked SHAKING, plays a sound and
 * schedules its own tick 20 ticks later, while each non-shaking crumbling neighbour in all six
 * directions gets a tick 3 ticks later. A tick on a block that is not yet shaking sets it off in
 * turn, so the shaking spreads through connected walls. A tick on a shaking block destroys it
 * without drops and may leave a bone pile, and client display ticks show dust only while it
 * shakes.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Crumbling bone wall: starts shaking when hit, used with an empty hand or
 * powered, then collapses. Shaking spreads to neighbouring crumbling walls, and
 * the lowest block of a collapsing column leaves a bone pile behind.
 */
public class CrumblingBoneWallBlock extends WallPatternBlock {
    /** Shared with {@link CrumblingFloorBlock}. */
    public static final BooleanProperty SHAKING = CrumblingFloorBlock.SHAKING;

    public CrumblingBoneWallBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Starts from the default state the parent already built, so the parent's defaults are
        // kept and only SHAKING is added as false.
        m_49959_(m_49966_().m_61124_(SHAKING, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent's properties are added first; the default state set in the constructor gives
        // values to them as well as to SHAKING.
        super.m_7926_(builder);
        builder.m_61104_(SHAKING);
    }

    @Override
    public void m_6256_(BlockState state, Level level, BlockPos pos, Player player) {
        // Runs on the server only, and skips a block that is already shaking, so repeated hits
        // neither reschedule its collapse nor replay the sound.
        if (!level.f_46443_ && !state.m_61143_(SHAKING) && !player.m_6144_()) {
            setOff(level, pos, state);
        }
        super.m_6256_(state, level, pos, player);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        // Only an empty hand triggers it; with any item held, PASS lets that item act instead.
        if (player.m_21120_(hand).m_41619_() && !player.m_6144_() && !state.m_61143_(SHAKING)) {
            if (!level.f_46443_) {
                setOff(level, pos, state);
            }
            // Gives SUCCESS on the client and CONSUME on the server.
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return InteractionResult.PASS;
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean moving) {
        // Any neighbour change counts, but only while the block receives redstone power; unpowered
        // changes do nothing.
        if (!level.f_46443_ && !state.m_61143_(SHAKING) && level.m_276867_(pos)) {
            setOff(level, pos, state);
        }
        super.m_6861_(state, level, pos, block, fromPos, moving);
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Ticks scheduled by a neighbour's setOff reach blocks that are not shaking yet; such a
        // block starts shaking and spreading, and collapses on its own tick 20 ticks later.
        if (!state.m_61143_(SHAKING)) {
            setOff(level, pos, state);
            return;
        }
        // Only the lowest block of a collapsing column leaves a bone pile.
        boolean lowest = !(level.m_8055_(pos.m_7495_()).m_60734_() instanceof CrumblingBoneWallBlock);
        // Destroyed with drops turned off, so the bone pile is the only remnant.
        level.m_46961_(pos, false);
        // The bone count comes from the position hash: floorMod keeps the remainder in 0 to 2 even
        // for a negative hash, giving 1 to 3 bones, and the same spot always gives the same count.
        BlockState pile = ModBlocks.BONE_PILE.get().m_49966_().m_61124_(BonePileBlock.BONES,
                1 + (int) Math.floorMod(Mth.m_14057_(pos), 3L));
        // The pile is placed only if it can stand at this spot and the spot holds no fluid after
        // destruction, so a collapse into fluid leaves no pile.
        if (lowest && pile.m_60710_(level, pos) && level.m_6425_(pos).m_192917_(Fluids.f_76191_)) {
            level.m_7731_(pos, pile, 3);
        }
    }

    /**
     * Shakes this block and schedules a tick 3 ticks out for each of the six neighbours that is a
     * crumbling bone wall and not yet shaking; that short delay makes the collapse ripple outward
     * well before any single block falls.
     */
    private static void setOff(Level level, BlockPos pos, BlockState state) {
        shake(level, pos, state);
        for (Direction direction : Direction.values()) {
            BlockPos next = pos.m_121945_(direction);
            BlockState neighbour = level.m_8055_(next);
            if (neighbour.m_60734_() instanceof CrumblingBoneWallBlock && !neighbour.m_61143_(SHAKING)) {
                level.m_186460_(next, neighbour.m_60734_(), 3);
            }
        }
    }

    /**
     * Starts the block shaking, with the bone-break sound, and schedules its collapse 20 ticks
     * later; a crumbling floor is set off the same way.
     */
    static void shake(Level level, BlockPos pos, BlockState state) {
        // Flag 2 sends the change to clients without notifying neighbours, so marking SHAKING does
        // not fire neighbour-changed handlers around it.
        level.m_7731_(pos, state.m_61124_(SHAKING, true), 2);
        level.m_186460_(pos, state.m_60734_(), 20);
        // Pitch falls between 0.5 and 0.8.
        level.m_5594_(null, pos, SoundEvents.f_11708_, SoundSource.BLOCKS, 0.8F,
                0.5F + level.f_46441_.m_188501_() * 0.3F);
        // No source entity is given, since this shared path is also reached from ticks and
        // redstone.
        level.m_142346_(null, GameEvent.f_157792_, pos);
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (!state.m_61143_(SHAKING)) {
            return;
        }
        BlockParticleOption dust =
                new BlockParticleOption(ParticleTypes.f_123814_, state);
        for (int i = 0; i < 3; i++) {
            // Three dust particles at random x and z over the block's footprint, 0.05 below its
            // base.
            level.m_7106_(dust, pos.m_123341_() + random.m_188500_(), pos.m_123342_() - 0.05,
                    pos.m_123343_() + random.m_188500_(), 0, 0, 0);
        }
        // One grain drifting out of a random side face.
        Direction face = Direction.Plane.HORIZONTAL.m_235690_(random);
        BlockParticleOption grain =
                new BlockParticleOption(ParticleTypes.f_123794_, state);
        // Worked example, face EAST (step x 1, z 0): x = pos.x + 1.05, just past the face, z =
        // pos.z + 0.5 + (r − 0.5), spread across the face's width, and velocity (0.05, 0.05, 0)
        // carries it outward and up; for north or south the roles of x and z swap.
        level.m_7106_(grain,
                pos.m_123341_() + 0.5 + face.m_122429_() * 0.55 + (random.m_188500_() - 0.5) * Math.abs(face.m_122431_()),
                pos.m_123342_() + random.m_188500_(),
                pos.m_123343_() + 0.5 + face.m_122431_() * 0.55 + (random.m_188500_() - 0.5) * Math.abs(face.m_122429_()),
                face.m_122429_() * 0.05, 0.05, face.m_122431_() * 0.05);
    }
}
