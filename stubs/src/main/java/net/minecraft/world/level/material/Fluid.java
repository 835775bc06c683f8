/** Stand-in for Minecraft's Fluid: only what the mod calls. */
package net.minecraft.world.level.material;

import net.minecraft.world.level.LevelReader;

public class Fluid {
    private final int tickDelay;
    private final FluidState defaultState;

    protected Fluid(int tickDelay, boolean source) {
        this.tickDelay = tickDelay;
        this.defaultState = new FluidState(this, source, false);
    }

    public final FluidState m_76145_() { return defaultState; }

    /**
     * Ignores level; vanilla lava's delay varies by dimension.
     */
    public int m_6718_(LevelReader level) { return tickDelay; }
}
