/*
 * Draws a pot entity with the model passed in at construction, flipped and lifted into place. The
 * texture comes from the entity type's registry name.
 */
package mod.gottsch.forge.dungeonblocks.core.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import mod.gottsch.forge.dungeonblocks.core.entity.PotEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Renders a pot with its model and the texture named after its entity type.
 */
public class PotRenderer extends EntityRenderer<PotEntity> {
	private final EntityModel<PotEntity> model;

	public PotRenderer(EntityRendererProvider.Context context, EntityModel<PotEntity> model) {
		super(context);
		this.model = model;
	}

	@Override
	public void m_7392_(PotEntity pot, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
		poseStack.m_85836_();
		// Entity models are built upside down, 24 pixels above the feet.
		poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
		// Y is already negated, so this shift lifts the model 1.501 blocks in world space, just
		// over the 1.5 blocks that 24 pixels make at 16 per block.
		poseStack.m_85837_(0.0, -1.501, 0.0);
		model.m_6973_(pot, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
		model.m_7695_(poseStack, buffer.m_6299_(model.m_103119_(m_5478_(pot))), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
		// The pose is popped before super runs, so anything the base renderer adds is drawn
		// unflipped.
		poseStack.m_85849_();
		super.m_7392_(pot, entityYaw, partialTicks, poseStack, buffer, packedLight);
	}

	@Override
	public ResourceLocation m_5478_(PotEntity pot) {
		ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKey(pot.m_6095_());
		// For dungeonblocks:cinerary_urn this gives
		// dungeonblocks:textures/entity/cinerary_urn.png.
		return new ResourceLocation(type.m_135827_(), "textures/entity/" + type.m_135815_() + ".png");
	}
}
