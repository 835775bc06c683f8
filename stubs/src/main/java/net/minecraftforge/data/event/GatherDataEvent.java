/** Stand-in for Forge's GatherDataEvent: only what the mod calls. */
package net.minecraftforge.data.event;

import net.minecraft.data.DataGenerator;
import net.minecraftforge.eventbus.api.Event;

public class GatherDataEvent extends Event {
    private final DataGenerator generator;
    private final boolean server, client, dev, reports;

    public GatherDataEvent(DataGenerator generator, boolean server, boolean client, boolean dev, boolean reports) {
        this.generator = generator;
        this.server = server;
        this.client = client;
        this.dev = dev;
        this.reports = reports;
    }

    public DataGenerator getGenerator() { return generator; }

    public boolean includeServer() { return server; }

    public boolean includeClient() { return client; }

    public boolean includeDev() { return dev; }

    public boolean includeReports() { return reports; }
}
