/** Stand-in for Minecraft's Explosion: only what the mod calls. */
package net.minecraft.world.level;

/**
 * Empty here, unlike Minecraft's Explosion, which holds the blast's position, radius and source.
 */
public class Explosion {
}
