/** Stand-in for Minecraft's BakedQuad: only what the mod calls. */
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

public class BakedQuad {
    // Block vertex layout: x, y, z (float bits), colour, u, v (float bits), light, normal.
    public static final int INTS_PER_VERTEX = 8;
    private final int[] vertices;
    private final int tintIndex;
    private final Direction direction;
    private final TextureAtlasSprite sprite;
    private final boolean shade;

    public BakedQuad(int[] vertices, int tintIndex, Direction direction, TextureAtlasSprite sprite, boolean shade) {
        this.vertices = vertices;
        this.tintIndex = tintIndex;
        this.direction = direction;
        this.sprite = sprite;
        this.shade = shade;
    }

    public Direction m_111306_() {
        return direction;
    }

    public boolean m_111307_() {
        return shade;
    }

    public int[] vertexData() {
        return vertices;
    }

    public int tintIndex() {
        return tintIndex;
    }

    public TextureAtlasSprite sprite() {
        return sprite;
    }
}
