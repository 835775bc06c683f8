/** Stand-in for Minecraft's FluidState: only what the mod calls. */
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid type;
    private final boolean source, falling;

    FluidState(Fluid type, boolean source, boolean falling) {
        this.type = type;
        this.source = source;
        this.falling = falling;
    }

    public Fluid m_76152_() { return type; }

    public boolean m_192917_(Fluid fluid) { return type == fluid; }

    public boolean m_76178_() { return type == Fluids.f_76191_; }

    public boolean m_76170_() { return source; }

    public BlockState m_76188_() {
        // Lava gives air here, where Minecraft gives a lava block.
        return type == Fluids.f_76193_ || type == Fluids.f_76192_ ? Blocks.f_49990_.m_49966_() : Blocks.f_50016_.m_49966_();
    }

    @Override
    public String toString() { return "FluidState{" + Fluids.name(type) + (source ? ", source" : "") + (falling ? ", falling" : "") + "}"; }
}
