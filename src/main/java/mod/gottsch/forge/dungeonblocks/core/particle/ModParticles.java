/*
 * Registers the mod's one particle type, soul mist, under the dungeonblocks namespace.
 */
package mod.gottsch.forge.dungeonblocks.core.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModParticles {
    /**
     * ClientSetup.registerParticles calls get() on the entry to attach its sprite provider, so
     * this register must fire first.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "dungeonblocks");

    /** The mist rising from a lit soul vent. */
    public static final RegistryObject<SimpleParticleType> SOUL_MIST_PARTICLE =
            PARTICLE_TYPES.register("soul_mist", () -> new SimpleParticleType(false));
}
