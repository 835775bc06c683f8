/*
 * Renders a swinging chain column as one moving model from its top block entity. It reads the tilt
 * from angles at the frame's partial tick and turns the pose about the top centre of the top
 * block. It then walks down the column, drawing each segment's block model one block lower each
 * time. Finally it draws the fixture named by the bottom segment's FIXTURE in that bottom cell.
 */
package mod.gottsch.forge.dungeonblocks.core.blockentity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import mod.gottsch.forge.dungeonblocks.core.block.ModBlocks;
import mod.gottsch.forge.dungeonblocks.core.block.SwingingChainBlock;
import mod.gottsch.forge.dungeonblocks.core.blockentity.SwingingChainBlockEntity;
import mod.gottsch.forge.dungeonblocks.core.state.properties.ChainFixture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.client.model.data.ModelData;

/**
 * Draws a swinging chain column from its top block: every segment turned by the swing about the
 * top of the top block, and the fixture's block in the bottom segment, where bottomPoint puts it.
 */
public class SwingingChainRenderer implements BlockEntityRenderer<SwingingChainBlockEntity> {

    public SwingingChainRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(SwingingChainBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        Level level = be.m_58904_();
        // A client keeps the block entity of a segment that stopped being the top: it draws nothing.
        if (level == null || !be.m_58900_().m_61143_(SwingingChainBlock.TOP)) {
            return;
        }
        // The run length is read from the level each frame, so the drawn column follows segments
        // added or removed below.
        int run = SwingingChainBlock.runLength(level, be.m_58899_());
        // Game time plus the partial tick gives a fractional time between ticks, so the swing
        // moves smoothly.
        double[] angles = be.angles(level.m_46467_() + partialTick);
        BlockRenderDispatcher dispatcher = Minecraft.m_91087_().m_91289_();
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110463_());

        poseStack.m_85836_();
        // turned about the top centre of the top block, toward +x then toward +z
        poseStack.m_85837_(0.5, 1.0, 0.5);
        // The later pose rotation applies to vertices first, so the z turn by angle x happens
        // before the x turn by angle z, the same order as bottomPoint. Negating angle z makes the
        // +X rotation tip the bottom toward +z.
        poseStack.m_252781_(Axis.f_252529_.m_252977_((float) Math.toDegrees(-angles[1])));
        poseStack.m_252781_(Axis.f_252403_.m_252977_((float) Math.toDegrees(angles[0])));
        // Translating back puts the block origin at the pose origin, so block models drawn in 0 to
        // 1 block space turn about the pivot.
        poseStack.m_85837_(-0.5, -1.0, -0.5);
        BlockState bottom = be.m_58900_();
        for (int i = 0; i < run; i++) {
            // The loop starts at the top (i = 0) and goes down, so bottom ends as the last segment
            // drawn.
            bottom = level.m_8055_(be.m_58899_().m_6625_(i));
            draw(dispatcher, poseStack, consumer, bottom, packedLight, packedOverlay);
            poseStack.m_85837_(0.0, -1.0, 0.0);
        }
        // The loop leaves the pose one block below the last segment, and stepping back up draws
        // the fixture in that segment's cell.
        poseStack.m_85837_(0.0, 1.0, 0.0);
        BlockState fixture = fixtureState(bottom);
        if (fixture != null) {
            draw(dispatcher, poseStack, consumer, fixture, packedLight, packedOverlay);
        }
        poseStack.m_85849_();
    }

    private static void draw(BlockRenderDispatcher dispatcher, PoseStack poseStack, VertexConsumer consumer, BlockState state, int light, int overlay) {
        // Every part uses the packed light given for this block entity, a white tint and empty
        // model data.
        dispatcher.m_110937_().renderModel(poseStack.m_85850_(), consumer, state, dispatcher.m_110910_(state), 1.0F, 1.0F, 1.0F, light, overlay, ModelData.EMPTY, RenderType.m_110463_());
    }

    /**
     * The block hanging from the bottom segment, lit as the segment is, or null for none.
     */
    private static BlockState fixtureState(BlockState segment) {
        // Returning null here means FIXTURE is never read from a state that lacks it.
        if (!(segment.m_60734_() instanceof SwingingChainBlock)) {
            return null;
        }
        ChainFixture fixture = segment.m_61143_(SwingingChainBlock.FIXTURE);
        Block block = switch (fixture) {
            case NONE -> null;
            case LANTERN -> Blocks.f_50681_;
            case SOUL_LANTERN -> Blocks.f_50682_;
            case DUNGEON_LANTERN -> ModBlocks.DUNGEON_LANTERN.get();
            case MANACLES -> ModBlocks.MANACLES.get();
            case MEAT_HOOK -> ModBlocks.MEAT_HOOK.get();
            case CENSER -> ModBlocks.CENSER.get();
            case CHANDELIER -> ModBlocks.CHANDELIER.get();
            case BONE_CHANDELIER -> ModBlocks.BONE_CHANDELIER.get();
            case MEDIUM_CHANDELIER -> ModBlocks.MEDIUM_CHANDELIER.get();
            case MEDIUM_BONE_CHANDELIER -> ModBlocks.MEDIUM_BONE_CHANDELIER.get();
            // Both fire basket values draw the same block in its default state.
            case FIRE_BASKET, SOUL_FIRE_BASKET -> ModBlocks.FIRE_BASKET.get();
            case OIL_LAMP -> ModBlocks.HANGING_OIL_LAMP.get();
        };
        if (block == null) {
            return null;
        }
        BlockState state = block.m_49966_();
        // Only fixtures with a LIT property follow the segment's LIT. Vanilla lanterns have no LIT
        // and are drawn in their default state.
        return state.m_61138_(BlockStateProperties.f_61443_) ? state.m_61124_(BlockStateProperties.f_61443_, segment.m_61143_(SwingingChainBlock.LIT)) : state;
    }
}
