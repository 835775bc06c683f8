/** Stand-in for Minecraft's FeatureFlagRegistry: only what the mod calls. */
package net.minecraft.world.flag;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public class FeatureFlagRegistry {
    private final FeatureFlagSet all;

    FeatureFlagRegistry(Set<ResourceLocation> flags) { all = new FeatureFlagSet(flags); }

    public FeatureFlagSet m_247355_() { return all; }
}
