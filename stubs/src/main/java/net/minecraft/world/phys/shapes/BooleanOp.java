/** Stand-in for Minecraft's BooleanOp: only what the mod calls. */
package net.minecraft.world.phys.shapes;

@FunctionalInterface
public interface BooleanOp {
    BooleanOp f_82685_ = (a, b) -> a && !b;

    boolean apply(boolean first, boolean second);
}
