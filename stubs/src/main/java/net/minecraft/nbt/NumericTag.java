/** Stand-in for Minecraft's NumericTag: only what the mod calls. */
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract long m_7046_();

    public abstract Number getAsNumber();

    @Override public Tag copy() { return this; }
    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((NumericTag) o).getAsNumber().equals(getAsNumber()); }
    @Override public int hashCode() { return getAsNumber().hashCode(); }
    /**
     * Prints a plain number without the SNBT suffix, where Minecraft prints 1b, 1L, 1.5f or 1.5d.
     */
    @Override public String toString() { return String.valueOf(getAsNumber()); }
}
