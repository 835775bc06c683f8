/** Stand-in for Minecraft's SetItemCountFunction: only what the mod calls. */
package net.minecraft.world.level.storage.loot.functions;

import com.google.gson.JsonObject;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/**
 * Clamps the count to the fixed LootTable.STACK_LIMIT, whereas Minecraft clamps it to the stack's
 * own maximum stack size.
 */
public class SetItemCountFunction extends LootItemConditionalFunction {
    private final NumberProvider value;
    private final boolean add;

    SetItemCountFunction(List<LootItemCondition> conditions, NumberProvider value, boolean add) {
        super(conditions);
        this.value = value;
        this.add = add;
    }

    @Override
    protected ItemStack modify(ItemStack stack, LootContext ctx) {
        int base = add ? stack.m_41613_() : 0;
        stack.m_41764_(Math.max(0, Math.min(base + value.intValue(ctx), LootTable.STACK_LIMIT)));
        return stack;
    }

    @Override protected String typeId() { return "minecraft:set_count"; }

    @Override
    protected void writeFields(JsonObject o) {
        o.add("count", value.toJson());
        o.addProperty("add", add);
    }

    public static LootItemConditionalFunction.Builder<?> m_165412_(NumberProvider value) {
        return simple(conditions -> new SetItemCountFunction(conditions, value, false));
    }
}
