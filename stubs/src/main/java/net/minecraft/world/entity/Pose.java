/** Stand-in for Minecraft's Pose: only what the mod calls. */
package net.minecraft.world.entity;

/**
 * Minecraft's Pose also has SWIMMING, SLEEPING and FALL_FLYING, among others.
 */
public enum Pose { STANDING, CROUCHING, SITTING, DYING }
