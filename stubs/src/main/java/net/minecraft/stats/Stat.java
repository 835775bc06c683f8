/** Stand-in for Minecraft's Stat: only what the mod calls. */
package net.minecraft.stats;

public class Stat<T> {
    private final StatType<T> type;
    private final T value;

    /**
     * No formatter is kept, unlike Minecraft's Stat.
     */
    Stat(StatType<T> type, T value) { this.type = type; this.value = value; }

    public T getValue() { return value; }
    @Override public String toString() { return type + ":" + value; }
}
