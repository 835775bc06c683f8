/*
 * Builds and draws a static urn made of six stacked boxes for a PotEntity. createBodyLayer defines
 * the mesh on a 64 by 64 texture, the constructor picks out its single bb_main part, and
 * renderToBuffer draws that part with the caller's pose, light and colour. setupAnim changes
 * nothing, so every entity looks the same.
 */
package mod.gottsch.forge.dungeonblocks.core.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import mod.gottsch.forge.dungeonblocks.core.entity.PotEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

/**
 * EntityModel for the cinerary urn.
 */
public class CineraryUrnModel extends EntityModel<PotEntity> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("dungeonblocks", "cinerary_urn"), "main");
	private final ModelPart bbMain;
	
	public CineraryUrnModel(ModelPart root) {
		// The name must match the part name given in createBodyLayer.
		this.bbMain = root.m_171324_("bb_main");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The body box, 8 by 5 by 8 at offset 0,0, unwraps to 8 + 5 = 13 texture rows, so the
		// smaller boxes start at v 13 and v 22. The boxes stack from y -1 to -12 relative to the
		// part's origin at 24.
		partdefinition.m_171599_("bb_main", CubeListBuilder.m_171558_()
				.m_171514_(24, 13).m_171488_(-2.0F, -1.0F, -2.0F, 4.0F, 1.0F, 4.0F, CubeDeformation.f_171458_)
				.m_171514_(0, 13).m_171488_(-3.0F, -4.0F, -3.0F, 6.0F, 3.0F, 6.0F, CubeDeformation.f_171458_)
				.m_171514_(0, 0).m_171488_(-4.0F, -9.0F, -4.0F, 8.0F, 5.0F, 8.0F, CubeDeformation.f_171458_)
				.m_171514_(40, 13).m_171488_(-2.0F, -10.0F, -2.0F, 4.0F, 1.0F, 4.0F, CubeDeformation.f_171458_)
				.m_171514_(0, 22).m_171488_(-3.0F, -11.0F, -3.0F, 6.0F, 1.0F, 6.0F, CubeDeformation.f_171458_)
				.m_171514_(24, 22).m_171488_(-1.0F, -12.0F, -1.0F, 2.0F, 1.0F, 2.0F, CubeDeformation.f_171458_)
				, PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		// The 64 by 64 size must match the urn texture for the offsets above to land on the right
		// pixels.
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}
	
	@Override
	public void m_6973_(PotEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// nothing to animate
	}

	@Override
	public void m_7695_(PoseStack matrixStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// All six boxes are drawn together in this one call.
		bbMain.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
