/** Stand-in for Minecraft's Mth: only what the mod calls. */
package net.minecraft.util;

import net.minecraft.core.Vec3i;

public final class Mth {
    private static final float[] SIN = new float[65536];
    static { for (int i = 0; i < SIN.length; i++) SIN[i] = (float) Math.sin(i * Math.PI * 2.0 / 65536.0); }

    private Mth() {}

    public static float m_14031_(float rad) { return SIN[(int) (rad * 10430.378F) & 0xFFFF]; }
    public static float m_14089_(float rad) { return SIN[(int) (rad * 10430.378F + 16384.0F) & 0xFFFF]; }
    public static int m_14107_(double v) { int i = (int) v; return v < i ? i - 1 : i; }
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }

    public static long m_14057_(Vec3i pos) {
        long l = (long) (pos.m_123341_() * 3129871) ^ (long) pos.m_123343_() * 116129781L ^ (long) pos.m_123342_();
        l = l * l * 42317861L + l * 11L;
        return l >> 16;
    }
}
