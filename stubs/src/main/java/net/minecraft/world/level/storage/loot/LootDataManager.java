/** Stand-in for Minecraft's LootDataManager: only what the mod calls. */
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.resources.ResourceLocation;
import standin.DataFiles;

/** Loads every data/<ns>/loot_tables/**.json the class path serves. */
public class LootDataManager implements LootDataResolver {
    private static final Pattern ENTRY = Pattern.compile("data/([^/]+)/loot_tables/(.+)\\.json");
    private final Map<String, LootTable> tables = new TreeMap<>();

    public LootDataManager() {
        DataFiles.forEach((name, in) -> {
            Matcher m = ENTRY.matcher(name);
            if (m.matches()) load(m, in);
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Optional<T> find(LootDataType<T> type, ResourceLocation id) {
        // Only loot tables; Minecraft also serves predicates and item modifiers here.
        return type == LootDataType.f_278413_ ? Optional.ofNullable((T) tables.get(id.toString())) : Optional.empty();
    }

    public Set<String> tableIds() { return tables.keySet(); }

    private void load(Matcher m, InputStream in) throws IOException {
        String id = m.group(1) + ":" + m.group(2);
        // The first file per id wins, where a later Minecraft data pack overrides earlier ones.
        if (tables.containsKey(id)) return;
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonElement json = JsonParser.parseReader(r);
            tables.put(id, LootDataType.f_278413_.parse(new ResourceLocation(id), json));
        } catch (RuntimeException e) {
            System.err.println("Couldn't parse loot table " + id + ": " + e);
        }
    }
}
