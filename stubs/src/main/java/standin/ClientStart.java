/** Stand-in host: the client start (layers, additional models, particle providers, renderers) and render actions into recording buffers. */
package standin;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class ClientStart {
    private static final float DEG = (float) (Math.PI / 180.0);
    private static final int FULL_BRIGHT = 15728880;
    private static final ParticleEngine PARTICLES = new ParticleEngine();
    private static final BlockEntityRenderDispatcher BLOCK_ENTITY_RENDERERS = new BlockEntityRenderDispatcher();
    private static final EntityRenderDispatcher ENTITY_RENDERERS = new EntityRenderDispatcher();
    private static EntityModelSet modelSet = new EntityModelSet(Map.of());

    private ClientStart() {
    }

    public static List<String> start(IEventBus modBus) {
        List<String> lines = new ArrayList<>();
        Minecraft minecraft = Minecraft.m_91087_();

        EntityRenderersEvent.RegisterLayerDefinitions layers = new EntityRenderersEvent.RegisterLayerDefinitions();
        modBus.post(layers);
        Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();
        // Of Minecraft's own layers only the skeleton is baked here, while the game bakes all of
        // its vanilla layers, so the others are absent from this model set.
        roots.put(ModelLayers.f_171236_, SkeletonModel.m_170942_());
        layers.definitions().forEach((layer, definition) -> {
            roots.put(layer, definition.get());
            lines.add("layer definition " + layer);
        });
        modelSet = new EntityModelSet(roots);

        Set<ResourceLocation> models = new LinkedHashSet<>();
        modBus.post(new ModelEvent.RegisterAdditional(models));
        for (ResourceLocation model : models) {
            minecraft.m_91304_().addModel(model);
            lines.add("additional model " + model);
        }

        modBus.post(new RegisterParticleProvidersEvent(PARTICLES));
        PARTICLES.providers().forEach((type, provider) ->
                lines.add("particle provider " + ForgeRegistries.PARTICLE_TYPES.getKey(type) + " -> " + name(provider)));

        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        BLOCK_ENTITY_RENDERERS.setRenderers(BlockEntityRenderers.createAll(new BlockEntityRendererProvider.Context()));
        ENTITY_RENDERERS.setRenderers(EntityRenderers.createAll(new EntityRendererProvider.Context(modelSet)));
        BLOCK_ENTITY_RENDERERS.renderers().forEach((type, renderer) ->
                lines.add("block entity renderer " + ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type) + " -> " + name(renderer)));
        ENTITY_RENDERERS.renderers().forEach((type, renderer) ->
                lines.add("entity renderer " + ForgeRegistries.ENTITY_TYPES.getKey(type) + " -> " + name(renderer)));
        return lines;
    }

    // Renders in block-local coordinates with the light at the block's position, as the dispatcher does.
    public static MultiBufferSource.BufferSource renderBlockEntity(BlockEntity blockEntity, float partialTick) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        BlockEntityRenderer<BlockEntity> renderer = BLOCK_ENTITY_RENDERERS.rendererFor(blockEntity);
        if (renderer == null) return buffers;
        Level level = blockEntity.m_58904_();
        int light = level == null ? FULL_BRIGHT : LevelRenderer.m_109541_(level, blockEntity.m_58899_());
        PoseStack poseStack = new PoseStack();
        // Unlike Minecraft's dispatcher, nothing here asks the renderer whether it should render
        // at the camera's distance or translates by the block's offset from the camera, so the
        // pose starts at the block's origin.
        renderer.m_6922_(blockEntity, partialTick, poseStack, buffers, light, OverlayTexture.f_118083_);
        checkBalanced(poseStack);
        return buffers;
    }

    // Renders at the entity's origin with its yaw and the light at its block position.
    public static MultiBufferSource.BufferSource renderEntity(Entity entity, float partialTick) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        EntityRenderer<? super Entity> renderer = ENTITY_RENDERERS.rendererFor(entity);
        if (renderer == null) return buffers;
        PoseStack poseStack = new PoseStack();
        // Minecraft's dispatcher interpolates yaw by partialTick, translates by the entity's
        // offset from the camera, checks the frustum and draws shadow and fire; here only the
        // renderer's own render runs, with the current yaw and light from the entity's block
        // position.
        renderer.m_7392_(entity, entity.m_146908_(), partialTick, poseStack, buffers, LevelRenderer.m_109541_(entity.m_9236_(), entity.m_20183_()));
        checkBalanced(poseStack);
        return buffers;
    }

    // Posts the stage on the game bus with a camera at `camera` looking by yaw/pitch (degrees, as an entity's),
    // a 70 degree perspective frustum and Minecraft's main buffer source replaced by a fresh one, which is returned.
    public static MultiBufferSource.BufferSource renderLevelStage(RenderLevelStageEvent.Stage stage, Vec3 camera, float yRot, float xRot, float partialTick) {
        Minecraft minecraft = Minecraft.m_91087_();
        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().freshBufferSource();
        PoseStack poseStack = new PoseStack();
        poseStack.m_252781_(new Quaternionf().rotationX(xRot * DEG));
        poseStack.m_252781_(new Quaternionf().rotationY((yRot + 180.0F) * DEG));
        Matrix4f projection = new Matrix4f().perspective(70.0F * DEG, 16.0F / 9.0F, 0.05F, 1024.0F);
        Frustum frustum = new Frustum(new Matrix4f(poseStack.m_85850_().m_252922_()), projection);
        frustum.setCameraPosition(camera.f_82479_, camera.f_82480_, camera.f_82481_);
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poseStack, new Camera(camera), frustum));
        checkBalanced(poseStack);
        return buffers;
    }

    public static MultiBufferSource.BufferSource renderLevelStage(Vec3 camera, float yRot, float xRot) {
        return renderLevelStage(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES, camera, yRot, xRot, 0.0F);
    }

    // A particle from the registered provider in Minecraft's client level; null when none is registered.
    @Nullable
    public static Particle spawnParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        return PARTICLES.makeParticle(Minecraft.m_91087_().f_91073_, options, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    public static EntityModelSet modelSet() {
        return modelSet;
    }

    public static BlockEntityRenderDispatcher blockEntityRenderers() {
        return BLOCK_ENTITY_RENDERERS;
    }

    public static EntityRenderDispatcher entityRenderers() {
        return ENTITY_RENDERERS;
    }

    public static ParticleEngine particles() {
        return PARTICLES;
    }

    private static void checkBalanced(PoseStack poseStack) {
        if (poseStack.depth() != 1) throw new IllegalStateException("Pose stack not empty");
    }

    private static String name(Object o) {
        String name = o.getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
