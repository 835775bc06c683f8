/** Stand-in for Minecraft's BlockRenderDispatcher: only what the mod calls. */
package net.minecraft.client.renderer.block;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.level.block.state.BlockState;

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
        // One model per block here, while Minecraft picks a model for each block state.
        return modelManager.blockModel(state);
    }

}
