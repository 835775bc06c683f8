/** Stand-in for Minecraft's SoundType: only what the mod calls. */
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public class SoundType {
    public static final SoundType f_56736_ = of("wood", null, null);
    public static final SoundType f_56742_ = of("stone", SoundEvents.f_12442_, null);
    public static final SoundType f_56724_ = new SoundType(1.0F, 1.0F, SoundEvents.f_11708_, ev("block.bone_block.step"),
            SoundEvents.f_11711_, SoundEvents.f_11710_, ev("block.bone_block.fall"));
    public static final SoundType f_56728_ = new SoundType(1.0F, 1.0F, SoundEvents.f_11794_, SoundEvents.f_11746_,
            SoundEvents.f_11745_, SoundEvents.f_11744_, ev("block.chain.fall"));
    public static final SoundType f_56762_ = of("lantern", null, SoundEvents.f_12028_);

    /** Stand-in fields (Minecraft reads them through getters the mod does not call). */
    public final float volume, pitch;
    public final SoundEvent breakSound, stepSound, placeSound, hitSound, fallSound;

    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent stepSound, SoundEvent placeSound, SoundEvent hitSound, SoundEvent fallSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.breakSound = breakSound;
        this.stepSound = stepSound;
        this.placeSound = placeSound;
        this.hitSound = hitSound;
        this.fallSound = fallSound;
    }

    private static SoundType of(String name, SoundEvent breakSound, SoundEvent placeSound) {
        String p = "block." + name + ".";
        return new SoundType(1.0F, 1.0F, breakSound != null ? breakSound : ev(p + "break"), ev(p + "step"),
                placeSound != null ? placeSound : ev(p + "place"), ev(p + "hit"), ev(p + "fall"));
    }

    private static SoundEvent ev(String path) { return new SoundEvent(new ResourceLocation("minecraft", path)); }
}
