/** Stand-in for Minecraft's LootPoolEntryContainer: only what the mod calls. */
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootDataType;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootPoolEntryContainer {
    protected final List<LootItemCondition> conditions;

    protected LootPoolEntryContainer(List<LootItemCondition> conditions) { this.conditions = List.copyOf(conditions); }

    public boolean passes(LootContext ctx) { return LootItemCondition.allPass(conditions, ctx); }

    public abstract int weight();

    public abstract void produce(Consumer<ItemStack> out, LootContext ctx);

    public abstract JsonObject toJson();

    public void collectParams(Set<LootContextParam<?>> out) { conditions.forEach(c -> c.collectParams(out)); }

    public static LootPoolEntryContainer fromJson(JsonObject o) {
        String type = LootDataType.typeOf(o, "type", null);
        // Only item entries parse; Minecraft also reads empty, tag, loot_table, alternatives,
        // group, sequence and dynamic entries.
        if (type.equals("minecraft:item")) return LootItem.itemFromJson(o);
        throw new JsonParseException("Unknown loot entry type " + type);
    }

    public abstract static class Builder<T extends Builder<T>> implements ConditionUserBuilder<T> {
        protected final List<LootItemCondition> conditions = new ArrayList<>();

        @Override
        public T m_79080_(LootItemCondition.Builder condition) {
            conditions.add(condition.make());
            return self();
        }

        public abstract LootPoolEntryContainer make();
    }
}
