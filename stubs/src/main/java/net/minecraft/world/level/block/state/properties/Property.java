/** Stand-in for Minecraft's Property: only what the mod calls. */
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;

public abstract class Property<T extends Comparable<T>> {
    private final Class<T> clazz;
    private final String name;
    private Integer hash;

    protected Property(String name, Class<T> clazz) {
        this.clazz = clazz;
        this.name = name;
    }

    public String m_61708_() { return name; }

    public abstract Collection<T> m_6908_();

    public abstract String m_6940_(T value);

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Property<?> p && p.getClass() == getClass() && clazz == p.clazz
                && name.equals(p.name) && m_6908_().equals(p.m_6908_());
    }

    @Override
    public int hashCode() {
        if (hash == null) hash = 31 * (31 * clazz.hashCode() + name.hashCode()) + m_6908_().hashCode();
        return hash;
    }

    /**
     * Gives the name followed by the values, e.g. open[true, false], while Minecraft's version
     * prints name, class and values as labelled fields.
     */
    @Override
    public String toString() { return name + m_6908_(); }
}
