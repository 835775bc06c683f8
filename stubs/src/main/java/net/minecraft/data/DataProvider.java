/** Stand-in for Minecraft's DataProvider: only what the mod calls. */
package net.minecraft.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public interface DataProvider {
    CompletableFuture<?> m_213708_(CachedOutput output);

    String m_6055_();

    /** Keys "type", then "parent", then the rest alphabetically, as Minecraft writes stable JSON. */
    Comparator<String> KEY_ORDER = Comparator.<String>comparingInt(k -> k.equals("type") ? 0 : k.equals("parent") ? 1 : 2)
            .thenComparing(Comparator.naturalOrder());

    /**
     * This writes synchronously, hashes nothing and returns an already finished future.
     * Minecraft's saveStable hashes the bytes for the cache and runs on a background executor.
     */
    static CompletableFuture<?> writeJson(CachedOutput output, JsonElement json, Path path) {
        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        try {
            output.write(path, gson.toJson(sorted(json)).getBytes(StandardCharsets.UTF_8));
            return CompletableFuture.completedFuture(null);
        } catch (IOException e) {
            return CompletableFuture.failedFuture(e);
        }
    }

    private static JsonElement sorted(JsonElement json) {
        if (json.isJsonArray()) {
            JsonArray a = new JsonArray();
            json.getAsJsonArray().forEach(e -> a.add(sorted(e)));
            return a;
        }
        if (!json.isJsonObject()) return json;
        List<Map.Entry<String, JsonElement>> entries = new ArrayList<>(json.getAsJsonObject().entrySet());
        entries.sort(Map.Entry.comparingByKey(KEY_ORDER));
        JsonObject o = new JsonObject();
        entries.forEach(e -> o.add(e.getKey(), sorted(e.getValue())));
        return o;
    }
}
