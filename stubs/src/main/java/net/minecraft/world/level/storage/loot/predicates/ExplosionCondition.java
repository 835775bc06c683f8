/** Stand-in for Minecraft's ExplosionCondition: only what the mod calls. */
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;
import java.util.Set;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class ExplosionCondition implements LootItemCondition {
    static final ExplosionCondition INSTANCE = new ExplosionCondition();

    private ExplosionCondition() {}

    @Override
    public boolean test(LootContext ctx) {
        Float radius = ctx.param(LootContextParams.f_81464_);
        return radius == null || ctx.random().m_188501_() <= 1.0F / radius;
    }

    @Override
    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("condition", "minecraft:survives_explosion");
        return o;
    }

    @Override public void collectParams(Set<LootContextParam<?>> out) { out.add(LootContextParams.f_81464_); }

    public static LootItemCondition.Builder m_81661_() { return () -> INSTANCE; }
}
