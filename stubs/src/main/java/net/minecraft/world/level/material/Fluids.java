/** Stand-in for Minecraft's Fluids: only what the mod calls. */
package net.minecraft.world.level.material;

public class Fluids {
    public static final Fluid f_76191_ = new Fluid(0, false);
    public static final FlowingFluid f_76193_ = new FlowingFluid(5, true, () -> Fluids.f_76193_);
    public static final FlowingFluid f_76192_ = new FlowingFluid(5, false, () -> Fluids.f_76193_);
    /**
     * The tick delay is fixed at 30 here; the game's lava uses 10 in ultrawarm dimensions.
     */
    public static final FlowingFluid f_76195_ = new FlowingFluid(30, true, () -> Fluids.f_76195_);

    static String name(Fluid fluid) {
        return fluid == f_76191_ ? "empty" : fluid == f_76193_ ? "water" : fluid == f_76192_ ? "flowing_water" : fluid == f_76195_ ? "lava" : "?";
    }
}
