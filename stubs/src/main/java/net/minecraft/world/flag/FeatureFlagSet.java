/** Stand-in for Minecraft's FeatureFlagSet: only what the mod calls. */
package net.minecraft.world.flag;

import java.util.Set;
import java.util.TreeSet;
import net.minecraft.resources.ResourceLocation;

public final class FeatureFlagSet {
    private final Set<ResourceLocation> flags;

    FeatureFlagSet(Set<ResourceLocation> flags) { this.flags = Set.copyOf(flags); }

    @Override public boolean equals(Object o) { return o instanceof FeatureFlagSet s && flags.equals(s.flags); }
    @Override public int hashCode() { return flags.hashCode(); }
    @Override public String toString() { return new TreeSet<>(flags).toString(); }
}
