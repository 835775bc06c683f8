/*
 * Draws chains between chain anchor blocks in a separate world-render pass instead of per block
 * entity. Anchor positions are added to and removed from one static set, which is emptied when a
 * level passing m_5776_ unloads. Each frame, after block entities render, the set is walked.
 * Entries that no longer hold a live anchor are pruned, and each remaining anchor draws its
 * outgoing chain and any incoming chain no tracked anchor can draw. A chain is drawn as a row of
 * link models between block centres, each lit by a nearby block position.
 */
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
     * Shared across every call and event; it is only read and changed from the static methods
     * here.
     */
    private static final Set<BlockPos> ANCHORS = new HashSet<>();
    
    public static void add(BlockPos pos) {
        // The position stored is the one returned by m_7949_, not the argument itself.
        ANCHORS.add(pos.m_7949_());
    }
    
    public static void remove(BlockPos pos) {
        // BlockPos equality is by coordinates, so any equal position removes the entry.
        ANCHORS.remove(pos);
    }
    
    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel().m_5776_()) {
            ANCHORS.clear();
        }
    }
    
    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Limited to one stage so chains are drawn once per frame, and skipped cheaply when
        // nothing is tracked.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES || ANCHORS.isEmpty()) {
            return;
        }
        
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        if (level == null) {
            return;
        }
        
        ModelBlockRenderer renderer = minecraft.m_91289_().m_110937_();
        MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
        // Every chain in the frame writes into this one consumer, which is ended once after the
        // loop.
        VertexConsumer consumer = buffers.m_6299_(Sheets.m_110789_());
        
        Vec3 camera = event.getCamera().m_90583_();
        Frustum frustum = event.getFrustum();
        PoseStack poseStack = event.getPoseStack();
        
        // An explicit iterator lets stale positions be removed during the walk without a
        // concurrent modification error.
        for (Iterator<BlockPos> iterator = ANCHORS.iterator(); iterator.hasNext(); ) {
            BlockPos pos = iterator.next();
            // Positions whose block entity is gone, is no anchor or passes m_58901_ drop out here,
            // so the set cleans itself.
            if (!(level.m_7702_(pos) instanceof ChainAnchorBlockEntity anchor) || anchor.m_58901_()) {
                iterator.remove();
                continue;
            }
            
            // the outgoing chain, if its target is unloaded or still an anchor
            BlockPos target = anchor.getTarget();
            // When the target is loaded but is not an anchor, nothing is drawn.
            if (target != null && (!level.m_46749_(target) || level.m_7702_(target) instanceof ChainAnchorBlockEntity)) {
                drawChain(level, poseStack, consumer, renderer, anchor.getTargetSize(), frustum, camera, pos, target);
            }
            
            // incoming chains whose source anchor isn't tracked or loaded
            anchor.getSources().forEach((source, size) -> {
                // A chain whose source is tracked is drawn only from the source side. The target
                // draws it only when the source is neither tracked nor loaded, so one chain is not
                // drawn twice.
                if (!ANCHORS.contains(source) && !level.m_46749_(source)) {
                    drawChain(level, poseStack, consumer, renderer, size, frustum, camera, source, pos);
                }
            });
        }
        
        buffers.m_109912_(Sheets.m_110789_());
    }
    
    /**
     * Places link models at even spacing on the straight line between the centres of from and to.
     */
    private static void drawChain(ClientLevel level, PoseStack poseStack, VertexConsumer consumer, ModelBlockRenderer renderer, ChainSize size, Frustum frustum, Vec3 camera, BlockPos from, BlockPos to) {
        Vec3 start = from.m_252807_();
        Vec3 end = to.m_252807_();
        
        // skip chains entirely outside the view
        if (!frustum.m_113029_(new AABB(start, end).m_82400_(0.5))) {
            return;
        }
        
        Vec3 line = end.m_82546_(start);
        double length = line.m_82553_();
        
        BakedModel link = Minecraft.m_91087_().m_91304_().getModel(size.getLinkModel());
        
        // at least one link; the links at the ends themselves are not drawn
        int links = StrictMath.max(1, (int) Math.round(length / size.getPitch()));
        double step = length / links;
        
        Vec3 direction = line.m_82490_(1.0 / length);
        // Turns the model's +Y axis onto the chain direction, so links hang along the line.
        Quaternionf along = new Quaternionf().rotationTo(0.0F, 1.0F, 0.0F, (float) direction.f_82479_, (float) direction.f_82480_, (float) direction.f_82481_);
        
        BlockPos.MutableBlockPos lightPos = new BlockPos.MutableBlockPos();
        
        for (int i = 1; i < links; i++) {
            Vec3 centre = start.m_82549_(direction.m_82490_(step * i));
            // Compared squared to skip a square root: links more than 128 blocks from the camera,
            // or outside the view, are skipped one by one.
            if (centre.m_82557_(camera) > MAX_DISTANCE * MAX_DISTANCE ||
                    !frustum.m_113029_(new AABB(centre, centre).m_82400_(0.5))) {
                continue;
            }
            
            poseStack.m_85836_();
            // Link positions are given relative to the camera.
            poseStack.m_85837_(centre.f_82479_ - camera.f_82479_, centre.f_82480_ - camera.f_82480_, centre.f_82481_ - camera.f_82481_);
            poseStack.m_252781_(along);
            
            // odd links are rotated 90 degrees as they end up interleaved
            if (i % 2 == 1) {
                poseStack.m_252781_(Axis.f_252436_.m_252977_(90.0F));
            }
            
            // the model is centred in a 1x1x1 box and we translate to a corner
            poseStack.m_85837_(-0.5, -0.5, -0.5);
            
            // Light is sampled toward the chain's middle. With 10 links, i = 4 is under 5 and
            // steps forward (+1), while i = 6 steps back (-1).
            renderer.renderModel(poseStack.m_85850_(), consumer, null, link, 1.0F, 1.0F, 1.0F, light(level, lightPos, centre, direction, i < links / 2.0 ? 1 : -1), OverlayTexture.f_118083_, ModelData.EMPTY, RenderType.m_110451_());
            
            poseStack.m_85849_();
        }
    }
    
    /**
     * When the block at the link centre passes m_60828_, the sample moves half a block along the
     * chain in the given direction. The packed light at the resulting position is returned.
     */
    private static int light(ClientLevel level, BlockPos.MutableBlockPos pos, Vec3 centre, Vec3 direction, int inwards) {
        pos.m_122169_(centre.f_82479_, centre.f_82480_, centre.f_82481_);
        if (level.m_8055_(pos).m_60828_(level, pos)) {
            Vec3 next = centre.m_82549_(direction.m_82490_(inwards * 0.5));
            pos.m_122169_(next.f_82479_, next.f_82480_, next.f_82481_);
        }
        
        return LevelRenderer.m_109541_(level, pos);
    }
}
