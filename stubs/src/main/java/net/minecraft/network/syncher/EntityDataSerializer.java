/** Stand-in for Minecraft's EntityDataSerializer: only what the mod calls. */
package net.minecraft.network.syncher;

/**
 * Declares no read, write or copy methods, unlike Minecraft's interface.
 */
public interface EntityDataSerializer<T> {
    default EntityDataAccessor<T> createAccessor(int id) { return new EntityDataAccessor<>(id); }
}
