package mod.gottsch.forge.dungeonblocks.core.block;

import java.util.function.Function;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3f;

/**
 * A hanging oil lamp. Lit/unlit switches via {@link CenserBlock#LIT}; while lit it
 * glows and shows a small flame.
 */
public class HangingOilLampBlock extends CenserBlock {

    /** Warm lantern glow. */
    public static final ToIntFunction<BlockState> LIGHT_EMISSION = state -> state.m_61143_(LIT) ? 12 : 0;

    /** The lamp bowl and the stem it hangs from. */
    public static final VoxelShape SHAPE = Shapes.m_83110_(
        Block.m_49796_(4.5, 1, 3, 11.5, 5, 13.5),   // bowl
        Block.m_49796_(7, 5, 7, 9, 16, 9)           // stem
    );

    /** Flame position within the block. */
    private static final Vector3f FLAME = new Vector3f(0.5f, 0.36875f, 0.78125f);

    public HangingOilLampBlock(BlockBehaviour.Properties properties) {
        // Lit handling is left to CenserBlock; this class adds the shape, light and flame.
        super(properties, SHAPE);
    }

    // LIGHT + FLAME ------------------------------------------------------------

    /** Only lit lamps show a flame. */
    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (state.m_61143_(LIT)) {
            // Offsets FLAME into world coordinates at this block.
            flame(level, random, fuel -> new Vec3(pos.m_123341_() + fuel.x(), pos.m_123342_() + fuel.y(), pos.m_123343_() + fuel.z()));
        }
    }

    /** A small flickering flame with occasional rising smoke. */
    public static void flame(Level level, RandomSource random, Function<Vector3f, Vec3> place) {
        // A copy, so place cannot alter the shared FLAME vector.
        Vec3 at = place.apply(new Vector3f(FLAME));
        // A small flame 1 time in 3, smoke 1 time in 10, slightly higher.
        if (random.m_188503_(3) == 0) {
            level.m_7106_(ParticleTypes.f_175834_, at.f_82479_, at.f_82480_, at.f_82481_, 0, 0, 0);
        }
        if (random.m_188503_(10) == 0) {
            level.m_7106_(ParticleTypes.f_123762_, at.f_82479_, at.f_82480_ + 0.05, at.f_82481_, 0, 0.01, 0);
        }
    }
}
