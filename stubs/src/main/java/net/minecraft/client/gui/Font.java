/** Stand-in for Minecraft's Font: only what the mod calls (nothing; it is handed to renderer contexts). */
package net.minecraft.client.gui;

public class Font {
}
