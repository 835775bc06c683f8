/*
 * Block entity for the saw trap that holds public, mutable raise values for other code and extends
 * its render box upward.
 */
package mod.gottsch.forge.dungeonblocks.core.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class SawTrapBlockEntity extends BlockEntity {
    /**
     * A boxed Boolean that starts null, which is a third value besides true and false.
     */
    public Boolean shownRaised;
    public float raiseFrom;
    /**
     * Starts at negative infinity rather than at 0.
     */
    public double moveStart = Double.NEGATIVE_INFINITY;
    public float raise;

    public SawTrapBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntityTypes.SAW_TRAP.get(), pos, blockState);
    }

    public AABB getRenderBoundingBox() {
        // The box runs from the bottom of this block to one block above its top, that is from y to
        // y+2.
        return new AABB(f_58858_).m_82363_(0.0, 1.0, 0.0);
    }
}
