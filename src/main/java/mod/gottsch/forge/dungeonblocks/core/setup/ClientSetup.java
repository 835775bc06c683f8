/*
 * Wires up the client side on the mod event bus. It registers block entity and entity renderers,
 * the two model layers that the urn and bucket renderers bake from, the soul mist sprite provider,
 * and extra models that renderers look up by name. registerRenderers depends on registerLayers,
 * because the urn and bucket models bake from the same LAYER_LOCATION keys that registerLayers
 * defines. registerModels must list every name a renderer will ask for. Every entity type in
 * ModEntityTypes gets a renderer here, and the seat and the twelve pots get NoopRenderer.
 */
package mod.gottsch.forge.dungeonblocks.core.setup;

import mod.gottsch.forge.dungeonblocks.core.block.ChainSize;
import mod.gottsch.forge.dungeonblocks.core.block.LargeChandelierBlock;
import mod.gottsch.forge.dungeonblocks.core.block.ModBlocks;
import mod.gottsch.forge.dungeonblocks.core.blockentity.ModBlockEntityTypes;
import mod.gottsch.forge.dungeonblocks.core.blockentity.client.LargeChandelierRenderer;
import mod.gottsch.forge.dungeonblocks.core.blockentity.client.SawTrapRenderer;
import mod.gottsch.forge.dungeonblocks.core.blockentity.client.SwingingChainRenderer;
import mod.gottsch.forge.dungeonblocks.core.blockentity.client.TombDoorRenderer;
import mod.gottsch.forge.dungeonblocks.core.entity.ModEntityTypes;
import mod.gottsch.forge.dungeonblocks.core.entity.client.CineraryUrnModel;
import mod.gottsch.forge.dungeonblocks.core.entity.client.PotRenderer;
import mod.gottsch.forge.dungeonblocks.core.entity.client.SkeletonRemainsRenderer;
import mod.gottsch.forge.dungeonblocks.core.entity.client.WoodenBucketModel;
import mod.gottsch.forge.dungeonblocks.core.particle.ModParticles;
import mod.gottsch.forge.dungeonblocks.core.particle.SoulMistParticle;

import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the mod's renderers, model layers, particle providers and the extra models the
 * renderers load.
 */
@Mod.EventBusSubscriber(modid = "dungeonblocks", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientSetup {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // get() is called on each block entity type, so the types must already be registered when
        // this event fires.
        event.registerBlockEntityRenderer(ModBlockEntityTypes.SAW_TRAP.get(), SawTrapRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntityTypes.TOMB_DOOR.get(), TombDoorRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntityTypes.LARGE_CHANDELIER.get(), LargeChandelierRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntityTypes.SWINGING_CHAIN.get(), SwingingChainRenderer::new);

        event.registerEntityRenderer(ModEntityTypes.SKELETON_REMAINS.get(), SkeletonRemainsRenderer::new);
        // The urn and bucket both reuse PotRenderer, differing only in the model baked from their
        // layer. Each texture comes from its own type's name.
        event.registerEntityRenderer(ModEntityTypes.CINERARY_URN.get(),
                context -> new PotRenderer(context, new CineraryUrnModel(context.m_174023_(CineraryUrnModel.LAYER_LOCATION))));
        event.registerEntityRenderer(ModEntityTypes.WOODEN_BUCKET.get(),
                context -> new PotRenderer(context, new WoodenBucketModel(context.m_174023_(WoodenBucketModel.LAYER_LOCATION))));
        // the seat and the pots that have no model of their own draw nothing
        for (RegistryObject<? extends EntityType<?>> type : new RegistryObject[] {ModEntityTypes.SEAT,
                ModEntityTypes.POT, ModEntityTypes.SQUAT_CLAY_POT, ModEntityTypes.THIN_CLAY_POT,
                ModEntityTypes.RED_POT, ModEntityTypes.SQUAT_RED_POT, ModEntityTypes.THIN_RED_POT,
                ModEntityTypes.BLUE_POT, ModEntityTypes.SQUAT_BLUE_POT, ModEntityTypes.THIN_BLUE_POT,
                ModEntityTypes.STONE_POT, ModEntityTypes.SQUAT_STONE_POT, ModEntityTypes.THIN_STONE_POT}) {
            // One array covers the seat and all twelve pot types, whatever their entity class, so
            // none of them draws anything.
            event.registerEntityRenderer(type.get(), NoopRenderer::new);
        }
    }

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Each definition must use the same LAYER_LOCATION key that the renderer lambdas bake
        // from, or the bake finds no layer.
        event.registerLayerDefinition(CineraryUrnModel.LAYER_LOCATION, CineraryUrnModel::createBodyLayer);
        event.registerLayerDefinition(WoodenBucketModel.LAYER_LOCATION, WoodenBucketModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        event.registerSpriteSet(ModParticles.SOUL_MIST_PARTICLE.get(), SoulMistParticle.Provider::new);
    }

    @SubscribeEvent
    public static void registerModels(ModelEvent.RegisterAdditional event) {
        // The blade, slab and shackles are loaded as standalone models so that their renderers can
        // fetch them by name.
        event.register(SawTrapRenderer.BLADE);
        event.register(TombDoorRenderer.SLAB);
        event.register(SkeletonRemainsRenderer.SHACKLES);
        // One link model is loaded per ChainSize, so a new size gets its model loaded without any
        // change here.
        for (ChainSize size : ChainSize.values()) {
            event.register(size.getLinkModel());
        }
        // Only keys of ModBlocks.MAP that are LargeChandelierBlock instances get part models. Each
        // gets unlit and lit versions of a 3 by 3 grid of x and z, so 2 times 3 times 3 gives 18
        // names per chandelier block. LargeChandelierRenderer.partModel builds every name, so the
        // renderer can find only parts whose x and z lie in 0 to 2.
        for (RegistryObject<Block> block : ModBlocks.MAP.keySet()) {
            if (block.get() instanceof LargeChandelierBlock) {
                ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block.get());
                for (int lit = 0; lit < 2; lit++) {
                    for (int x = 0; x < 3; x++) {
                        for (int z = 0; z < 3; z++) {
                            event.register(LargeChandelierRenderer.partModel(id, lit == 1, x, z));
                        }
                    }
                }
            }
        }
    }
}
