/** Stand-in for Minecraft's LootItemFunction: only what the mod calls. */
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootDataType;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public interface LootItemFunction extends BiFunction<ItemStack, LootContext, ItemStack> {
    JsonObject toJson();

    default void collectParams(Set<LootContextParam<?>> out) {}

    interface Builder {
        LootItemFunction make();
    }

    static Consumer<ItemStack> wrap(List<LootItemFunction> functions, Consumer<ItemStack> out, LootContext ctx) {
        if (functions.isEmpty()) return out;
        return stack -> {
            for (LootItemFunction f : functions) stack = f.apply(stack, ctx);
            out.accept(stack);
        };
    }

    static LootItemFunction fromJson(JsonObject o) {
        List<LootItemCondition> conditions = LootItemCondition.listFromJson(o);
        String type = LootDataType.typeOf(o, "function", null);
        return switch (type) {
            case "minecraft:set_count" -> new SetItemCountFunction(conditions, NumberProvider.fromJson(o.get("count")),
                    o.has("add") && o.get("add").getAsBoolean());
            case "minecraft:explosion_decay" -> new ApplyExplosionDecay(conditions);
            // Only these two parse here; Minecraft also reads functions such as set_nbt,
            // enchant_randomly and apply_bonus.
            default -> throw new JsonParseException("Unknown loot function " + type);
        };
    }

    static List<LootItemFunction> listFromJson(JsonObject o) {
        List<LootItemFunction> list = new ArrayList<>();
        if (o.has("functions")) o.getAsJsonArray("functions").forEach(f -> list.add(fromJson(f.getAsJsonObject())));
        return list;
    }

    static void listToJson(JsonObject o, List<LootItemFunction> functions) {
        if (functions.isEmpty()) return;
        JsonArray a = new JsonArray();
        functions.forEach(f -> a.add(f.toJson()));
        o.add("functions", a);
    }
}
