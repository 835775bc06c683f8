/** Stand-in for Minecraft's TickAccess: only what the mod calls. */
package net.minecraft.world.ticks;

import net.minecraft.core.BlockPos;

public interface TickAccess<T> {
    /** Stand-in: a tick of type at pos, delay game ticks from now (ignored when one is already pending). */
    void schedule(BlockPos pos, T type, int delay);

    boolean m_183582_(BlockPos pos, T type);
}
