/** Stand-in for Minecraft's SingleQuadParticle: only what the mod calls. */
package net.minecraft.client.particle;

import java.util.Map;
import net.minecraft.client.multiplayer.ClientLevel;

/**
 * Draws nothing, unlike Minecraft's, which renders a camera-facing quad.
 */
public abstract class SingleQuadParticle extends Particle {
    protected float f_107663_;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        f_107663_ = 0.1F * (f_107223_.m_188501_() * 0.5F + 0.5F) * 2.0F;
    }

    @Override
    public Map<String, Object> state() {
        Map<String, Object> s = super.state();
        s.put("quadSize", f_107663_);
        return s;
    }
}
