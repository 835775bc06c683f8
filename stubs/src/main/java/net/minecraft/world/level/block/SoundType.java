/** Stand-in for Minecraft's SoundType: only what the mod calls. */
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public class SoundType {
    public static final SoundType f_56736_ = of("wood", null);
    public static final SoundType f_56742_ = of("stone", null);
    public static final SoundType f_56724_ = new SoundType(1.0F, 1.0F, SoundEvents.f_11711_);
    public static final SoundType f_56728_ = new SoundType(1.0F, 1.0F, SoundEvents.f_11745_);
    public static final SoundType f_56762_ = of("lantern", SoundEvents.f_12028_);

    /** Stand-in fields (Minecraft reads them through getters the mod does not call). */
    public final float volume, pitch;
    /**
     * Keeps only a place sound, whereas Minecraft's sound type also holds break, step, hit and
     * fall sounds.
     */
    public final SoundEvent placeSound;

    public SoundType(float volume, float pitch, SoundEvent placeSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.placeSound = placeSound;
    }

    private static SoundType of(String name, SoundEvent placeSound) {
        String p = "block." + name + ".";
        return new SoundType(1.0F, 1.0F, placeSound != null ? placeSound : ev(p + "place"));
    }

    private static SoundEvent ev(String path) { return new SoundEvent(new ResourceLocation("minecraft", path)); }
}
