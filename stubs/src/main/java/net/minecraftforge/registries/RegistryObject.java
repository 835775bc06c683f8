/** Stand-in for Forge's RegistryObject: only what the mod calls. */
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

import java.util.Objects;
import java.util.function.Supplier;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final IForgeRegistry<? super T> registry;
    private T value;

    private RegistryObject(ResourceLocation id, IForgeRegistry<? super T> registry) {
        this.id = id;
        this.registry = registry;
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation id, IForgeRegistry<T> registry) {
        return new RegistryObject<>(id, registry);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Forge fills the value when registries update; this stub looks it up on the first get and
        // keeps it.
        if (value == null && registry.containsKey(id)) value = (T) registry.getValue(id);
        return Objects.requireNonNull(value, () -> "Registry Object not present: " + id);
    }

    public boolean isPresent() { return value != null || registry.containsKey(id); }

    public ResourceLocation getId() { return id; }

    @Override
    public boolean equals(Object o) {
        return o instanceof RegistryObject<?> r && r.id.equals(id) && r.registry == registry;
    }

    @Override public int hashCode() { return id.hashCode(); }

    @Override public String toString() { return "RegistryObject[" + id + "]"; }
}
