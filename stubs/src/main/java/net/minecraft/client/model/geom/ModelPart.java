/** Stand-in for Minecraft's ModelPart: only what the mod calls. */
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class ModelPart {
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public boolean f_104207_ = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        ModelPart part = children.get(name);
        if (part == null) throw new NoSuchElementException("Can't find part " + name);
        return part;
    }

    public void m_104227_(float x, float y, float z) {
        f_104200_ = x;
        f_104201_ = y;
        f_104202_ = z;
    }

    public void m_104299_(PoseStack poseStack) {
        poseStack.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F) {
            poseStack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
    }

    public void m_104301_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay) {
        m_104306_(poseStack, consumer, packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        if (!f_104207_ || cubes.isEmpty() && children.isEmpty()) return;
        poseStack.m_85836_();
        m_104299_(poseStack);
        for (Cube cube : cubes) cube.emit(poseStack.m_85850_(), consumer, packedLight, packedOverlay, red, green, blue, alpha);
        for (ModelPart child : children.values()) child.m_104306_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }

    public static class Cube {
        // Faces down, up, north, south, west, east: four corners each (0 = min, 1 = max per axis), then the normal.
        private static final String CORNERS = "001000100101" + "010011111110" + "110100000010" + "011001101111" + "010000001011" + "111101100110";
        private static final int[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};
        private final float[] min, max;
        private final float[][] uvs = new float[6][];

        /**
         * Takes no mirror flag, unlike Minecraft's cube, which flips the face UVs when mirrored,
         * so every cube here is unwrapped unmirrored.
         */
        public Cube(int texU, int texV, float x, float y, float z, float width, float height, float depth, float growX, float growY, float growZ,
                float texWidth, float texHeight) {
            min = new float[] {x - growX, y - growY, z - growZ};
            max = new float[] {x + width + growX, y + height + growY, z + depth + growZ};
            // Box unwrap from the texture offset: u0..u5 across, v0..v2 down.
            float u0 = texU, u1 = u0 + depth, u2 = u1 + width, u3 = u2 + width, u4 = u2 + depth, u5 = u4 + width;
            float v0 = texV, v1 = v0 + depth, v2 = v1 + height;
            float[][] rects = {{u1, v0, u2, v1}, {u2, v1, u3, v0}, {u1, v1, u2, v2}, {u4, v1, u5, v2}, {u0, v1, u1, v2}, {u2, v1, u4, v2}};
            for (int f = 0; f < 6; f++) {
                float[] r = rects[f];
                uvs[f] = new float[] {r[2] / texWidth, r[1] / texHeight, r[0] / texWidth, r[1] / texHeight, r[0] / texWidth, r[3] / texHeight, r[2] / texWidth, r[3] / texHeight};
            }
        }

        void emit(PoseStack.Pose pose, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
            for (int f = 0; f < 6; f++) {
                Vector3f n = pose.m_252943_().transform(new Vector3f(NORMALS[f][0], NORMALS[f][1], NORMALS[f][2]));
                for (int i = 0; i < 4; i++) {
                    int c = f * 12 + i * 3;
                    Vector4f p = pose.m_252922_().transform(new Vector4f(corner(c, 0) / 16.0F, corner(c, 1) / 16.0F, corner(c, 2) / 16.0F, 1.0F));
                    consumer.m_5483_(p.x(), p.y(), p.z()).m_85950_(red, green, blue, alpha).m_7421_(uvs[f][i * 2], uvs[f][i * 2 + 1])
                            .m_86008_(packedOverlay).m_85969_(packedLight).m_5601_(n.x(), n.y(), n.z()).m_5752_();
                }
            }
        }

        private float corner(int c, int axis) {
            return CORNERS.charAt(c + axis) == '1' ? max[axis] : min[axis];
        }
    }
}
