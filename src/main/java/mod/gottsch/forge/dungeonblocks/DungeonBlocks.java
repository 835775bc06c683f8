/*
 * Entry point of the mod. The constructor fetches the mod event bus and hands each deferred
 * register to it, so blocks, items, block entity types, entity types and particle types are
 * created when the bus fires its registry events.
 */
package mod.gottsch.forge.dungeonblocks;

import mod.gottsch.forge.dungeonblocks.core.block.ModBlocks;
import mod.gottsch.forge.dungeonblocks.core.blockentity.ModBlockEntityTypes;
import mod.gottsch.forge.dungeonblocks.core.entity.ModEntityTypes;
import mod.gottsch.forge.dungeonblocks.core.item.ModItems;
import mod.gottsch.forge.dungeonblocks.core.particle.ModParticles;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod: hands every registry of the mod to the mod event bus.
 */
@Mod(DungeonBlocks.MODID)
public class DungeonBlocks {
    /**
     * ModBlocks repeats this string as a literal, so the two must change together.
     */
    public static final String MODID = "dungeonblocks";

    public DungeonBlocks() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(bus);
        ModItems.ITEMS.register(bus);
        ModBlockEntityTypes.BLOCK_ENTITY_TYPES.register(bus);
        ModEntityTypes.ENTITY_TYPES.register(bus);
        ModParticles.PARTICLE_TYPES.register(bus);
    }
}
