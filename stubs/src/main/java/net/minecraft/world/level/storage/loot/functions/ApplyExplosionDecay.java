/** Stand-in for Minecraft's ApplyExplosionDecay: only what the mod calls. */
package net.minecraft.world.level.storage.loot.functions;

import java.util.List;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public class ApplyExplosionDecay extends LootItemConditionalFunction {
    ApplyExplosionDecay(List<LootItemCondition> conditions) { super(conditions); }

    @Override
    protected ItemStack modify(ItemStack stack, LootContext ctx) {
        Float radius = ctx.param(LootContextParams.f_81464_);
        if (radius == null) return stack;
        RandomSource random = ctx.random();
        float chance = 1.0F / radius;
        int kept = 0;
        for (int i = stack.m_41613_(); i > 0; i--) if (random.m_188501_() <= chance) kept++;
        stack.m_41764_(kept);
        return stack;
    }

    @Override protected String typeId() { return "minecraft:explosion_decay"; }

    public static LootItemConditionalFunction.Builder<?> m_80037_() { return simple(ApplyExplosionDecay::new); }
}
