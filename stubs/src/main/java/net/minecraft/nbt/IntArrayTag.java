/** Stand-in for Minecraft's IntArrayTag: only what the mod calls. */
package net.minecraft.nbt;

import java.util.Arrays;

public class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) { this.data = data; }

    public int[] getAsIntArray() { return data; }
    @Override public byte getId() { return TAG_INT_ARRAY; }
    @Override public Tag copy() { return new IntArrayTag(data.clone()); }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(data, t.data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
    /**
     * Prints "[I;[1, 2]]", not Minecraft's SNBT "[I;1,2]".
     */
    @Override public String toString() { return "[I;" + Arrays.toString(data) + "]"; }
}
