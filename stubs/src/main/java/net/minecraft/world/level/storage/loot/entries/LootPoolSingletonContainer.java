/** Stand-in for Minecraft's LootPoolSingletonContainer: only what the mod calls. */
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    protected final int weight;
    protected final int quality;
    protected final List<LootItemFunction> functions;

    protected LootPoolSingletonContainer(int weight, int quality, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
        super(conditions);
        this.weight = weight;
        this.quality = quality;
        this.functions = List.copyOf(functions);
    }

    @Override public int weight() { return Math.max(weight, 0); } // luck is 0: quality adds nothing

    @Override
    public void produce(Consumer<ItemStack> out, LootContext ctx) { createItem(LootItemFunction.wrap(functions, out, ctx), ctx); }

    protected abstract void createItem(Consumer<ItemStack> out, LootContext ctx);

    @Override
    public void collectParams(Set<LootContextParam<?>> out) {
        super.collectParams(out);
        functions.forEach(f -> f.collectParams(out));
    }

    protected JsonObject baseJson(String type) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        if (weight != 1) o.addProperty("weight", weight);
        if (quality != 0) o.addProperty("quality", quality);
        LootItemFunction.listToJson(o, functions);
        LootItemCondition.listToJson(o, conditions);
        return o;
    }

    public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T> implements FunctionUserBuilder<T> {
        protected int weight = 1;
        /**
         * No builder method sets this in the stub, so built entries always have quality 0; the
         * game's builder has a quality setter.
         */
        protected int quality = 0;
        protected final List<LootItemFunction> functions = new ArrayList<>();

        public T m_79707_(int weight) {
            this.weight = weight;
            return self();
        }

        @Override
        public T m_79078_(LootItemFunction.Builder function) {
            functions.add(function.make());
            return self();
        }
    }
}
