/** Stand-in for Minecraft's SignalGetter: only what the mod calls. */
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public interface SignalGetter extends BlockGetter {
    /** Stand-in: the redstone signal a position gives towards dir (0..15). */
    int signalAt(BlockPos pos, Direction dir);

    /**
     * Reads neighbours only through signalAt, not through block states as Minecraft does.
     */
    default boolean m_276867_(BlockPos pos) {
        for (Direction d : new Direction[] {Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST})
            if (signalAt(pos.m_121945_(d), d) > 0) return true;
        return false;
    }
}
