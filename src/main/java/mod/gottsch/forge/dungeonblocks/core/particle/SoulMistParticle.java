package mod.gottsch.forge.dungeonblocks.core.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
  * A slow, soul-toned mist wisp. Zero gravity, with the speed given straight
  * by the spawner. Fades in and out over its life, grows slightly each tick,
  * and a small random horizontal drift keeps it organic.
  */
public class SoulMistParticle extends TextureSheetParticle {
	private static final float MAX_ALPHA = 0.35f;
	/**
	 * Compounds each tick, so after 100 ticks the size is about 3.3 times its start (1.012^100).
	 */
	private static final float GROWTH = 1.012f;   // per tick, mild
	private static final double WANDER = 0.0015; // horizontal noise per tick

	protected SoulMistParticle(ClientLevel level, SpriteSet sprites, double x, double y, double z, double xd, double yd, double zd) {
		super(level, x, y, z);
		// Use the spawner's velocity directly.
		this.f_107215_ = xd;
		this.f_107216_ = yd;
		this.f_107217_ = zd;
		this.f_107226_ = 0.0f;
		this.f_172258_ = 0.98f;
		this.f_107219_ = false;   // no collision: passes through blocks
		// Soul-blue/white with a little variance, starting fully transparent.
		float jitter = this.f_107223_.m_188501_() * 0.15f;
		this.f_107227_ = 0.50f + jitter;
		this.f_107228_ = 0.88f + jitter * 0.5f;
		this.f_107229_ = 0.95f;
		this.f_107230_ = 0.0f;
		this.f_107663_ = 0.12f + this.f_107223_.m_188501_() * 0.12f; // small, puff-sized
		this.f_107225_ = 60 + this.f_107223_.m_188503_(50);
		this.m_108335_(sprites);
	}

	@Override
	public ParticleRenderType m_7556_() {
		return ParticleRenderType.f_107431_;
	}

	@Override
	public void m_5989_() {
		super.m_5989_();
		if (this.f_107220_) return;
		// Gentle random horizontal wander.
		this.f_107215_ += (this.f_107223_.m_188500_() * 2.0 - 1.0) * WANDER;
		this.f_107217_ += (this.f_107223_.m_188500_() * 2.0 - 1.0) * WANDER;
		// Grow each tick, and fade in/out over its life.
		this.f_107663_ *= GROWTH;
		// The sine of π times the ratio of the two tick counters runs 0 → 1 → 0 as the ratio goes
		// 0 → 0.5 → 1, so alpha peaks at MAX_ALPHA halfway. A ratio of 0.25 gives about 0.25.
		this.f_107230_ = MAX_ALPHA * Mth.m_14031_((float) Math.PI * this.f_107224_ / this.f_107225_);
	}

	@Override
	protected int m_6355_(float partialTick) {
		// Full block light, keeping the sky light from the level.
		int sky = super.m_6355_(partialTick) >> 16 & 0xFF;
		// Packed light holds block light in the low bits and sky light in bits 16–23. 0xF0 is the
		// top block level (15 << 4), and sky 0xF0 gives 0xF000F0.
		return 0xF0 | sky << 16;
	}

	@OnlyIn(Dist.CLIENT)
	public static class Provider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet sprites;

		public Provider(SpriteSet sprites) {
			this.sprites = sprites;
		}

		@Override
		public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
			return new SoulMistParticle(level, this.sprites, x, y, z, xd, yd, zd);
		}
	}
}
