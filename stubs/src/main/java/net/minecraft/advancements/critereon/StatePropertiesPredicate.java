/** Stand-in for Minecraft's StatePropertiesPredicate: only what the mod calls. */
package net.minecraft.advancements.critereon;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** Exact-value matchers only (property name -> value name). */
public class StatePropertiesPredicate {
    private final Map<String, String> values;

    private StatePropertiesPredicate(Map<String, String> values) { this.values = Map.copyOf(values); }

    public boolean isEmpty() { return values.isEmpty(); }

    public boolean test(BlockState state) {
        for (Map.Entry<String, String> e : values.entrySet()) {
            Property<?> found = null;
            for (Property<?> p : state.m_61148_().keySet()) if (p.m_61708_().equals(e.getKey())) found = p;
            if (found == null || !valueName(state, found).equals(e.getValue())) return false;
        }
        return true;
    }

    private static <T extends Comparable<T>> String valueName(BlockState state, Property<T> property) {
        return property.m_6940_(state.m_61143_(property));
    }

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        values.forEach(o::addProperty);
        return o;
    }

    public static StatePropertiesPredicate fromJson(@Nullable JsonElement json) {
        Map<String, String> values = new LinkedHashMap<>();
        if (json != null && !json.isJsonNull()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                // Minecraft also accepts an object with min and max as a ranged matcher, but here
                // any non-primitive value throws, so a predicate is only ever built from exact
                // values.
                if (!e.getValue().isJsonPrimitive()) throw new JsonParseException("Only exact state property values are supported: " + e.getKey());
                values.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return new StatePropertiesPredicate(values);
    }

    public static class Builder {
        private final Map<String, String> values = new LinkedHashMap<>();

        private Builder() {}

        public static Builder m_67693_() { return new Builder(); }

        public Builder m_67694_(Property<Integer> property, int value) {
            values.put(property.m_61708_(), Integer.toString(value));
            return this;
        }

        public <T extends Comparable<T> & StringRepresentable> Builder m_67697_(Property<T> property, T value) {
            values.put(property.m_61708_(), value.m_7912_());
            return this;
        }

        public StatePropertiesPredicate make() { return new StatePropertiesPredicate(values); }
    }
}
