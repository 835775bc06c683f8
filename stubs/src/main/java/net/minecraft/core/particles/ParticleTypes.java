/** Stand-in for Minecraft's ParticleTypes: only what the mod calls. */
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class ParticleTypes {
    public static final SimpleParticleType f_123744_ = simple("flame");
    public static final SimpleParticleType f_123745_ = simple("soul_fire_flame");
    public static final SimpleParticleType f_123746_ = simple("soul");
    public static final SimpleParticleType f_123756_ = simple("lava");
    public static final SimpleParticleType f_123762_ = simple("smoke");
    public static final SimpleParticleType f_123769_ = simple("splash");
    public static final SimpleParticleType f_123783_ = simple("ash");
    public static final SimpleParticleType f_123790_ = simple("white_ash");
    public static final ParticleType<BlockParticleOption> f_123794_ = block("block");
    public static final SimpleParticleType f_123801_ = simple("falling_lava");
    public static final ParticleType<BlockParticleOption> f_123814_ = block("falling_dust");
    public static final SimpleParticleType f_175834_ = simple("small_flame");

    private ParticleTypes() {}

    private static SimpleParticleType simple(String name) { return register(name, new SimpleParticleType(false)); }
    /**
     * Block types here are bare anonymous subclasses with no codec or deserializer, unlike
     * Minecraft's, so they cannot read or write their options.
     */
    private static ParticleType<BlockParticleOption> block(String name) { return register(name, new ParticleType<>(false) {}); }

    private static <T extends ParticleType<?>> T register(String name, T type) {
        ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }
}
