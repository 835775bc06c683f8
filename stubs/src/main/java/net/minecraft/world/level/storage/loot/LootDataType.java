/** Stand-in for Minecraft's LootDataType: only what the mod calls. */
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.util.function.BiFunction;
import net.minecraft.resources.ResourceLocation;

public class LootDataType<T> {
    /**
     * The only type here; Minecraft also has predicate and item modifier types.
     */
    public static final LootDataType<LootTable> f_278413_ = new LootDataType<>(LootTable::fromJson);

    private final BiFunction<ResourceLocation, JsonElement, T> parser;

    private LootDataType(BiFunction<ResourceLocation, JsonElement, T> parser) {
        this.parser = parser;
    }

    public T parse(ResourceLocation id, JsonElement json) { return parser.apply(id, json); }

    /** The namespaced type id under key (default namespace minecraft), or def when absent. */
    public static String typeOf(JsonObject o, String key, String def) {
        if (!o.has(key)) {
            if (def == null) throw new JsonParseException("Missing " + key);
            return def;
        }
        String s = o.get(key).getAsString();
        return s.contains(":") ? s : "minecraft:" + s;
    }
}
