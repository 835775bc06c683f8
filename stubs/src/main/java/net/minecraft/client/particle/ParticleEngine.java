/** Stand-in for Minecraft's ParticleEngine: only what the mod calls. */
package net.minecraft.client.particle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new LinkedHashMap<>();

    // Art is not written: a registered sprite set holds one sprite named <ns>:particle/<path> after the type.
    public <T extends ParticleOptions> void addSpriteSet(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        List<TextureAtlasSprite> sprites = List.of(new TextureAtlasSprite(id == null ? new ResourceLocation("minecraft", "missingno")
                : new ResourceLocation(id.m_135827_(), "particle/" + id.m_135815_())));
        providers.put(type, registration.create(random -> sprites.get(random.m_188503_(sprites.size()))));
    }

    public Map<ParticleType<?>, ParticleProvider<?>> providers() {
        return Collections.unmodifiableMap(providers);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Particle makeParticle(ClientLevel level, ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        // This only builds the particle and nothing stores or ticks it, unlike Minecraft's
        // createParticle, which also adds it to the engine.
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.m_6012_());
        return provider == null ? null : provider.m_6966_(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
