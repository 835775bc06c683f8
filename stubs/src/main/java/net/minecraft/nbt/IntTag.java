/** Stand-in for Minecraft's IntTag: only what the mod calls. */
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int data;

    public IntTag(int data) { this.data = data; }

    @Override public byte getId() { return 3; }
    @Override public long m_7046_() { return (long) data; }
    @Override public Number getAsNumber() { return data; }
}
