/*
 * Renders a large chandelier as a 3 by 3 grid of part models centred on its block. Each part model
 * is located by a name built from the block's registry id, its lit state and the part's grid cell.
 * The quads of each part, for every face and the unfaced set, are written into one solid-layer
 * consumer. Each quad is shaded by the level's m_7717_ and uses the combined light and overlay
 * passed in.
 */
package mod.gottsch.forge.dungeonblocks.core.blockentity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import mod.gottsch.forge.dungeonblocks.core.block.ChandelierBlock;
import mod.gottsch.forge.dungeonblocks.core.block.LargeChandelierBlock;
import mod.gottsch.forge.dungeonblocks.core.blockentity.LargeChandelierBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.registries.ForgeRegistries;

public class LargeChandelierRenderer implements BlockEntityRenderer<LargeChandelierBlockEntity>{

    /**
     * The trailing null fetches quads not bound to any face.
     */
    private static final Direction[] SIDES = new Direction[] { Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH,
            Direction.WEST, Direction.EAST, null };

    public LargeChandelierRenderer(BlockEntityRendererProvider.Context context) {
    }

    /**
     * Example: id ns:chandelier, lit, x = 0, z = 2 gives ns:block/chandelier_lit_0_2. Unlit omits
     * the _lit part.
     */
    public static ResourceLocation partModel(ResourceLocation block, boolean lit, int x, int z) {
        return new ResourceLocation(block.m_135827_(), "block/" + block.m_135815_() + (lit ? "_lit" : "") + "_" + x + "_" + z);
    }
    
    @Override
    public void m_6922_(LargeChandelierBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int combinedLight,
            int combinedOverlay) {
        BlockState state = be.m_58900_();
        // Nothing is drawn without a level, or when the state's block is not a large chandelier.
        if (be.m_58904_() == null || !(state.m_60734_() instanceof LargeChandelierBlock)) { 
            return;
        }
        ResourceLocation chandelierId = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        boolean lit = state.m_61143_(ChandelierBlock.LIT);
        ModelManager modelManager = Minecraft.m_91087_().m_91304_();
        
        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110451_());
        // A fixed seed keeps any random choice of quads the same on every frame.
        RandomSource random = RandomSource.m_216335_(42L);
        
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                BakedModel partModel = modelManager.getModel(partModel(chandelierId, lit, i, j));
                poseStack.m_85836_();
                // offset on -1..1 so the centre part model sits on this block
                poseStack.m_252880_(i - 1, 0.0F, j - 1);
                for (Direction side : SIDES) {
                    for (BakedQuad quad : partModel.getQuads(state, side, random, ModelData.EMPTY, RenderType.m_110451_())) {
                        // One brightness from the quad's two properties is applied equally to red,
                        // green and blue.
                        float brightness = be.m_58904_().m_7717_(quad.m_111306_(), quad.m_111307_());
                        vertexConsumer.m_85987_(poseStack.m_85850_(), quad, brightness, brightness, brightness, combinedLight, combinedOverlay);
                    }
                }
                // Pops the matching push so each part's offset does not carry into the next.
                poseStack.m_85849_();
            }
        }
    }
}
