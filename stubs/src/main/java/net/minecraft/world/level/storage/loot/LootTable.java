/** Stand-in for Minecraft's LootTable: only what the mod calls. */
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

public class LootTable {
    /** Largest stack a roll hands out (the stand-in's items all stack to 64). */
    public static final int STACK_LIMIT = 64;
    public static final LootTable f_79105_ = new LootTable(LootContextParamSets.GENERIC, List.of(), List.of(), null);

    private final LootContextParamSet paramSet;
    private final List<LootPool> pools;
    private final List<LootItemFunction> functions;
    @Nullable private final String randomSequence;

    LootTable(LootContextParamSet paramSet, List<LootPool> pools, List<LootItemFunction> functions, @Nullable String randomSequence) {
        this.paramSet = paramSet;
        this.pools = List.copyOf(pools);
        this.functions = List.copyOf(functions);
        this.randomSequence = randomSequence;
    }

    public LootContextParamSet paramSet() { return paramSet; }

    public void m_287228_(LootParams params, Consumer<ItemStack> output) {
        // Always the level's random, whereas Minecraft draws from the table's named random
        // sequence when one is set.
        LootContext ctx = new LootContext(params, params.level().m_213780_());
        Consumer<ItemStack> out = LootItemFunction.wrap(functions, splitter(output), ctx);
        for (LootPool pool : pools) pool.roll(out, ctx);
    }

    public List<ItemStack> m_287195_(LootParams params) {
        List<ItemStack> list = new ArrayList<>();
        m_287228_(params, list::add);
        return list;
    }

    private static Consumer<ItemStack> splitter(Consumer<ItemStack> output) {
        return stack -> {
            if (stack.m_41619_()) return;
            int n = stack.m_41613_();
            // Splits at a fixed 64, where Minecraft uses each item's own max stack size, such as
            // 16 for ender pearls, and drops items whose feature is disabled.
            if (n <= STACK_LIMIT) { output.accept(stack); return; }
            while (n > 0) {
                ItemStack part = stack.m_41777_();
                int count = Math.min(STACK_LIMIT, n);
                part.m_41764_(count);
                output.accept(part);
                n -= count;
            }
        };
    }

    public void collectParams(Set<LootContextParam<?>> out) {
        pools.forEach(p -> p.collectParams(out));
        functions.forEach(f -> f.collectParams(out));
    }

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        if (paramSet != LootContextParamSets.GENERIC) o.addProperty("type", paramSet.name);
        if (!pools.isEmpty()) {
            JsonArray a = new JsonArray();
            pools.forEach(p -> a.add(p.toJson()));
            o.add("pools", a);
        }
        LootItemFunction.listToJson(o, functions);
        if (randomSequence != null) o.addProperty("random_sequence", randomSequence);
        return o;
    }

    public static LootTable fromJson(ResourceLocation id, JsonElement json) {
        JsonObject o = json.getAsJsonObject();
        List<LootPool> pools = new ArrayList<>();
        if (o.has("pools")) o.getAsJsonArray("pools").forEach(p -> pools.add(LootPool.fromJson(p.getAsJsonObject())));
        return new LootTable(LootContextParamSets.byName(LootDataType.typeOf(o, "type", "minecraft:generic")), pools,
                LootItemFunction.listFromJson(o), o.has("random_sequence") ? o.get("random_sequence").getAsString() : null);
    }

    public static Builder m_79147_() { return new Builder(); }

    public static class Builder implements FunctionUserBuilder<Builder> {
        private final List<LootPool> pools = new ArrayList<>();
        private final List<LootItemFunction> functions = new ArrayList<>();
        private LootContextParamSet paramSet = LootContextParamSets.GENERIC;
        @Nullable private String randomSequence;

        public Builder m_79161_(LootPool.Builder pool) {
            pools.add(pool.make());
            return this;
        }

        public Builder withParamSet(LootContextParamSet set) {
            paramSet = set;
            return this;
        }

        public Builder withRandomSequence(String id) {
            randomSequence = id;
            return this;
        }

        @Override
        public Builder m_79078_(LootItemFunction.Builder function) {
            functions.add(function.make());
            return this;
        }

        @Override public Builder self() { return this; }

        public LootTable make() { return new LootTable(paramSet, pools, functions, randomSequence); }
    }
}
