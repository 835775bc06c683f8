/** Stand-in for Minecraft's NumberProvider: only what the mod calls. */
package net.minecraft.world.level.storage.loot.providers.number;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootDataType;

public interface NumberProvider {
    float floatValue(LootContext ctx);

    default int intValue(LootContext ctx) { return Math.round(floatValue(ctx)); }

    JsonElement toJson();

    static NumberProvider fromJson(JsonElement json) {
        if (json == null) throw new JsonParseException("Missing number");
        if (json.isJsonPrimitive()) return ConstantValue.m_165692_(json.getAsFloat());
        JsonObject o = json.getAsJsonObject();
        String type = LootDataType.typeOf(o, "type", "minecraft:uniform");
        // Binomial and score providers, which Minecraft also reads, are rejected here as unknown.
        return switch (type) {
            case "minecraft:constant" -> ConstantValue.m_165692_(o.get("value").getAsFloat());
            case "minecraft:uniform" -> new UniformGenerator(fromJson(o.get("min")), fromJson(o.get("max")));
            default -> throw new JsonParseException("Unknown number provider " + type);
        };
    }
}
