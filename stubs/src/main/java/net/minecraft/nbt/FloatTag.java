/** Stand-in for Minecraft's FloatTag: only what the mod calls. */
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private final float data;

    public FloatTag(float data) { this.data = data; }

    @Override public byte getId() { return 5; }
    @Override public long m_7046_() { return (long) data; }
    @Override public Number getAsNumber() { return data; }
}
