/** Stand-in for Minecraft's ByteTag: only what the mod calls. */
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte data;

    public ByteTag(byte data) { this.data = data; }

    @Override public byte getId() { return 1; }
    @Override public long m_7046_() { return (long) data; }
    @Override public Number getAsNumber() { return data; }
}
