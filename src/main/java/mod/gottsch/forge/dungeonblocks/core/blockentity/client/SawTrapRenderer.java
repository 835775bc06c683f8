/*
 * Draws a saw trap's blade as its own model that moves between a lowered and a raised height and
 * spins about its center. The animation state lives on the block entity (shownRaised, raise,
 * raiseFrom, moveStart), so each render call both advances and reads it. When the block's RAISED
 * flag flips, the current height becomes the start point and timing restarts, so a blade reversed
 * mid-move carries on from where it is.
 */
package mod.gottsch.forge.dungeonblocks.core.blockentity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import mod.gottsch.forge.dungeonblocks.core.block.SawTrapBlock;
import mod.gottsch.forge.dungeonblocks.core.blockentity.SawTrapBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

/**
 * Renders the spinning saw blade of a saw trap, easing it up when the trap is raised
 * and down when it is lowered.
 */
public class SawTrapRenderer implements BlockEntityRenderer<SawTrapBlockEntity> {

    public static final ResourceLocation BLADE = new ResourceLocation("dungeonblocks", "block/saw_blade");

    /**
     * Move durations in ticks of game time: a rise takes 3, a sink 8, so the blade snaps up and
     * settles down slowly.
     */
    private static final float RISE_TICKS = 3;
    private static final float SINK_TICKS = 8;
    /**
     * Vertical offsets at raise 0 and raise 1; at raise 0.5 the offset is -0.125 + 0.5 × 0.6875 =
     * 0.21875.
     */
    private static final float DOWN = -0.125f;
    private static final float UP = 0.5625f;
    /**
     * Spin per tick of game time, wrapped at 360: 36 per tick gives one full turn every 10 ticks.
     */
    private static final float SPIN = 36.0f;

    /**
     * All six face directions plus null, so quads not bound to any face are drawn as well.
     */
    private static final Direction[] SIDES = {
            Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH,
            Direction.WEST, Direction.EAST, null
    };

    public SawTrapRenderer(BlockEntityRendererProvider.Context ctx) {
    }

    @Override
    public void m_6922_(SawTrapBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        BlockState state = be.m_58900_();
        // Returns before the pose push when there is no level or the state is not a SawTrapBlock,
        // so the push and pop stay paired.
        if (be.m_58904_() == null || !(state.m_60734_() instanceof SawTrapBlock)) {
            return;
        }

        boolean raised = state.m_61143_(SawTrapBlock.RAISED);
        double gameTime = be.m_58904_().m_46467_() + partialTick;

        // animate the rise and sink of the blade
        if (be.shownRaised == null) {
            be.shownRaised = raised;
            be.raise = raised ? 1.0f : 0.0f;
            be.raiseFrom = be.raise;
        } else if (be.shownRaised != raised) {
            be.shownRaised = raised;
            // Start from the blade's present height rather than an end point, so a reversal
            // mid-move causes no jump.
            be.raiseFrom = be.raise;
            be.moveStart = gameTime;
        }

        // Share of the move elapsed, held between 0 and 1, over 3 ticks when rising and 8 when
        // sinking.
        float t = Mth.m_14036_((float) ((gameTime - be.moveStart) / (raised ? RISE_TICKS : SINK_TICKS)), 0.0f, 1.0f);
        // Rising eases out (t 0.5 gives 0.75); sinking uses an S-curve (t 0.5 gives 0.5).
        float eased = raised ? 1.0f - (1.0f - t) * (1.0f - t) : t * t * (3.0f - 2.0f * t);
        be.raise = Mth.m_14179_(eased, be.raiseFrom, raised ? 1.0f : 0.0f);

        // Nothing is drawn while raise is at or below 0, which skips the model and lighting work.
        if (be.raise <= 0.0f) {
            return; // fully sunk, nothing to draw.
        }

        // Light comes from the position above this block rather than from packedLight.
        int light = LevelRenderer.m_109541_(be.m_58904_(), be.m_58899_().m_7494_());
        boolean alongX = state.m_61143_(SawTrapBlock.AXIS) == Direction.Axis.X;

        BakedModel model = Minecraft.m_91087_().m_91304_().getModel(BLADE);

        poseStack.m_85836_();
        // turn the blade to run along the X axis
        if (alongX) {
            poseStack.m_85837_(0.5, 0, 0.5);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-90.0f));
            poseStack.m_85837_(-0.5, 0, -0.5);
        }
        // rise from the lowered position up to the raised one
        poseStack.m_252880_(0.0f, Mth.m_14179_(be.raise, DOWN, UP), 0.0f);
        // spin about the blade's own center
        poseStack.m_85837_(0.5, 0.5, 0.5);
        poseStack.m_252781_(Axis.f_252529_.m_252977_((float) ((gameTime * SPIN) % 360)));
        poseStack.m_85837_(-0.5, -0.5, -0.5);

        // shade each face by its direction after the blade has been turned
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110463_());
        RandomSource random = RandomSource.m_216335_(42L);
        // With the blade along X, each quad's direction is turned by this Rotation before its
        // shade is looked up.
        Rotation shade = alongX ? Rotation.CLOCKWISE_90 : Rotation.NONE;

        for (Direction side : SIDES) {
            for (BakedQuad quad : model.getQuads(state, side, random, ModelData.EMPTY, RenderType.m_110463_())) {
                float brightness = be.m_58904_().m_7717_(shade.m_55954_(quad.m_111306_()), quad.m_111307_());
                consumer.m_85987_(poseStack.m_85850_(), quad, brightness, brightness, brightness, light, packedOverlay);
            }
        }

        // Pairs with the push above; every path past that push must reach this line.
        poseStack.m_85849_();
    }
}
