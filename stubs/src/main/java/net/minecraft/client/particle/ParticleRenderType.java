/** Stand-in for Minecraft's ParticleRenderType: only what the mod calls. */
package net.minecraft.client.particle;

public interface ParticleRenderType {
    /**
     * No begin or end steps here, unlike Minecraft's sheet type, which sets up blending and the
     * particle atlas and then draws.
     */
    ParticleRenderType f_107431_ = new ParticleRenderType() {
        @Override
        public String toString() {
            return "PARTICLE_SHEET_TRANSLUCENT";
        }
    };
}
