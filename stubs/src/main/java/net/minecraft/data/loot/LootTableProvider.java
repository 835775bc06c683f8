/** Stand-in for Minecraft's LootTableProvider: only what the mod calls. */
package net.minecraft.data.loot;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootTableProvider implements DataProvider {
    private final PackOutput output;
    private final Set<ResourceLocation> requiredTables;
    private final List<SubProviderEntry> subProviders;

    public LootTableProvider(PackOutput output, Set<ResourceLocation> requiredTables, List<SubProviderEntry> subProviders) {
        this.output = output;
        this.requiredTables = requiredTables;
        this.subProviders = subProviders;
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        // Only parameter use is checked below. Minecraft's ValidationContext also follows
        // references to other tables and conditions, so broken references pass here.
        Map<String, LootTable> tables = new TreeMap<>();
        for (SubProviderEntry entry : subProviders) {
            entry.f_243941_().get().m_245126_((id, builder) -> {
                LootTable table = builder.withRandomSequence(id.toString()).withParamSet(entry.f_244144_()).make();
                if (tables.put(id.toString(), table) != null) throw new IllegalStateException("Duplicate loot table " + id);
            });
        }
        List<String> problems = new ArrayList<>();
        for (ResourceLocation id : requiredTables) {
            if (!tables.containsKey(id.toString())) problems.add("Missing built-in table: " + id);
        }
        tables.forEach((id, table) -> {
            Set<LootContextParam<?>> used = new LinkedHashSet<>();
            table.collectParams(used);
            used.removeIf(table.paramSet()::allows);
            if (!used.isEmpty()) problems.add(id + ": parameters " + used + " are not provided in this context");
        });
        // All problems go into the exception message. Minecraft logs each problem and throws with
        // a generic message that points to the logs.
        if (!problems.isEmpty()) throw new IllegalStateException("Failed to validate loot tables: " + problems);
        return CompletableFuture.allOf(tables.entrySet().stream()
                .map(e -> DataProvider.writeJson(cache, e.getValue().toJson(), output.dataFile("loot_tables", e.getKey())))
                .toArray(CompletableFuture[]::new));
    }

    @Override public String m_6055_() { return "Loot Tables"; }

    public record SubProviderEntry(Supplier<LootTableSubProvider> f_243941_, LootContextParamSet f_244144_) {}
}
