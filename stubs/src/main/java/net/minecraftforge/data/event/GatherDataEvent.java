/** Stand-in for Forge's GatherDataEvent: only what the mod calls. */
package net.minecraftforge.data.event;

import net.minecraft.data.DataGenerator;
import net.minecraftforge.eventbus.api.Event;

public class GatherDataEvent extends Event {
    private final DataGenerator generator;
    private final boolean server;

    public GatherDataEvent(DataGenerator generator, boolean server) {
        this.generator = generator;
        this.server = server;
    }

    public DataGenerator getGenerator() { return generator; }

    /**
     * Returns the constructor flag; Forge reads it from the data run's configuration.
     */
    public boolean includeServer() { return server; }
}
