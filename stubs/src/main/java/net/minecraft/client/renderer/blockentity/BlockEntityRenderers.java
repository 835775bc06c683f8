/** Stand-in for Minecraft's BlockEntityRenderers: only what the mod calls. */
package net.minecraft.client.renderer.blockentity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockEntityRenderers {
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    public static <T extends BlockEntity> void m_173590_(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    // Stand-in helper: one renderer per registered type, made through its provider.
    public static Map<BlockEntityType<?>, BlockEntityRenderer<?>> createAll(BlockEntityRendererProvider.Context context) {
        // Returns a mutable map, unlike Minecraft's, which builds an immutable one.
        Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new LinkedHashMap<>();
        PROVIDERS.forEach((type, provider) -> {
            try {
                renderers.put(type, provider.create(context));
            } catch (Exception e) {
                throw new IllegalStateException("Failed to create model for " + ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type), e);
            }
        });
        return renderers;
    }
}
