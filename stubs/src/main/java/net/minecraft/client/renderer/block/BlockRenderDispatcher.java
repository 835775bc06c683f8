/** Stand-in for Minecraft's BlockRenderDispatcher: only what the mod calls. */
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import javax.annotation.Nullable;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class BlockRenderDispatcher {
    private final ModelManager modelManager;
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    public BlockRenderDispatcher(ModelManager modelManager) {
        this.modelManager = modelManager;
    }

    public ModelBlockRenderer m_110937_() {
        return modelRenderer;
    }

    public BakedModel m_110910_(BlockState state) {
        return modelManager.blockModel(state);
    }

    public void m_110912_(BlockState state, PoseStack pose, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        renderSingleBlock(state, pose, buffers, packedLight, packedOverlay, ModelData.EMPTY, null);
    }

    // Only MODEL shapes draw here; block-entity-without-level art is not in the stand-in.
    public void renderSingleBlock(BlockState state, PoseStack pose, MultiBufferSource buffers, int packedLight, int packedOverlay, ModelData modelData,
            @Nullable RenderType renderType) {
        if (state.m_60799_() != RenderShape.MODEL) return;
        modelRenderer.renderModel(pose.m_85850_(), buffers.m_6299_(renderType != null ? renderType : Sheets.m_110789_()), state, m_110910_(state),
                1.0F, 1.0F, 1.0F, packedLight, packedOverlay, modelData, RenderType.m_110451_());
    }
}
