/** Stand-in for Minecraft's TextureSheetParticle: only what the mod calls. */
package net.minecraft.client.particle;

import java.util.Map;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends SingleQuadParticle {
    private TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public void m_108335_(SpriteSet sprites) {
        sprite = sprites.m_213979_(f_107223_);
    }

    @Override
    public Map<String, Object> state() {
        Map<String, Object> s = super.state();
        s.put("sprite", sprite == null ? null : sprite.name());
        return s;
    }
}
