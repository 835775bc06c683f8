/** Stand-in for Forge's ForgeRegistry: only what the mod calls. */
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

import java.util.*;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final String name;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    ForgeRegistry(String name) { this.name = name; }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        Objects.requireNonNull(value, "null value for " + key);
        if (byKey.containsKey(key)) throw new IllegalStateException("Duplicate id " + key + " in " + name);
        if (byValue.containsKey(value)) throw new IllegalStateException(key + ": value already registered as " + byValue.get(value) + " in " + name);
        byKey.put(key, value);
        byValue.put(value, key);
    }

    /**
     * Unknown values and keys give null here; Forge's registry falls back to its default key or
     * value where one is set, such as air for blocks.
     */
    @Override public ResourceLocation getKey(V value) { return byValue.get(value); }
    @Override public V getValue(ResourceLocation key) { return byKey.get(key); }
    @Override public boolean containsKey(ResourceLocation key) { return byKey.containsKey(key); }
    @Override public Collection<V> getValues() { return Collections.unmodifiableCollection(byKey.values()); }
    @Override public Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(byKey.keySet()); }
    @Override public Iterator<V> iterator() { return getValues().iterator(); }
    @Override public String toString() { return name; }
}
