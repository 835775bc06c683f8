/** Stand-in for Minecraft's PathComputationType: only what the mod calls. */
package net.minecraft.world.level.pathfinder;

public enum PathComputationType { LAND, WATER, AIR }
