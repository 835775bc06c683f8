/*
 * Builds and draws a wooden bucket from an open box (a floor and four walls) plus a separate water
 * slab. createBodyLayer defines both parts on a 64 by 64 texture, and the constructor fetches them
 * by name. setupAnim sets the water part's visibility from the entity's state, and renderToBuffer
 * then draws both parts, so setupAnim has to run before each draw for the water to match.
 */
package mod.gottsch.forge.dungeonblocks.core.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import mod.gottsch.forge.dungeonblocks.core.entity.BucketEntity;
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
 * EntityModel for the wooden bucket.
 */
public class WoodenBucketModel extends EntityModel<PotEntity> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("dungeonblocks", "wooden_bucket"), "main");
	private final ModelPart bbMain;
	private final ModelPart water;

	public WoodenBucketModel(ModelPart root) {
		this.bbMain = root.m_171324_("bb_main");
		this.water = root.m_171324_("water");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Texture offsets follow from the box sizes. The 10 by 4 by 8 floor at 0,0 unwraps to 2 ×
		// (10 + 8) = 36 columns and 8 + 4 = 12 rows, which places the next boxes at u 36 and v 12.
		// Each 1-deep wall then adds 1 + 6 = 7 rows, giving v 19, and the 8-deep side walls add 8
		// + 6 = 14, giving v 14.
		partdefinition.m_171599_("bb_main", CubeListBuilder.m_171558_()
				.m_171514_(0, 0).m_171488_(-5.0F, -4.0F, -4.0F, 10.0F, 4.0F, 8.0F, CubeDeformation.f_171458_)
				.m_171514_(0, 12).m_171488_(-6.0F, -10.0F, -5.0F, 12.0F, 6.0F, 1.0F, CubeDeformation.f_171458_)
				.m_171514_(0, 19).m_171488_(-6.0F, -10.0F, 4.0F, 12.0F, 6.0F, 1.0F, CubeDeformation.f_171458_)
				.m_171514_(36, 0).m_171488_(-6.0F, -10.0F, -4.0F, 1.0F, 6.0F, 8.0F, CubeDeformation.f_171458_)
				.m_171514_(36, 14).m_171488_(5.0F, -10.0F, -4.0F, 1.0F, 6.0F, 8.0F, CubeDeformation.f_171458_)
				, PartPose.m_171419_(0.0F, 24.0F, 0.0F));
		
		// The water is kept as its own part so it can be hidden. It spans y -8 to -4, inside the
		// walls and just above the floor, and its texture starts at v 28, below the wall rows.
		partdefinition.m_171599_("water", CubeListBuilder.m_171558_()
				.m_171514_(0, 28).m_171488_(-5.0F, -8.0F, -4.0F, 10.0F, 4.0F, 8.0F, CubeDeformation.f_171458_)
				, PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}
	
	@Override
	public void m_6973_(PotEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// the water plane shows only while the bucket still holds water, or - for
		// any other pot - while it is not tumbled
		water.f_104207_ = entity instanceof BucketEntity bucket ? bucket.isFilled() : !entity.isTumbled();
	}

	@Override
	public void m_7695_(PoseStack matrixStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		bbMain.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		// The water is drawn after the body; when setupAnim has cleared its visible flag, this
		// call draws nothing.
		water.m_104306_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
