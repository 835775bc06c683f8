/** Stand-in for Minecraft's EntityDataAccessor: only what the mod calls. */
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
    private final int id;

    /**
     * Takes no serializer, unlike Minecraft's accessor, which stores one.
     */
    public EntityDataAccessor(int id) {
        this.id = id;
    }

    public int getId() { return id; }
    @Override public boolean equals(Object o) { return this == o || o instanceof EntityDataAccessor<?> a && id == a.id; }
    @Override public int hashCode() { return id; }
    @Override public String toString() { return "<entity data: " + id + ">"; }
}
