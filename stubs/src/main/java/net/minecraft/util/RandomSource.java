/** Stand-in for Minecraft's RandomSource: only what the mod calls. */
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216335_(long seed) { return new JavaRandomSource(seed); }

    boolean m_188499_();
    double m_188500_();
    float m_188501_();
    int m_188503_(int bound);
    long m_188505_();
}

/** java.util.Random runs the same LCG as Minecraft's LegacyRandomSource. */
final class JavaRandomSource implements RandomSource {
    /**
     * Concurrent calls just interleave here, whereas Minecraft's LegacyRandomSource throws when it
     * detects use from two threads at once.
     */
    private final Random random;

    JavaRandomSource(long seed) { random = new Random(seed); }

    @Override public boolean m_188499_() { return random.nextBoolean(); }
    @Override public double m_188500_() { return random.nextDouble(); }
    @Override public float m_188501_() { return random.nextFloat(); }
    @Override public int m_188503_(int bound) { return random.nextInt(bound); }
    @Override public long m_188505_() { return random.nextLong(); }
}
