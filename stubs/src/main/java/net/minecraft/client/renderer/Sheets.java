/** Stand-in for Minecraft's Sheets: only what the mod calls. */
package net.minecraft.client.renderer;

public class Sheets {
    private static final RenderType SOLID_BLOCK_SHEET = new RenderType("entity_solid[minecraft:textures/atlas/blocks.png]");

    public static RenderType m_110789_() {
        return SOLID_BLOCK_SHEET;
    }
}
