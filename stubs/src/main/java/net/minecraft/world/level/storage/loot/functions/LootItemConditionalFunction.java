/** Stand-in for Minecraft's LootItemConditionalFunction: only what the mod calls. */
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootItemConditionalFunction implements LootItemFunction {
    protected final List<LootItemCondition> conditions;

    protected LootItemConditionalFunction(List<LootItemCondition> conditions) { this.conditions = List.copyOf(conditions); }

    @Override
    public final ItemStack apply(ItemStack stack, LootContext ctx) {
        return LootItemCondition.allPass(conditions, ctx) ? modify(stack, ctx) : stack;
    }

    protected abstract ItemStack modify(ItemStack stack, LootContext ctx);

    protected abstract String typeId();

    protected void writeFields(JsonObject o) {}

    @Override
    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("function", typeId());
        LootItemCondition.listToJson(o, conditions);
        writeFields(o);
        return o;
    }

    @Override
    public void collectParams(Set<LootContextParam<?>> out) { conditions.forEach(c -> c.collectParams(out)); }

    protected static Builder<?> simple(Function<List<LootItemCondition>, LootItemFunction> factory) { return new Simple(factory); }

    public abstract static class Builder<T extends Builder<T>> implements LootItemFunction.Builder, ConditionUserBuilder<T> {
        protected final List<LootItemCondition> conditions = new ArrayList<>();

        @Override
        public T m_79080_(LootItemCondition.Builder condition) {
            conditions.add(condition.make());
            return self();
        }
    }

    private static final class Simple extends Builder<Simple> {
        private final Function<List<LootItemCondition>, LootItemFunction> factory;

        Simple(Function<List<LootItemCondition>, LootItemFunction> factory) { this.factory = factory; }

        @Override public Simple self() { return this; }

        @Override public LootItemFunction make() { return factory.apply(conditions); }
    }
}
