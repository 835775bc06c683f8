/** Stand-in for Minecraft's LevelTickAccess: only what the mod calls. */
package net.minecraft.world.ticks;

/**
 * Declares no methods here, whereas Minecraft's interface adds willTickThisTick.
 */
public interface LevelTickAccess<T> extends TickAccess<T> {}
