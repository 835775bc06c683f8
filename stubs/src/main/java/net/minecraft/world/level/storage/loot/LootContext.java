/** Stand-in for Minecraft's LootContext: only what the mod calls. */
package net.minecraft.world.level.storage.loot;

import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final LootParams params;
    private final RandomSource random;

    public LootContext(LootParams params, RandomSource random) {
        this.params = params;
        this.random = random;
    }

    public RandomSource random() { return random; }

    public ServerLevel level() { return params.level(); }

    @Nullable public <T> T param(LootContextParam<T> param) { return params.param(param); }
}
