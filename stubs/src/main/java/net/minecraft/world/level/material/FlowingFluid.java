/** Stand-in for Minecraft's FlowingFluid: only what the mod calls. */
package net.minecraft.world.level.material;

import java.util.function.Supplier;

public class FlowingFluid extends Fluid {
    private final Supplier<FlowingFluid> sourceFluid;
    private final FluidState fallingSource;

    /** sourceFluid: the still fluid this one flows from (itself for a source fluid). */
    protected FlowingFluid(int tickDelay, boolean source, Supplier<FlowingFluid> sourceFluid) {
        super(tickDelay, source);
        this.sourceFluid = sourceFluid;
        this.fallingSource = new FluidState(this, true, true);
    }

    public FluidState m_76068_(boolean falling) {
        FlowingFluid src = sourceFluid.get();
        return falling ? src.fallingSource : src.m_76145_();
    }
}
