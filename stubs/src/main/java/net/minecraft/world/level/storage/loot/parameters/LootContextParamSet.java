/** Stand-in for Minecraft's LootContextParamSet: only what the mod calls. */
package net.minecraft.world.level.storage.loot.parameters;

import java.util.HashSet;
import java.util.Set;
import javax.annotation.Nullable;

public final class LootContextParamSet {
    public final String name;
    public final Set<LootContextParam<?>> required;
    @Nullable private final Set<LootContextParam<?>> allowed; // null: any parameter

    public LootContextParamSet(String name, Set<LootContextParam<?>> required, @Nullable Set<LootContextParam<?>> optional) {
        this.name = name;
        this.required = Set.copyOf(required);
        if (optional == null) { allowed = null; return; }
        Set<LootContextParam<?>> all = new HashSet<>(required);
        all.addAll(optional);
        allowed = Set.copyOf(all);
    }

    /**
     * A null allowed set admits every parameter here, whereas Minecraft's set always holds an
     * explicit set of allowed parameters.
     */
    public boolean allows(LootContextParam<?> param) { return allowed == null || allowed.contains(param); }

    @Override public String toString() { return name; }
}
