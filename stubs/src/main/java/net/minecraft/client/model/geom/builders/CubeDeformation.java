/** Stand-in for Minecraft's CubeDeformation: only what the mod calls. */
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    public static final CubeDeformation f_171458_ = new CubeDeformation(0.0F);
    final float growX, growY, growZ;

    public CubeDeformation(float growX, float growY, float growZ) {
        this.growX = growX;
        this.growY = growY;
        this.growZ = growZ;
    }

    public CubeDeformation(float grow) {
        this(grow, grow, grow);
    }

    // Stand-in helper: this deformation grown by the same amount on every axis.
    public CubeDeformation grownBy(float grow) {
        return new CubeDeformation(growX + grow, growY + grow, growZ + grow);
    }
}
