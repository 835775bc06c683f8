/*
 * Pairs each pot material with the block whose default state supplies its break crumbs, and with
 * the sound played when it breaks or tips over. Clay and stone share one sound.
 */
package mod.gottsch.forge.dungeonblocks.core.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * What a pot is made of: the block whose crumbs fly when it breaks, and the sound it makes when
 * it breaks or tips over.
 */
public enum PotMaterial {
    CLAY(Blocks.f_50352_, SoundEvents.f_12442_),
    STONE(Blocks.f_50069_, SoundEvents.f_12442_),
    BONE(Blocks.f_50453_, SoundEvents.f_11708_);

    private final Block block;
    private final SoundEvent sound;

    PotMaterial(Block block, SoundEvent sound) {
        this.block = block;
        this.sound = sound;
    }

    public Block getBlock() {
        return block;
    }

    public SoundEvent getSound() {
        return sound;
    }
}
