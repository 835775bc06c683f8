/*
 * Hooks loot table generation into the mod's data run. One provider holds two sub-providers: block
 * tables paired with the block parameter set, and entity tables paired with the entity parameter
 * set.
 */
package mod.gottsch.forge.dungeonblocks.datagen;

import java.util.List;
import java.util.Set;

import mod.gottsch.forge.dungeonblocks.datagen.loot.ModBlockLootTables;
import mod.gottsch.forge.dungeonblocks.datagen.loot.ModEntityLootTables;

import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Adds the mod's loot tables to data generation.
 */
@Mod.EventBusSubscriber(modid = "dungeonblocks", bus = Mod.EventBusSubscriber.Bus.MOD)
public class DataGenerators {

    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        // The provider is added only when the run includes server data. The empty set names no
        // table as required.
        event.getGenerator().addProvider(event.includeServer(), new LootTableProvider(event.getGenerator().getPackOutput(), Set.of(), List.of(
                new LootTableProvider.SubProviderEntry(ModBlockLootTables::new, LootContextParamSets.f_81421_),
                new LootTableProvider.SubProviderEntry(ModEntityLootTables::new, LootContextParamSets.f_81415_))));
    }
}
