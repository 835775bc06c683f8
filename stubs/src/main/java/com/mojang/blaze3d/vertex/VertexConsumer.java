/** Stand-in for Minecraft's VertexConsumer: only what the mod calls. */
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import org.joml.Vector3f;
import org.joml.Vector4f;

public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z);

    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    VertexConsumer m_7421_(float u, float v);

    VertexConsumer m_7122_(int u, int v);

    VertexConsumer m_7120_(int u, int v);

    VertexConsumer m_5601_(float x, float y, float z);

    void m_5752_();

    default VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        return m_6122_((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    default VertexConsumer m_86008_(int packedOverlay) {
        return m_7122_(packedOverlay & 0xFFFF, packedOverlay >> 16 & 0xFFFF);
    }

    default VertexConsumer m_85969_(int packedLight) {
        return m_7120_(packedLight & 0xFFFF, packedLight >> 16 & 0xFFFF);
    }

    default void m_85987_(PoseStack.Pose pose, BakedQuad quad, float red, float green, float blue, int packedLight, int packedOverlay) {
        int[] data = quad.vertexData();
        Direction dir = quad.m_111306_();
        Vector3f n = pose.m_252943_().transform(new Vector3f(dir.m_122429_(), dir.m_122430_(), dir.m_122431_()));
        // Every vertex takes packedLight unchanged plus the face normal. Forge also merges any
        // light and normals baked into the quad data, which this stub skips.
        for (int i = 0; i < data.length / BakedQuad.INTS_PER_VERTEX; i++) {
            int o = i * BakedQuad.INTS_PER_VERTEX;
            Vector4f p = pose.m_252922_().transform(new Vector4f(Float.intBitsToFloat(data[o]), Float.intBitsToFloat(data[o + 1]), Float.intBitsToFloat(data[o + 2]), 1.0F));
            m_5483_(p.x(), p.y(), p.z()).m_85950_(red, green, blue, 1.0F)
                    .m_7421_(Float.intBitsToFloat(data[o + 4]), Float.intBitsToFloat(data[o + 5]))
                    .m_86008_(packedOverlay).m_85969_(packedLight).m_5601_(n.x(), n.y(), n.z()).m_5752_();
        }
    }
}
