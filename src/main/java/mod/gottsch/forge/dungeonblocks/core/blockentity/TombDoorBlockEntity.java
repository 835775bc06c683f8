/*
 * Block entity for the tomb door type, holding public fields for an open flag, slide amounts and a
 * move start time, and widening its render box so the door's visuals past its own block are not
 * culled.
 */
package mod.gottsch.forge.dungeonblocks.core.blockentity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class TombDoorBlockEntity extends BlockEntity {
    /**
     * Boxed rather than primitive, so it is null until first assigned.
     */
    public Boolean shownOpen;

    public float slideFrom;
    public float slide;

    /**
     * Starts at negative infinity rather than zero, so a time of zero is never mistaken for a
     * recorded start.
     */
    public double moveStart = Double.NEGATIVE_INFINITY;

    public TombDoorBlockEntity(final BlockPos pos, final BlockState state) {
        super(ModBlockEntityTypes.TOMB_DOOR.get(), pos, state);
    }

    @Override
    public AABB getRenderBoundingBox() {
        // extends one block to each side and one block up
        return new AABB(f_58858_).m_82377_(1, 0, 1).m_82363_(0, 1, 0);
    }
}
