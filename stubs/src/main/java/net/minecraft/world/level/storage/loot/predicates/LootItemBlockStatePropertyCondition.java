/** Stand-in for Minecraft's LootItemBlockStatePropertyCondition: only what the mod calls. */
package net.minecraft.world.level.storage.loot.predicates;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.util.Set;
import net.minecraft.advancements.critereon.StatePropertiesPredicate;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.registries.ForgeRegistries;

public class LootItemBlockStatePropertyCondition implements LootItemCondition {
    private final Block block;
    private final StatePropertiesPredicate properties;

    LootItemBlockStatePropertyCondition(Block block, StatePropertiesPredicate properties) {
        this.block = block;
        this.properties = properties;
    }

    @Override
    public boolean test(LootContext ctx) {
        BlockState state = ctx.param(LootContextParams.f_81461_);
        return state != null && state.m_60713_(block) && properties.test(state);
    }

    @Override public void collectParams(Set<LootContextParam<?>> out) { out.add(LootContextParams.f_81461_); }

    @Override
    public JsonObject toJson() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        if (id == null) throw new IllegalStateException("Unregistered block in loot condition: " + block);
        JsonObject o = new JsonObject();
        o.addProperty("condition", "minecraft:block_state_property");
        o.addProperty("block", id.toString());
        if (!properties.isEmpty()) o.add("properties", properties.toJson());
        return o;
    }

    static LootItemBlockStatePropertyCondition fromJson(JsonObject o) {
        // A missing block entry fails here with a NullPointerException, whereas Minecraft's parser
        // reports a JSON syntax error.
        ResourceLocation id = new ResourceLocation(o.get("block").getAsString());
        if (!ForgeRegistries.BLOCKS.containsKey(id)) throw new JsonParseException("Can't find block " + id);
        // The properties are never checked against the block here, whereas Minecraft rejects a
        // properties entry that names a property the block lacks.
        return new LootItemBlockStatePropertyCondition(ForgeRegistries.BLOCKS.getValue(id),
                StatePropertiesPredicate.fromJson(o.get("properties")));
    }

    public static Builder m_81769_(Block block) { return new Builder(block); }

    public static class Builder implements LootItemCondition.Builder {
        private final Block block;
        private StatePropertiesPredicate properties = StatePropertiesPredicate.fromJson(null);

        Builder(Block block) { this.block = block; }

        public Builder m_81784_(StatePropertiesPredicate.Builder properties) {
            this.properties = properties.make();
            return this;
        }

        @Override public LootItemCondition make() { return new LootItemBlockStatePropertyCondition(block, properties); }
    }
}
