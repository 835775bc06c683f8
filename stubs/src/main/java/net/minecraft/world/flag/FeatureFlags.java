/** Stand-in for Minecraft's FeatureFlags: only what the mod calls. */
package net.minecraft.world.flag;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public final class FeatureFlags {
    private static final ResourceLocation VANILLA = new ResourceLocation("minecraft", "vanilla");
    public static final FeatureFlagRegistry f_244280_ = new FeatureFlagRegistry(Set.of(VANILLA, new ResourceLocation("minecraft", "bundle")));

    private FeatureFlags() {}
}
