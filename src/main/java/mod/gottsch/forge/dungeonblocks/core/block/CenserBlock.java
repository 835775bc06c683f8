/*
 * A hanging fixture that adds a LIT flag to the inherited WATERLOGGED flag. Only players allowed
 * to build can use it. An empty hand snuffs a lit censer, and flint and steel or a torch lights a
 * dry, unlit one. Taking in water also snuffs it. The random client tick reads LIT to emit smoke
 * at a spot picked by the public static smokeOrigin, which needs nothing but a RandomSource.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3f;

/**
 * A hanging censer that is lit with an igniter and snuffed with an empty hand or by water. While
 * lit it gives off smoke.
 */
public class CenserBlock extends HangingFixtureBlock {

    /**
     * Public because ModBlocks reads it to set the dungeon lantern's light.
     */
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    /** Just above the top of the bowl, where the smoke leaves it. */
    private static final float SMOKE_Y = 0.5f;
    /** How far sideways from the middle the smoke may start, either way. */
    private static final float SMOKE_SPREAD = 0.1f;

    /**
     * The shape goes to HangingFixtureBlock, so the censer and the dungeon lantern share this
     * class with different outlines.
     */
    public CenserBlock(BlockBehaviour.Properties properties, VoxelShape shape) {
        super(properties, shape);
        // Default state: unlit, dry.
        m_49959_(m_49966_().m_61124_(LIT, false));
    }

    /**
     * This runs while the block is being built, before the constructor sets the default state, so
     * LIT has to be added here or setting it there would fail.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Keeps WATERLOGGED from HangingFixtureBlock.
        super.m_7926_(builder);
        builder.m_61104_(LIT);
    }

    // INTERACTION -------------------------------------------------------------

    @SuppressWarnings("deprecation")
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.m_21120_(hand);

        // only players that may build can interact
        if (!player.m_150110_().f_35938_) {
            return InteractionResult.PASS;
        }
        // The snuff branch is tried first, so a permitted player with an empty hand always puts a
        // lit censer out and never relights it.
        boolean lit = state.m_61143_(LIT);

        // if it's burning and the player has an empty hand, then put it out
        if (lit && stack.m_41619_()) {
            // The state, sound and game event are written on the server only; the client just
            // returns the result.
            if (!level.f_46443_) {
                level.m_7731_(pos, state.m_61124_(LIT, false), 11);
                level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.7f, 1.2f);
                level.m_142346_(player, GameEvent.f_157792_, pos);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // if not lit, dry and holding an igniter, then light it
        boolean igniter = stack.m_150930_(Items.f_42409_) || stack.m_150930_(Items.f_42000_) || stack.m_150930_(Items.f_42053_);
        // A waterlogged censer can't be lit here, and m_7361_ clears LIT when water comes in, so
        // LIT and WATERLOGGED are never both true through this class.
        if (!lit && !state.m_61143_(WATERLOGGED) && igniter) {
            if (!level.f_46443_) {
                level.m_7731_(pos, state.m_61124_(LIT, true), 11);
                level.m_5594_(null, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1f, 1f);
                level.m_142346_(player, GameEvent.f_157792_, pos);
                // Only flint and steel wears; the torches are left untouched.
                if (stack.m_150930_(Items.f_42409_)) {
                    // Wears the stack by 1; the callback receives the hand that held it.
                    stack.m_41622_(1, player, entity -> entity.m_21190_(hand));
                }
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // Every other case falls through: a lit censer with an item in hand, an unlit one with an
        // empty hand, or a waterlogged one with an igniter.
        return InteractionResult.PASS;
    }

    // WATER -------------------------------------------------------------------

    @Override
    public boolean m_7361_(LevelAccessor level, BlockPos pos, BlockState state, FluidState fs) {
        // Only water is taken in, and only once; it also puts the censer out.
        if (!state.m_61143_(WATERLOGGED) && fs.m_76152_() == Fluids.f_76193_) {
            // Filling and snuffing happen in one write, so the censer is never seen waterlogged
            // and lit at the same time.
            level.m_7731_(pos, state.m_61124_(WATERLOGGED, true).m_61124_(LIT, false), 3);
            // state is still the pre-fill value, so the hiss plays only if it was lit.
            if (state.m_61143_(LIT)) {
                level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.7f, 1.2f);
            }
            // Schedules a tick for the water after that fluid's own delay, so it can go on flowing
            // from here.
            level.m_186469_(pos, fs.m_76152_(), fs.m_76152_().m_6718_(level));
            // Only the first fill of water returns true; a censer that is already waterlogged, or
            // any other fluid, gets false below.
            return true;
        }
        return false;
    }

    // PARTICLES ---------------------------------------------------------------

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (!state.m_61143_(LIT)) {
            return;
        }
        // A slow puff of smoke; some ticks add a second one 0.1 higher that rises faster.
        Vector3f at = smokeOrigin(random);
        // The block corner plus the in-block offset: a block at x 10 with an offset of 0.55 gives
        // 10.55.
        double x = pos.m_123341_() + at.x();
        double y = pos.m_123342_() + at.y();
        double z = pos.m_123343_() + at.z();
        level.m_7106_(ParticleTypes.f_123762_, x, y, z, 0.0D, 0.015D, 0.0D);
        // Passes when the draw from 0 to 3 is 0, about one tick in four.
        if (random.m_188503_(4) == 0) {
            level.m_7106_(ParticleTypes.f_123762_, x, y + 0.1D, z, 0.0D, 0.02D, 0.0D);
        }
    }

    /**
     * Where the smoke starts, relative to the block: just above the bowl, up to
     * {@link #SMOKE_SPREAD} to either side of the middle.
     */
    public static Vector3f smokeOrigin(RandomSource random) {
        // Each horizontal offset maps a float in 0 to 1 onto 0.5 ± SMOKE_SPREAD. A draw of 0.75
        // gives 0.5 + 0.25 * 2 * 0.1 = 0.55, so x and z stay between 0.4 and 0.6, while y is
        // always SMOKE_Y.
        return new Vector3f(0.5f + (random.m_188501_() - 0.5f) * 2f * SMOKE_SPREAD, SMOKE_Y,
                0.5f + (random.m_188501_() - 0.5f) * 2f * SMOKE_SPREAD);
    }
}
