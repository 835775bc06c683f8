/** Stand-in for Minecraft's ModelBlockRenderer: only what the mod calls. */
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import javax.annotation.Nullable;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class ModelBlockRenderer {
    private static final Direction[] SIDES = {Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST, null};

    public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, @Nullable BlockState state, BakedModel model, float red, float green, float blue,
            int packedLight, int packedOverlay, ModelData modelData, @Nullable RenderType renderType) {
        for (Direction side : SIDES) {
            for (BakedQuad quad : model.getQuads(state, side, RandomSource.m_216335_(42L), modelData, renderType)) {
                boolean tinted = quad.tintIndex() != -1;
                consumer.m_85987_(pose, quad, tinted ? clamp(red) : 1.0F, tinted ? clamp(green) : 1.0F, tinted ? clamp(blue) : 1.0F, packedLight, packedOverlay);
            }
        }
    }

    private static float clamp(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }
}
