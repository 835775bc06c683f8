/** Stand-in for Minecraft's SoundEvents: only what the mod calls. */
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11708_ = of("block.bone_block.break");
    public static final SoundEvent f_11710_ = of("block.bone_block.hit");
    public static final SoundEvent f_11711_ = of("block.bone_block.place");
    public static final SoundEvent f_11744_ = of("block.chain.hit");
    public static final SoundEvent f_11745_ = of("block.chain.place");
    public static final SoundEvent f_11778_ = of("item.bucket.empty");
    public static final SoundEvent f_11781_ = of("item.bucket.fill");
    public static final SoundEvent f_11784_ = of("block.campfire.crackle");
    public static final SoundEvent f_11794_ = of("block.chain.break");
    public static final SoundEvent f_11874_ = of("item.firecharge.use");
    public static final SoundEvent f_11936_ = of("block.fire.ambient");
    public static final SoundEvent f_11937_ = of("block.fire.extinguish");
    public static final SoundEvent f_11942_ = of("item.flintandsteel.use");
    public static final SoundEvent f_11998_ = of("block.grindstone.use");
    public static final SoundEvent f_12028_ = of("block.lantern.place");
    public static final SoundEvent f_12055_ = of("block.iron_door.close");
    public static final SoundEvent f_12056_ = of("block.iron_door.open");
    public static final SoundEvent f_12311_ = of("block.piston.contract");
    public static final SoundEvent f_12312_ = of("block.piston.extend");
    public static final SoundEvent f_12381_ = of("entity.skeleton.hurt");
    public static final SoundEvent f_12383_ = of("entity.skeleton.step");
    public static final SoundEvent f_12404_ = of("particle.soul_escape");
    public static final SoundEvent f_12442_ = of("block.stone.break");
    public static final SoundEvent f_12494_ = of("ui.stonecutter.take_result");
    public static final SoundEvent f_12524_ = of("block.tripwire.click_on");
    public static final SoundEvent f_144096_ = of("block.candle.ambient");
    public static final SoundEvent f_144098_ = of("block.candle.extinguish");

    private SoundEvents() {}

    /**
     * Events made here are never registered, while Minecraft registers each in its sound event
     * registry.
     */
    private static SoundEvent of(String path) { return new SoundEvent(new ResourceLocation("minecraft", path)); }
}
