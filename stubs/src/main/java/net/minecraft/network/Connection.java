/** Stand-in for Minecraft's Connection: only what the mod calls (the stand-in has no network; passed as null). */
package net.minecraft.network;

public class Connection {}
