/** Stand-in for Minecraft's LightLayer: only what the mod calls. */
package net.minecraft.world.level;

/**
 * Unlike Minecraft's, these constants carry no surrounding light value.
 */
public enum LightLayer { SKY, BLOCK }
