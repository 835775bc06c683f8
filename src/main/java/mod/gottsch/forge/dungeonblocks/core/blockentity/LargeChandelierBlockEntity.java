/*
 * Block entity for the large chandelier whose only job is to widen the area in which it is
 * rendered.
 */
package mod.gottsch.forge.dungeonblocks.core.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class LargeChandelierBlockEntity extends BlockEntity {

    public LargeChandelierBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntityTypes.LARGE_CHANDELIER.get(), pos, blockState);
    }

    public AABB getRenderBoundingBox() {
        // The unit box at this position grows 2 blocks each way on X and Z and 1 block down, so it
        // spans x-2..x+3, y-1..y+1 and z-2..z+3.
        return new AABB(f_58858_).m_82377_(2.0, 0.0, 2.0).m_82363_(0.0, -1.0, 0.0);
    }
}
