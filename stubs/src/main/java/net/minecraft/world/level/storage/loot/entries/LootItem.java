/** Stand-in for Minecraft's LootItem: only what the mod calls. */
package net.minecraft.world.level.storage.loot.entries;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.registries.ForgeRegistries;

public class LootItem extends LootPoolSingletonContainer {
    private final Item item;

    LootItem(Item item, int weight, int quality, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
        super(weight, quality, conditions, functions);
        this.item = item;
    }

    @Override protected void createItem(Consumer<ItemStack> out, LootContext ctx) { out.accept(new ItemStack(item)); }

    @Override
    public JsonObject toJson() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        if (id == null) throw new IllegalStateException("Unregistered item in loot entry: " + item);
        JsonObject o = baseJson("minecraft:item");
        o.addProperty("name", id.toString());
        return o;
    }

    static LootItem itemFromJson(JsonObject o) {
        ResourceLocation id = new ResourceLocation(o.get("name").getAsString());
        if (!ForgeRegistries.ITEMS.containsKey(id)) throw new JsonParseException("Unknown item " + id);
        return new LootItem(ForgeRegistries.ITEMS.getValue(id), o.has("weight") ? o.get("weight").getAsInt() : 1,
                o.has("quality") ? o.get("quality").getAsInt() : 0, LootItemCondition.listFromJson(o), LootItemFunction.listFromJson(o));
    }

    public static LootPoolSingletonContainer.Builder<?> m_79579_(ItemLike item) { return new ItemBuilder(item.m_5456_()); }

    private static final class ItemBuilder extends LootPoolSingletonContainer.Builder<ItemBuilder> {
        private final Item item;

        ItemBuilder(Item item) { this.item = item; }

        @Override public ItemBuilder self() { return this; }

        @Override public LootPoolEntryContainer make() { return new LootItem(item, weight, quality, conditions, functions); }
    }
}
