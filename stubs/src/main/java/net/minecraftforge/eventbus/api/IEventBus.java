/** Stand-in for Forge's IEventBus: only what the mod calls. */
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class: its static @SubscribeEvent methods; an object: its instance ones. */
    void register(Object target);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer);

    /**
     * Forge's post returns whether the event was cancelled; this one returns nothing.
     */
    void post(Event event);
}
