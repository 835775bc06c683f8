/** Stand-in for Minecraft's LootItemCondition: only what the mod calls. */
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootDataType;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public interface LootItemCondition extends Predicate<LootContext> {
    JsonObject toJson();

    default void collectParams(Set<LootContextParam<?>> out) {}

    @FunctionalInterface
    interface Builder {
        LootItemCondition make();
    }

    static boolean allPass(List<LootItemCondition> conditions, LootContext ctx) {
        for (LootItemCondition c : conditions) if (!c.test(ctx)) return false;
        return true;
    }

    static LootItemCondition fromJson(JsonObject o) {
        String type = LootDataType.typeOf(o, "condition", null);
        // Only these three condition types are read, and any other throws, whereas Minecraft looks
        // the type up among all of its registered conditions.
        return switch (type) {
            case "minecraft:survives_explosion" -> ExplosionCondition.INSTANCE;
            case "minecraft:random_chance" -> new LootItemRandomChanceCondition(o.get("chance").getAsFloat());
            case "minecraft:block_state_property" -> LootItemBlockStatePropertyCondition.fromJson(o);
            default -> throw new JsonParseException("Unknown loot condition " + type);
        };
    }

    static List<LootItemCondition> listFromJson(JsonObject o) {
        List<LootItemCondition> list = new ArrayList<>();
        if (o.has("conditions")) o.getAsJsonArray("conditions").forEach(c -> list.add(fromJson(c.getAsJsonObject())));
        return list;
    }

    static void listToJson(JsonObject o, List<LootItemCondition> conditions) {
        if (conditions.isEmpty()) return;
        JsonArray a = new JsonArray();
        conditions.forEach(c -> a.add(c.toJson()));
        o.add("conditions", a);
    }
}
