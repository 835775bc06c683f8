/** Stand-in for Minecraft's LootPool: only what the mod calls. */
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
    private final List<LootPoolEntryContainer> entries;
    private final List<LootItemCondition> conditions;
    private final List<LootItemFunction> functions;
    private final NumberProvider rolls;
    private final NumberProvider bonusRolls;

    LootPool(List<LootPoolEntryContainer> entries, List<LootItemCondition> conditions, List<LootItemFunction> functions,
             NumberProvider rolls, NumberProvider bonusRolls) {
        this.entries = List.copyOf(entries);
        this.conditions = List.copyOf(conditions);
        this.functions = List.copyOf(functions);
        this.rolls = rolls;
        this.bonusRolls = bonusRolls;
    }

    public void roll(Consumer<ItemStack> output, LootContext ctx) {
        if (!LootItemCondition.allPass(conditions, ctx)) return;
        Consumer<ItemStack> out = LootItemFunction.wrap(functions, output, ctx);
        int n = rolls.intValue(ctx); // bonus rolls scale with luck, which is 0 here
        for (int i = 0; i < n; i++) rollOnce(out, ctx);
    }

    private void rollOnce(Consumer<ItemStack> out, LootContext ctx) {
        List<LootPoolEntryContainer> candidates = new ArrayList<>();
        int total = 0;
        for (LootPoolEntryContainer e : entries) {
            int w = e.passes(ctx) ? e.weight() : 0;
            if (w > 0) { candidates.add(e); total += w; }
        }
        if (candidates.isEmpty()) return;
        if (candidates.size() == 1) { candidates.get(0).produce(out, ctx); return; }
        int pick = ctx.random().m_188503_(total);
        for (LootPoolEntryContainer e : candidates) {
            pick -= e.weight();
            if (pick < 0) { e.produce(out, ctx); return; }
        }
    }

    public void collectParams(Set<LootContextParam<?>> out) {
        entries.forEach(e -> e.collectParams(out));
        conditions.forEach(c -> c.collectParams(out));
        functions.forEach(f -> f.collectParams(out));
    }

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.add("rolls", rolls.toJson());
        o.add("bonus_rolls", bonusRolls.toJson());
        JsonArray a = new JsonArray();
        entries.forEach(e -> a.add(e.toJson()));
        o.add("entries", a);
        LootItemCondition.listToJson(o, conditions);
        LootItemFunction.listToJson(o, functions);
        return o;
    }

    public static LootPool fromJson(JsonObject o) {
        List<LootPoolEntryContainer> entries = new ArrayList<>();
        // A pool without entries loads as empty here; Minecraft rejects it.
        if (o.has("entries")) o.getAsJsonArray("entries").forEach(e -> entries.add(LootPoolEntryContainer.fromJson(e.getAsJsonObject())));
        return new LootPool(entries, LootItemCondition.listFromJson(o), LootItemFunction.listFromJson(o),
                NumberProvider.fromJson(o.get("rolls")),
                o.has("bonus_rolls") ? NumberProvider.fromJson(o.get("bonus_rolls")) : ConstantValue.m_165692_(0.0F));
    }

    public static Builder m_79043_() { return new Builder(); }

    public static class Builder implements FunctionUserBuilder<Builder>, ConditionUserBuilder<Builder> {
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private final List<LootItemFunction> functions = new ArrayList<>();
        private NumberProvider rolls = ConstantValue.m_165692_(1.0F);
        private final NumberProvider bonusRolls = ConstantValue.m_165692_(0.0F);

        public Builder m_165133_(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder m_79076_(LootPoolEntryContainer.Builder<?> entry) {
            entries.add(entry.make());
            return this;
        }

        @Override
        public Builder m_79080_(LootItemCondition.Builder condition) {
            conditions.add(condition.make());
            return this;
        }

        @Override
        public Builder m_79078_(LootItemFunction.Builder function) {
            functions.add(function.make());
            return this;
        }

        @Override public Builder self() { return this; }

        public LootPool make() { return new LootPool(entries, conditions, functions, rolls, bonusRolls); }
    }
}
