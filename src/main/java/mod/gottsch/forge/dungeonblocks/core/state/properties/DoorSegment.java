/*
 * Names the three blocks of a tall door's column as lowercase block state values.
 */
package mod.gottsch.forge.dungeonblocks.core.state.properties;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

/**
 * Which block of a tall door's column this is, from the bottom up.
 */
public enum DoorSegment implements StringRepresentable {
    BOTTOM,
    MIDDLE,
    TOP;

    @Override
    public String m_7912_() {
        return name().toLowerCase(Locale.ROOT);
    }
}
