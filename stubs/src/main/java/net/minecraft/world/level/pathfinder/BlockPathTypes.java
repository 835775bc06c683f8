/** Stand-in for Minecraft's BlockPathTypes: only what the mod calls. */
package net.minecraft.world.level.pathfinder;

/**
 * Minecraft defines many more path types than these three.
 */
public enum BlockPathTypes { DOOR_WOOD_CLOSED, DOOR_IRON_CLOSED, DOOR_OPEN }
