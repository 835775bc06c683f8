/** Stand-in for Minecraft's DamageType: only what the mod calls. */
package net.minecraft.world.damagesource;

/**
 * No effects or death message type, unlike Minecraft's damage type.
 */
public record DamageType(String msgId, String scaling, float exhaustion) {}
