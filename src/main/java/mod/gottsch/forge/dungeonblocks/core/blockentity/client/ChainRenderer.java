package mod.gottsch.forge.dungeonblocks.core.blockentity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import mod.gottsch.forge.dungeonblocks.core.block.ChainSize;
import mod.gottsch.forge.dungeonblocks.core.blockentity.ChainAnchorBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Quaternionf;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "dungeonblocks", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ChainRenderer {
    private static final double MAX_DISTANCE = 128.0;

    /**
     * Client-side anchor positions to draw chains from; entries whose anchor has gone are dropped
     * while rendering.
     */
    private static final Set<BlockPos> ANCHORS = new HashSet<>();
    
    public static void add(BlockPos pos) {
        // Stored immutable, since a mutable position changed after insertion would break the set's
        // hashing.
        ANCHORS.add(pos.immutable());
    }
    
    public static void remove(BlockPos pos) {
        ANCHORS.remove(pos);
    }
    
    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        // Unload also fires for server levels in single player; only a client level unload clears
        // these client positions.
        if (event.getLevel().isClientSide()) {
            ANCHORS.clear();
        }
    }
    
    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The event fires once per stage each frame, so drawing only at this stage keeps chains
        // from being drawn several times.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES || ANCHORS.isEmpty()) {
            return;
        }
        
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        if (level == null) {
            return;
        }
        
        ModelBlockRenderer renderer = minecraft.getBlockRenderer().getModelRenderer();
        MultiBufferSource.BufferSource buffers = minecraft.renderBuffers().bufferSource();
        VertexConsumer consumer = buffers.getBuffer(Sheets.solidBlockSheet());
        
        Vec3 camera = event.getCamera().getPosition();
        Frustum frustum = event.getFrustum();
        PoseStack poseStack = event.getPoseStack();
        
        for (Iterator<BlockPos> iterator = ANCHORS.iterator(); iterator.hasNext(); ) {
            BlockPos pos = iterator.next();
            if (!(level.getBlockEntity(pos) instanceof ChainAnchorBlockEntity anchor) || anchor.isRemoved()) {
                // Pruned through the iterator; removing from the set directly while iterating
                // would throw a concurrent modification error.
                iterator.remove();
                continue;
            }
            
            // the outgoing chain, if its target is unloaded or still an anchor
            BlockPos target = anchor.getTarget();
            // With the incoming check below, each chain is drawn once: by its source while
            // tracked, and by its target when the source is neither tracked nor loaded.
            if (target != null && (!level.isLoaded(target) || level.getBlockEntity(target) instanceof ChainAnchorBlockEntity)) {
                drawChain(level, poseStack, consumer, renderer, anchor.getTargetSize(), frustum, camera, pos, target);
            }
            
            // incoming chains whose source anchor isn't tracked or loaded
            anchor.getSources().forEach((source, size) -> {
                if (!ANCHORS.contains(source) && !level.isLoaded(source)) {
                    drawChain(level, poseStack, consumer, renderer, size, frustum, camera, source, pos);
                }
            });
        }
        
        // Flushes the solid sheet now, so the chain vertices are drawn in this stage.
        buffers.endBatch(Sheets.solidBlockSheet());
    }
    
    private static void drawChain(ClientLevel level, PoseStack poseStack, VertexConsumer consumer, ModelBlockRenderer renderer, ChainSize size, Frustum frustum, Vec3 camera, BlockPos from, BlockPos to) {
        Vec3 start = from.getCenter();
        Vec3 end = to.getCenter();
        
        // skip chains entirely outside the view
        if (!frustum.isVisible(new AABB(start, end).inflate(0.5))) {
            return;
        }
        
        Vec3 line = end.subtract(start);
        double length = line.length();
        
        BakedModel link = Minecraft.getInstance().getModelManager().getModel(size.getLinkModel());
        
        // at least one link; the links at the ends themselves are not drawn
        int links = StrictMath.max(1, (int) Math.round(length / size.getPitch()));
        double step = length / links;
        
        Vec3 direction = line.scale(1.0 / length);
        // Turns the link model's +Y axis onto the chain direction.
        Quaternionf along = new Quaternionf().rotationTo(0.0F, 1.0F, 0.0F, (float) direction.x, (float) direction.y, (float) direction.z);
        
        BlockPos.MutableBlockPos lightPos = new BlockPos.MutableBlockPos();
        
        for (int i = 1; i < links; i++) {
            Vec3 centre = start.add(direction.scale(step * i));
            // Links beyond 128 blocks are skipped; comparing squared distances avoids a square
            // root.
            if (centre.distanceToSqr(camera) > MAX_DISTANCE * MAX_DISTANCE ||
                    !frustum.isVisible(new AABB(centre, centre).inflate(0.5))) {
                continue;
            }
            
            poseStack.pushPose();
            // Positions are made relative to the camera, matching the pose stack's coordinates.
            poseStack.translate(centre.x - camera.x, centre.y - camera.y, centre.z - camera.z);
            poseStack.mulPose(along);
            
            // odd links are rotated 90 degrees as they end up interleaved
            if (i % 2 == 1) {
                poseStack.mulPose(Axis.YP.rotationDegrees(90.0F));
            }
            
            // the model is centred in a 1x1x1 box and we translate to a corner
            poseStack.translate(-0.5, -0.5, -0.5);
            
            // Light is sampled stepping towards the chain's middle: with 8 links, links 1 to 3
            // step forwards and links 4 to 7 backwards.
            renderer.renderModel(poseStack.last(), consumer, null, link, 1.0F, 1.0F, 1.0F, light(level, lightPos, centre, direction, i < links / 2.0 ? 1 : -1), OverlayTexture.NO_OVERLAY, ModelData.EMPTY, RenderType.solid());
            
            poseStack.popPose();
        }
    }
    
    /**
     * If the link centre is inside a suffocating block, light is sampled half a block further
     * along instead, once only.
     */
    private static int light(ClientLevel level, BlockPos.MutableBlockPos pos, Vec3 centre, Vec3 direction, int inwards) {
        pos.set(centre.x, centre.y, centre.z);
        if (level.getBlockState(pos).isSuffocating(level, pos)) {
            Vec3 next = centre.add(direction.scale(inwards * 0.5));
            pos.set(next.x, next.y, next.z);
        }
        
        return LevelRenderer.getLightColor(level, pos);
    }
}
