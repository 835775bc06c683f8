package mod.gottsch.forge.dungeonblocks.core.block;

import java.util.Arrays;
import java.util.function.Function;
import java.util.function.ToIntFunction;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3f;

/**
 * A chandelier that hangs from the block above. Its candles give light when
 * lit, can be snuffed with an empty hand or relit with flint and steel or a
 * torch, and go out when the block is waterlogged.
 */
public class ChandelierBlock extends Block implements SimpleWaterloggedBlock {

    /**
     * The candle flag and waterlogging flag are the only two properties of this block; the
     * constructor starts both false.
     */
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
    /**
     * A lit chandelier always emits 15, an unlit one 0; there is no partial level.
     */
    public static final ToIntFunction<BlockState> LIGHT_EMISSION =
            state -> state.m_61143_(LIT) ? 15 : 0;

    /*
     * Collision: the candle crown plus the chain up to the block above.
     */
    static final VoxelShape SHAPE = Shapes.m_83110_(
            // crown
            Block.m_49796_(1.5, 3, 1.5, 14.5, 10, 14.5),
            // chain
            Block.m_49796_(7, 10, 7, 9, 16, 9));

    /*
     * The flames burn half a pixel above the crown top at 10.
     */
    static final double FLAME_Y = 10.5;
    /**
     * Candle positions as {x, z} in block pixels: eight around the rim; the centre {8, 8} is left
     * out because the chain hangs there.
     */
    private static final double[][] FLAMES = {
            {2.5, 2.5}, {8, 2.5}, {13.5, 2.5},
            {2.5, 8}, {13.5, 8},
            {2.5, 13.5}, {8, 13.5}, {13.5, 13.5}
    };

    public ChandelierBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_()
                .m_61124_(LIT, false)
                .m_61124_(WATERLOGGED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(LIT, WATERLOGGED);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        // Waterlogging is decided before the support check, so the state that is tested is the one
        // that gets placed.
        BlockState state = m_49966_()
                .m_61124_(WATERLOGGED, Waterlogging.placedInWater(context));
        // A chandelier needs a block above to hang from.
        return state.m_60710_(context.m_43725_(), context.m_8083_()) ? state : null;
    }

