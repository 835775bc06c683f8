/*
 * A hanging fire basket whose FIRE value (NONE, EMBERS, LIT or SOUL) drives its light level, its
 * interaction and its particles. m_6227_ lets a player with an empty hand put out any fire, or
 * lets one holding one of three igniter items light a basket that is not already LIT or SOUL and
 * not waterlogged. m_7361_ takes in water, which also clears FIRE. m_214162_ hands the current
 * FIRE to the static particles method, which draws effects at block-local offsets through a
 * caller-supplied mapping, so the same effects can be drawn at positions other than this block.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import java.util.function.Function;
import java.util.function.ToIntFunction;

import mod.gottsch.forge.dungeonblocks.core.block.BrazierBlock.BrazierFire;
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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3f;

public class FireBasketBlock extends HangingFixtureBlock {
    
    /**
     * The same property object as BrazierBlock, so both blocks share the BrazierFire values and
     * their light levels.
     */
    public static final EnumProperty<BrazierFire> FIRE = BrazierBlock.FIRE;
    
    /**
     * Brightness comes from each BrazierFire value's own getLightLevel, so changing FIRE is enough
     * to change the light.
     */
    public static final ToIntFunction<BlockState> LIGHT_EMISSION = state -> state.m_61143_(FIRE).getLightLevel();
    
    
    /**
     * In sixteenths of a block: the basket body spans 1 to 10.5 high, and a thin 3-wide stem runs
     * from 10.5 up to 16, touching the block it hangs from.
     */
    public static final VoxelShape SHAPE = Shapes.m_83110_(
            Block.m_49796_(3, 1, 3, 13, 10.5, 13)
            , Block.m_49796_(6.5, 10.5, 6.5, 9.5, 16, 9.5));
    
    /**
     * Height of the fuel surface, 0.4375 of a block; overFuel spawns particles at this height.
     */
    private static final float FUEL_Y = 7f / 16f;
    /**
     * Just above the basket's floor; the drips under the basket start here.
     */
    private static final float BASE_Y = 0.05625f;

    public FireBasketBlock(BlockBehaviour.Properties properties) {
        super(properties, SHAPE);
        // Builds on the default from HangingFixtureBlock, which already has WATERLOGGED false, so
        // a new basket is dry and unlit.
        m_49959_(m_49966_().m_61124_(FIRE, BrazierFire.NONE));
    }
    
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent registers WATERLOGGED, which the interaction and water code here read, so
        // this call must stay.
        super.m_7926_(builder);
        builder.m_61104_(FIRE);
    }
    
    // INTERACTION -------------------------------------------------------------

    @SuppressWarnings("deprecation")
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.m_21120_(hand);
        
        // only players that may build can interact
        if(!player.m_150110_().f_35938_) {
            return InteractionResult.PASS;
        }
        // Read once; every branch below decides from this value.
        final BrazierFire fire = state.m_61143_(FIRE);
        
        // if it's burning and the player has empty hand, then put it out
        if(fire != BrazierFire.NONE && stack.m_41619_()) {
            // The world changes only where f_46443_ is false, while both sides return the result
            // m_19078_ gives for that flag.
            if(!level.f_46443_) {
                level.m_7731_(pos, state.m_61124_(FIRE, BrazierFire.NONE), 11);
                level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.7f, 1.2f);
                level.m_142346_(player, GameEvent.f_157792_, pos);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }     
        
        // if not lit and holding an igniter, then light it (soul fire from a soul torch)
        boolean igniter = false;
        // soul selects SOUL fire instead of LIT.
        boolean soul = false;
        // EMBERS and NONE count as not burning, so an igniter can relight a basket that is only
        // smouldering.
        boolean burns = fire == BrazierFire.LIT || fire == BrazierFire.SOUL;
        // Exactly one of three items counts as an igniter; only this first one also selects SOUL
        // fire.
        if(stack.m_150930_(Blocks.f_50139_.m_5456_())) {
            soul = true;
            igniter = true;
        }
        else if(stack.m_150930_(Items.f_42409_)) {
            igniter = true;
        }
        else if(stack.m_150930_(Blocks.f_50081_.m_5456_())) {
            igniter = true;
        }
        
        // Needs all three: not LIT or SOUL, dry, and an igniter in hand. For example, a
        // waterlogged basket with embers stays as it is.
        if(!burns && !state.m_61143_(WATERLOGGED) && igniter) {
            if(!level.f_46443_) {
                level.m_7731_(pos, state.m_61124_(FIRE, soul ? BrazierFire.SOUL : BrazierFire.LIT), 11);
                level.m_5594_(null, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1f, 1f);
                level.m_142346_(player, GameEvent.f_157792_, pos);
                // Only the Items.f_42409_ stack is worn, by one point per lighting, with the hand
                // passed to the callback; the two block items are not consumed here.
                if(stack.m_150930_(Items.f_42409_)) {
                    stack.m_41622_(1, player, user -> user.m_21190_(hand));
                }
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        
        // Any other case passes, for example a burning basket clicked with an igniter, or an item
        // that is not an igniter.
        return InteractionResult.PASS;
    }
    
    // WATER -------------------------------------------------------------------
    
    @Override
    public boolean m_7361_(LevelAccessor level, BlockPos pos, BlockState state, FluidState fs) {
        // Accepts only the Fluids.f_76193_ fluid, and only into a dry basket; otherwise it returns
        // false and takes nothing.
        if(!state.m_61143_(WATERLOGGED) && fs.m_76152_() == Fluids.f_76193_) {
            // Waterlogging and putting out the fire are one state write, so a wet basket never
            // keeps burning.
            level.m_7731_(pos, state.m_61124_(WATERLOGGED, true).m_61124_(FIRE, BrazierFire.NONE), 3);
            // state is still the old state here, so the hiss plays only if the basket was actually
            // burning before the write.
            if(state.m_61143_(FIRE) != BrazierFire.NONE) {
                level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.7f, 1.2f);
            }
            // Schedules a tick for the fluid after its own delay so the water can go on to spread.
            level.m_186469_(pos, fs.m_76152_(), fs.m_76152_().m_6718_(level));
            return true;
        }
        else {
            return false;
        }
    }
    
    // PARTICLES ---------------------------------------------------------------
    
    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Turns a block-local offset in 0..1 into world coordinates by adding the block's corner.
        particles(state.m_61143_(FIRE), level, random, offset -> new Vec3(pos.m_123341_() + offset.x(), pos.m_123342_() + offset.y(), pos.m_123343_() + offset.z()));
    }
    
    /**
     * Each roll is independent per call. For EMBERS, smoke has a 1 in 12 chance; for LIT or SOUL,
     * sound is 1 in 10, raised smoke 1 in 3, flame 1 in 4, and a drip 1 in 8 (1 in 12 for SOUL).
     */
    public static void particles(BrazierFire fire, Level level, RandomSource random, Function<Vector3f, Vec3> place) {
        if(fire == BrazierFire.NONE) {
            return;
        }
        if(fire == BrazierFire.EMBERS) {
            if(random.m_188503_(12) == 0) {
                Vec3 at = place.apply(overFuel(random, 0.12f));
                level.m_7106_(ParticleTypes.f_123762_, at.f_82479_, at.f_82480_, at.f_82481_, 0, 0.01, 0);
            }
            return;
        }
        boolean soul = fire == BrazierFire.SOUL;

        if(random.m_188503_(10) == 0) {
            // Sound comes from the block centre; volume ranges 0.5 to 1.5 and pitch 0.6 to 1.3.
            Vec3 at = place.apply(new Vector3f(0.5f, 0.5f, 0.5f));
            level.m_7785_(at.f_82479_, at.f_82480_, at.f_82481_, soul ? SoundEvents.f_12404_ : SoundEvents.f_11784_,
                    SoundSource.BLOCKS, 0.5f + random.m_188501_(), random.m_188501_() * 0.7f + 0.6f, false);
        }
        if(random.m_188503_(3) == 0) {
            // Smoke starts 0.35 above the fuel, at a height of about 0.79, so it appears above the
            // flames.
            Vec3 at = place.apply(overFuel(random, 0.15f).add(0, 0.35f, 0));
            level.m_7106_(ParticleTypes.f_123762_, at.f_82479_, at.f_82480_, at.f_82481_, 0, 0.02, 0);
        }
        if(random.m_188503_(4) == 0) {
            Vec3 at = place.apply(overFuel(random, 0.15f));
            level.m_7106_(soul ? ParticleTypes.f_123745_ : ParticleTypes.f_123744_, at.f_82479_, at.f_82480_, at.f_82481_, 0, 0.03, 0);
        }
        if(random.m_188503_(soul ? 12 : 8) == 0) {
            // x and z stay within 0.15 of the centre, for example 0.35 to 0.65, so drips fall from
            // under the basket's floor.
            Vector3f under = new Vector3f(0.5f + (random.m_188501_() - 0.5f) * 0.3f, BASE_Y, 0.5f + (random.m_188501_() - 0.5f) * 0.3f);
            Vec3 at = place.apply(under);
            if(soul) {
                // The soul particle gets a downward speed of 0.04; the other particle gets no
                // starting speed.
                level.m_7106_(ParticleTypes.f_123745_, at.f_82479_, at.f_82480_, at.f_82481_, 0, -0.04, 0);
            } else {
                level.m_7106_(ParticleTypes.f_123801_, at.f_82479_, at.f_82480_, at.f_82481_, 0, 0, 0);
            }
        }
    }
    
    /** spawn point at the top of the fuel, spread over it */
    private static Vector3f overFuel(RandomSource random, float spread) {
        // With r in [0,1), x = 0.5 + (r - 0.5) * 2 * spread; for spread 0.15 that gives 0.35 up to
        // just under 0.65, and z is drawn the same way.
        return new Vector3f(0.5f + (random.m_188501_() - 0.5f) * 2f * spread, FUEL_Y, 0.5f + (random.m_188501_() - 0.5f) * 2f * spread);
    }
}
