/** Stand-in for Minecraft's MobCategory: only what the mod calls. */
package net.minecraft.world.entity;

/**
 * Minecraft's enum has more values, such as AMBIENT and WATER_CREATURE.
 */
public enum MobCategory { MONSTER, CREATURE, MISC }