    /**
     * Support is tested on the downward face of the block above, not on the chandelier's own
     * position.
     */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return Block.m_49863_(level, pos.m_7494_(), Direction.DOWN);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour,
            LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        // Only a change above can take away support. The check runs before tickWater, so a
        // chandelier that is being replaced schedules no water tick.
        if (direction == Direction.UP && !state.m_60710_(level, pos)) {
            return Blocks.f_50016_.m_49966_();
        }
        Waterlogging.tickWater(state, level, pos);
        return super.m_7417_(state, direction, neighbour, level, pos, neighbourPos);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        // Without the ability flag checked here, the player gets PASS, and neither snuffing nor
        // lighting happens.
        if (!player.m_150110_().f_35938_) {
            return InteractionResult.PASS;
        }
        // An empty hand snuffs the candles.
        if (state.m_61143_(LIT) && held.m_41619_()) {
            // The state change, sound and game event run only when f_46443_ is false; both sides
            // return through m_19078_.
            if (!level.f_46443_) {
                setLit(level, state, pos, false);
                level.m_5594_(null, pos, SoundEvents.f_144098_, SoundSource.BLOCKS, 1.0F, 1.0F);
                level.m_142346_(player, GameEvent.f_157792_, pos);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        // Two items count as igniters, but only the first of them loses durability when used.
        boolean igniter = held.m_150930_(Items.f_42409_) || held.m_150930_(Blocks.f_50081_.m_5456_());
        // A waterlogged chandelier can't be lit. A lit one held against an igniter falls through
        // to PASS, because the empty-hand branch above needs an empty hand.
        if (!state.m_61143_(LIT) && !state.m_61143_(WATERLOGGED) && igniter) {
            if (!level.f_46443_) {
                setLit(level, state, pos, true);
                level.m_5594_(null, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0F, 1.0F);
                level.m_142346_(player, GameEvent.f_157792_, pos);
                if (held.m_150930_(Items.f_42409_)) {
                    held.m_41622_(1, player, p -> p.m_21190_(hand));
                }
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return InteractionResult.PASS;
    }

    private static void setLit(Level level, BlockState state, BlockPos pos, boolean lit) {
        level.m_7731_(pos, state.m_61124_(LIT, lit), 11);
    }

    @Override
    public boolean m_7361_(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluidState) {
        // Only water is taken in, and only by a dry block. Any other fluid, or an already
        // waterlogged block, returns false.
        if (!state.m_61143_(WATERLOGGED) && fluidState.m_76152_() == Fluids.f_76193_) {
            // Immersion snuffs the candles out.
            level.m_7731_(pos, state.m_61124_(WATERLOGGED, true).m_61124_(LIT, false), 3);
            // The old state is read here, so the snuff sound plays only if the candles were
            // actually burning.
            if (state.m_61143_(LIT)) {
                level.m_5594_(null, pos, SoundEvents.f_144098_, SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            // A tick is scheduled for the fluid that just entered, using that fluid's own delay.
            level.m_186469_(pos, fluidState.m_76152_(), fluidState.m_76152_().m_6718_(level));
            return true;
        }
        return false;
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        return Waterlogging.fluid(state, super.m_5888_(state));
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Unlit chandeliers spawn nothing. The lambda shifts block-relative positions by the
        // block's corner.
        if (state.m_61143_(LIT)) {
            flames(level, random, at -> new Vec3(
                    pos.m_123341_() + at.x, pos.m_123342_() + at.y, pos.m_123343_() + at.z));
        }
    }

    /**
     * Flames, smoke and (rarely) a crackle from every candle top;
     * {@code place} maps block-relative positions to world coordinates.
     */
    static void flames(Level level, RandomSource random, Function<Vector3f, Vec3> place) {
        flames(FLAMES, level, random, place);
    }

    /**
     * The flame path for any candle arrangement: {@code wicks} are
     * {@code {x, z}} pairs in block pixels, burning at {@link #FLAME_Y}.
     */
    static void flames(double[][] wicks, Level level, RandomSource random,
            Function<Vector3f, Vec3> place) {
        // Each wick needs at least two entries, {x, z}. An empty layout spawns nothing.
        for (double[] flame : wicks) {
            flame(flame[0], FLAME_Y, flame[1], level, random, place);
        }
    }

    /**
     * {@link #flames} with an explicit height per wick: {@code wicks} are
     * {@code {x, y, z}} in block pixels.
     */
    static void flamesAt(double[][] wicks, Level level, RandomSource random,
            Function<Vector3f, Vec3> place) {
        // Each wick needs at least three entries, {x, y, z}.
        for (double[] wick : wicks) {
            flame(wick[0], wick[1], wick[2], level, random, place);
        }
    }

    /**
     * {@code candles} wicks spaced evenly on a circle of {@code radius} pixels
     * around the block centre at {@code height}, starting at {@code startDegrees}.
     */
    static double[][] ring(double radius, int candles, double startDegrees, double height) {
        // For example, ring(6, 4, 0, 12) gives about {14,12,8}, {8,12,14}, {2,12,8}, {8,12,2}. A
        // count of 0 gives an empty layout, and a negative count throws.
        double[][] out = new double[candles][];
        for (int i = 0; i < candles; i++) {
            double angle = Math.toRadians(startDegrees + i * 360.0 / candles);
            out[i] = new double[] {8 + radius * Math.cos(angle), height, 8 + radius * Math.sin(angle)};
        }
        return out;
    }

    /** Concatenates candle layouts into one arrangement. */
    static double[][] concat(double[][]... parts) {
        // The parts keep their order. The inner wick arrays are shared with the inputs, not
        // copied.
        return Arrays.stream(parts)
                .flatMap(Arrays::stream)
                .toArray(double[][]::new);
    }

    private static void flame(double px, double py, double pz, Level level, RandomSource random,
            Function<Vector3f, Vec3> place) {
        // Pixels are converted to block fractions before placing, so pixel 8 becomes 0.5.
        Vec3 at = place.apply(new Vector3f((float) (px / 16.0), (float) (py / 16.0), (float) (pz / 16.0)));
        double x = at.f_82479_;
        double y = at.f_82480_;
        double z = at.f_82481_;
        float roll = random.m_188501_();
        // One particle appears on 30% of calls. The sound plays on 4% of calls overall, because
        // any roll below 0.04 is also below 0.3.
        if (roll < 0.3F) {
            level.m_7106_(ParticleTypes.f_123762_, x, y, z, 0.0D, 0.0D, 0.0D);
            if (roll < 0.04F) {
                level.m_7785_(x, y, z, SoundEvents.f_144096_, SoundSource.BLOCKS,
                        1.0F + random.m_188501_(), random.m_188501_() * 0.7F + 0.3F, false);
            }
        }
        // This particle appears on every call, whatever the roll.
        level.m_7106_(ParticleTypes.f_175834_, x, y, z, 0.0D, 0.0D, 0.0D);
    }
}
