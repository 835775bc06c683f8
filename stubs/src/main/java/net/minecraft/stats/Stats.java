/** Stand-in for Minecraft's Stats: only what the mod calls. */
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class Stats {
    /**
     * Unregistered here, while Minecraft registers its stat types.
     */
    public static final StatType<Item> f_12982_ = new StatType<>(new ResourceLocation("minecraft", "used"));
    public static final StatType<Item> f_12983_ = new StatType<>(new ResourceLocation("minecraft", "broken"));

    private Stats() {}
}
