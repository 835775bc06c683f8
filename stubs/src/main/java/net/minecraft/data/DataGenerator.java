/** Stand-in for Minecraft's DataGenerator (with Forge's additions): only what the mod calls. */
package net.minecraft.data;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DataGenerator {
    private final PackOutput packOutput;
    private final Set<String> allProviderIds = new HashSet<>();
    private final Map<String, DataProvider> providersToRun = new LinkedHashMap<>();

    public DataGenerator(Path outputFolder) { this.packOutput = new PackOutput(outputFolder); }

    public PackOutput getPackOutput() { return packOutput; }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        String id = provider.m_6055_();
        if (!allProviderIds.add(id)) throw new IllegalStateException("Duplicate provider: " + id);
        if (run) providersToRun.put(id, provider);
        return provider;
    }

    /** Runs the providers added with run = true, in order, waiting for each. */
    public void runProviders(CachedOutput output) {
        // There is no hash cache or timing log, unlike Minecraft's run. Each future is joined in
        // turn, so a failed provider throws CompletionException and the rest never run.
        for (DataProvider p : providersToRun.values()) p.m_213708_(output).join();
    }
}
