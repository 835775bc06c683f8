/*
 * Draws a tomb door's slab as its own model, turned to the door's facing and shifted sideways by
 * slide × TombDoorBlock.OPEN_SLIDE. The slide fraction lives on the block entity (shownOpen,
 * slide, slideFrom, moveStart) and is advanced on each render. A change in the OPEN flag restarts
 * timing from the current fraction, so a door reversed mid-slide continues from where it stands;
 * opening and closing both take TombDoorBlock.MOVE_TICKS with the same S-curve.
 */
package mod.gottsch.forge.dungeonblocks.core.blockentity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import mod.gottsch.forge.dungeonblocks.core.block.TombDoorBlock;
import mod.gottsch.forge.dungeonblocks.core.blockentity.TombDoorBlockEntity;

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
 * Renders the stone slab of a tomb door, sliding it sideways as the door opens and
 * back as it closes.
 */
public class TombDoorRenderer implements BlockEntityRenderer<TombDoorBlockEntity> {

    public static final ResourceLocation SLAB = new ResourceLocation("dungeonblocks", "block/tomb_door_slab");

    private static final Direction[] SIDES = {
            Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH,
            Direction.WEST, Direction.EAST, null
    };

    public TombDoorRenderer(BlockEntityRendererProvider.Context ctx) {
    }

    @Override
    public void m_6922_(TombDoorBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        BlockState state = be.m_58900_();
        if (be.m_58904_() == null || !(state.m_60734_() instanceof TombDoorBlock)) {
            return;
        }

        boolean open = state.m_61143_(TombDoorBlock.OPEN);
        double gameTime = be.m_58904_().m_46467_() + partialTick;

        // First render for this block entity: slideFrom equals the target, so the interpolation
        // below yields the end state at once whatever t is.
        if (be.shownOpen == null) {
            be.shownOpen = open;
            be.slide = open ? 1.0f : 0.0f;
            be.slideFrom = be.slide;
        } else if (be.shownOpen != open) {
            be.shownOpen = open;
            // Start from the present fraction so a reversal mid-slide has no jump.
            be.slideFrom = be.slide;
            be.moveStart = gameTime;
        }

        // Share of the move elapsed, held between 0 and 1.
        float t = Mth.m_14036_((float) ((gameTime - be.moveStart) / TombDoorBlock.MOVE_TICKS), 0.0f, 1.0f);
        // S-curve easing: t 0.25 gives 0.15625, t 0.5 gives 0.5, t 1 gives 1.
        float eased = t * t * (3.0f - 2.0f * t);
        be.slide = Mth.m_14179_(eased, be.slideFrom, open ? 1.0f : 0.0f);

        // use the brighter of this block's light and the light above, per block and sky part.
        int upper = LevelRenderer.m_109541_(be.m_58904_(), be.m_58899_().m_7494_());
        // Low 16 bits hold block light and high 16 bits sky light, each maxed on its own: block
        // 0xF0/sky 0 here and block 0x30/sky 0xF0 above give block 0xF0, sky 0xF0.
        int light = Math.max(packedLight & 0xFFFF, upper & 0xFFFF) | Math.max(packedLight >>> 16, upper >>> 16) << 16;

        BakedModel model = Minecraft.m_91087_().m_91304_().getModel(SLAB);

        poseStack.m_85836_();
        // Translate to the block's center column so the turn happens about it, then back.
        poseStack.m_85837_(0.5, 0, 0.5);

        // turn the slab to the door's facing
        Direction facing = state.m_61143_(TombDoorBlock.f_54117_);
        // The facing's angle plus 180, wrapped below 360, then negated.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-((facing.m_122435_() + 180) % 360.0f)));
        poseStack.m_85837_(-0.5, 0, -0.5);
        // slide the slab sideways as the door opens
        poseStack.m_252880_(TombDoorBlock.OPEN_SLIDE * be.slide, 0.0f, 0.0f);

        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110451_());
        RandomSource random = RandomSource.m_216335_(42L);
        // Turns each quad's direction to match the facing before its shade is looked up.
        Rotation shade = turn(facing);

        for (Direction side : SIDES) {
            for (BakedQuad quad : model.getQuads(state, side, random, ModelData.EMPTY, RenderType.m_110451_())) {
                float brightness = be.m_58904_().m_7717_(shade.m_55954_(quad.m_111306_()), quad.m_111307_());
                consumer.m_85987_(poseStack.m_85850_(), quad, brightness, brightness, brightness, light, packedOverlay);
            }
        }

        poseStack.m_85849_();
    }

    /**
     * Maps EAST, SOUTH and WEST to their Rotations; NORTH and any other value give NONE.
     */
    private static Rotation turn(Direction facing) {
        return switch (facing) {
            case EAST -> Rotation.CLOCKWISE_90;
            case SOUTH -> Rotation.CLOCKWISE_180;
            case WEST -> Rotation.COUNTERCLOCKWISE_90;
            default -> Rotation.NONE;
        };
    }
}
