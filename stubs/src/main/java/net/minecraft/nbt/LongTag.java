/** Stand-in for Minecraft's LongTag: only what the mod calls. */
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long data;

    public LongTag(long data) { this.data = data; }

    public static LongTag m_128882_(long value) { return new LongTag(value); }

    @Override public byte getId() { return 4; }
    @Override public long m_7046_() { return data; }
    @Override public Number getAsNumber() { return data; }
}
