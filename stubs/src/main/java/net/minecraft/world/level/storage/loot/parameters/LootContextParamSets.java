/** Stand-in for Minecraft's LootContextParamSets: only what the mod calls. */
package net.minecraft.world.level.storage.loot.parameters;

import static net.minecraft.world.level.storage.loot.parameters.LootContextParams.*;

import java.util.List;
import java.util.Set;

public class LootContextParamSets {
    /** Tables without a type: every parameter allowed, none required. */
    public static final LootContextParamSet GENERIC = new LootContextParamSet("minecraft:generic", Set.of(), null);
    public static final LootContextParamSet f_81421_ = new LootContextParamSet("minecraft:block",
            Set.of(f_81461_, f_81460_, f_81463_), Set.of(f_81455_, f_81464_));
    /**
     * Minecraft's entity set also requires the damage source and allows the killer and last-player
     * parameters; this one does not.
     */
    public static final LootContextParamSet f_81415_ = new LootContextParamSet("minecraft:entity",
            Set.of(f_81455_, f_81460_), Set.of());

    public static LootContextParamSet byName(String name) {
        for (LootContextParamSet s : List.of(GENERIC, f_81421_, f_81415_)) if (s.name.equals(name)) return s;
        return new LootContextParamSet(name, Set.of(), null);
    }
}
