/** Stand-in for Minecraft's DoubleTag: only what the mod calls. */
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double data;

    public DoubleTag(double data) { this.data = data; }

    @Override public byte getId() { return 6; }
    /**
     * Truncates; Minecraft's DoubleTag floors, so -1.5 gives -2 there.
     */
    @Override public long m_7046_() { return (long) data; }
    @Override public Number getAsNumber() { return data; }
}
