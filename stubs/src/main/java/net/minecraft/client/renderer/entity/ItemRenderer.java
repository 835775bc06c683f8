/** Stand-in for Minecraft's ItemRenderer: only what the mod calls (nothing; it is handed to renderer contexts). */
package net.minecraft.client.renderer.entity;

public class ItemRenderer {
}
