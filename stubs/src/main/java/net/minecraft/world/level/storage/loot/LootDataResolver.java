/** Stand-in for Minecraft's LootDataResolver: only what the mod calls. */
package net.minecraft.world.level.storage.loot;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public interface LootDataResolver {
    <T> Optional<T> find(LootDataType<T> type, ResourceLocation id);

    default LootTable m_278676_(ResourceLocation id) {
        return find(LootDataType.f_278413_, id).orElse(LootTable.f_79105_);
    }
}
