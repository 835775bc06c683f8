/*
 * Gathers the three steps of waterlogging, placement check, tick scheduling and fluid reporting,
 * so that every waterloggable block reads the same WATERLOGGED property the same way.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * The water handling shared by the mod's waterloggable blocks. Each state passed in must carry
 * {@link BlockStateProperties#f_61362_}.
 */
public final class Waterlogging {

    private Waterlogging() {
    }

    /** Whether the block is being placed where water is. */
    public static boolean placedInWater(BlockPlaceContext context) {
        // This compares against the source-water type, so placing into flowing water gives false.
        return context.m_43725_().m_6425_(context.m_8083_()).m_76152_() == Fluids.f_76193_;
    }

    /** A waterlogged block keeps its water flowing: the water gets its next tick scheduled. */
    public static void tickWater(BlockState state, LevelAccessor level, BlockPos pos) {
        if (state.m_61143_(BlockStateProperties.f_61362_)) {
            // The delay is water's own tick delay for this level, the same delay water uses when
            // it spreads.
            level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
        }
    }

    /** Still water when waterlogged, otherwise the fluid state given. */
    public static FluidState fluid(BlockState state, FluidState otherwise) {
        // The argument false asks for a non-falling source state.
        return state.m_61143_(BlockStateProperties.f_61362_) ? Fluids.f_76193_.m_76068_(false) : otherwise;
    }
}
