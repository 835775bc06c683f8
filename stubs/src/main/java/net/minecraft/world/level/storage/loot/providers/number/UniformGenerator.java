/** Stand-in for Minecraft's UniformGenerator: only what the mod calls. */
package net.minecraft.world.level.storage.loot.providers.number;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.world.level.storage.loot.LootContext;

public final class UniformGenerator implements NumberProvider {
    private final NumberProvider min;
    private final NumberProvider max;

    UniformGenerator(NumberProvider min, NumberProvider max) {
        this.min = min;
        this.max = max;
    }

    public static UniformGenerator m_165780_(float min, float max) {
        return new UniformGenerator(ConstantValue.m_165692_(min), ConstantValue.m_165692_(max));
    }

    @Override
    public float floatValue(LootContext ctx) {
        float lo = min.floatValue(ctx), hi = max.floatValue(ctx);
        // A min above max gives min here and in intValue, whereas Minecraft draws a float between
        // the two bounds and throws for ints.
        return lo >= hi ? lo : lo + ctx.random().m_188501_() * (hi - lo);
    }

    @Override
    public int intValue(LootContext ctx) {
        int lo = min.intValue(ctx), hi = max.intValue(ctx);
        return lo >= hi ? lo : lo + ctx.random().m_188503_(hi - lo + 1);
    }

    @Override
    public JsonElement toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("type", "minecraft:uniform");
        o.add("min", min.toJson());
        o.add("max", max.toJson());
        return o;
    }
}
