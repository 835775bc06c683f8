/*
 * Gives the five join shapes of a facade as block state values. The constant is lowercased, so
 * INNER_LEFT becomes inner_left.
 */
package mod.gottsch.forge.dungeonblocks.core.state.properties;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/**
 * How a facade joins the facades beside it, as stairs do: straight, or turning an inner or outer
 * corner to its left or right.
 */
public enum FacadeShape implements StringRepresentable {
    STRAIGHT,
    INNER_LEFT,
    INNER_RIGHT,
    OUTER_LEFT,
    OUTER_RIGHT;

    @Override
    public String m_7912_() {
        return name().toLowerCase(Locale.ROOT);
    }
}
