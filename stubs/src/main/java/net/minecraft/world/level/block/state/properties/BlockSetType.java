/** Stand-in for Minecraft's BlockSetType: only what the mod calls. */
package net.minecraft.world.level.block.state.properties;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

/** Components: name, canOpenByHand, doorClose, doorOpen. */
public record BlockSetType(String name, boolean f_278463_, SoundEvent f_271502_, SoundEvent f_271141_) {
    /**
     * The game's record also has a sound type and trapdoor, plate and button sounds.
     */
    public static final BlockSetType f_271132_ = new BlockSetType("iron", false, SoundEvents.f_12055_, SoundEvents.f_12056_);
    public static final BlockSetType f_271198_ = new BlockSetType("oak", true,
            new SoundEvent(new ResourceLocation("minecraft", "block.wooden_door.close")),
            new SoundEvent(new ResourceLocation("minecraft", "block.wooden_door.open")));
}
