/** Stand-in for Minecraft's ModelManager: only what the mod calls. */
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.registries.ForgeRegistries;

// Art is not written: every model the stand-in bakes is a unit cube textured by one named sprite.
public class ModelManager {
    private static final Direction[] FACES = {Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};
    // Four corners (x, y, z in 0/1) per face, in FACES order.
    private static final String CORNERS = "001000100101" + "010011111110" + "110100000010" + "011001101111" + "010000001011" + "111101100110";
    private final BakedModel missing = new CubeModel(new ResourceLocation("minecraft", "missingno"));
    private final Map<ResourceLocation, BakedModel> models = new LinkedHashMap<>();
    private final Map<Block, BakedModel> blockModels = new LinkedHashMap<>();

    public BakedModel getModel(ResourceLocation location) {
        return models.getOrDefault(location, missing);
    }

    public void addModel(ResourceLocation location) {
        models.computeIfAbsent(location, CubeModel::new);
    }

    public BakedModel blockModel(BlockState state) {
        // Cached per block rather than per state and keyed on the block's registry name with a
        // block/ prefix, whereas Minecraft resolves each state through its blockstate model
        // definitions.
        return blockModels.computeIfAbsent(state.m_60734_(), block -> {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
            return id == null ? missing : new CubeModel(new ResourceLocation(id.m_135827_(), "block/" + id.m_135815_()));
        });
    }

    private static final class CubeModel implements BakedModel {
        private final Map<Direction, List<BakedQuad>> quads = new HashMap<>();

        CubeModel(ResourceLocation spriteName) {
            TextureAtlasSprite sprite = new TextureAtlasSprite(spriteName);
            float[][] uv = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
            for (int f = 0; f < FACES.length; f++) {
                int[] data = new int[4 * BakedQuad.INTS_PER_VERTEX];
                for (int i = 0; i < 4; i++) {
                    int o = i * BakedQuad.INTS_PER_VERTEX, c = f * 12 + i * 3;
                    for (int k = 0; k < 3; k++) data[o + k] = Float.floatToRawIntBits(CORNERS.charAt(c + k) - '0');
                    data[o + 3] = -1;
                    data[o + 4] = Float.floatToRawIntBits(uv[i][0]);
                    data[o + 5] = Float.floatToRawIntBits(uv[i][1]);
                }
                quads.put(FACES[f], List.of(new BakedQuad(data, -1, FACES[f], sprite, true)));
            }
        }

        @Override
        public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource random, ModelData data, @Nullable RenderType renderType) {
            // State, random, model data and render type are ignored, so every call returns the
            // same quads.
            return side == null ? List.of() : quads.get(side);
        }
    }
}
