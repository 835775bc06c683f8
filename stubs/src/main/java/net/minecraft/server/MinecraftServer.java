/** Stand-in for Minecraft's MinecraftServer: only what the mod calls. */
package net.minecraft.server;

import net.minecraft.world.level.storage.loot.LootDataManager;

public class MinecraftServer {
    private LootDataManager lootData;

    /** The loot tables found on the class path, loaded on first use. */
    public synchronized LootDataManager m_278653_() {
        // Loaded lazily here, while Minecraft loads it with datapacks.
        if (lootData == null) lootData = new LootDataManager();
        return lootData;
    }
}
