package mod.gottsch.forge.dungeonblocks.core.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import mod.gottsch.forge.dungeonblocks.core.entity.SkeletonRemainsEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraftforge.client.model.data.ModelData;

/**
 * Renders the vanilla skeleton model posed as remains.
 */
public class SkeletonRemainsRenderer extends EntityRenderer<SkeletonRemainsEntity> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("dungeonblocks", "textures/entity/skeleton_remains.png");

	private static final float PI = (float) Math.PI;
	private static final float HALF_PI = PI / 2f;

	// small gap kept above the floor
	private static final float CLEARANCE = 0.01f;
	// lift for postures that lie flat
	private static final float FLAT_LIFT = 0.135f;
	// lift for the on-side posture
	private static final float SIDE_LIFT = 0.385f;
	// horizontal offset applied before laying the model down
	private static final float HIP = 0.75f;
	// how far the model is lowered when sitting
	private static final float SEAT_DROP = 0.6775f;

	// { x, y, z } pose radians for each model part: head, body, right arm, left arm, right leg, left leg
	private static final float[][] LYING = {
			{ 0f, 0.5f, 0f },														     /* head */
			{ 0f, 0f, 0f },															     /* body */
			{ 0f, 0f, 0.12f }, { 0f, 0f, -0.12f },									 /* arms flat to sides */
			{ 0f, 0f, 0.06f }, { 0f, 0f, -0.06f } };								 /* legs splayed */

	private static final float[][] SITTING = {
			{ 0.6f, 0f, 0.25f },										 		 /* head rolled slightly to one side */
			{ 0f, 0f, 0f },															 	 /* body */
			{ -0.25f, 0f, 0.12f }, { -0.25f, 0f, -0.12f }, /* arms hang at sides */
			{ -HALF_PI, 0.25f, 0f }, { -HALF_PI, -0.25f, 0f } };     /* legs u-turn, knees spread */

	private static final float[][] ON_SIDE = {
			{ 0.3f, 0f, 0f },											 		  /* head */
			{ 0f, 0f, 0f },																  /* body */
			{ -0.9f, 0f, 0f }, { -1.1f, 0f, 0f },					  /* arms crumpled under the shoulder */
			{ -0.9f, 0f, 0f }, { -0.5f, 0f, 0f } };					  /* legs drawn up */

	private static final float[][] FACE_DOWN = {
			{ 0f, 0.6f, 0f }, /* head twisted to one side */
			{ 0f, 0f, 0f }, 			/* body */
			{ -PI, 0f, 0.2f }, { 0f, 0f, -0.15f }, /* flopped arms */
			{ 0f, 0f, 0.08f }, { 0.2f, 0f, -0.08f } }; /* sprawled legs */

	// a corpse hung from the ceiling - arms raised, legs hanging
	private static final float[][] HANGING = {
			{ 0.55f, 0f, 0.2f },									 /* head lolls to one side */
			{ 0f, 0f, 0f },																 /* body */
			{ -PI, 0f, -0.12f }, { -PI, 0f, 0.12f },					   /* arms raised overhead */
			{ 0.05f, 0f, 0.03f }, { -0.05f, 0f, -0.03f } }; /* legs hang */

	// the shackle model used when the corpse is hung from the ceiling
	public static final ResourceLocation SHACKLES = new ResourceLocation("dungeonblocks", "block/skeleton_remains_shackles");

	// every cull face plus a null pass for the unculled shackle quads
	private static final Direction[] SIDES = { Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST, null };

	// shoulder offset applied to the arms when hanging
	private static final float SHRUG = 4f;

	private final ModelPart root;
	private final ModelPart[] parts;
	private final float shoulderY;

	/**
	 * The hat is switched off so only the bare skull shows.
	 */
	public SkeletonRemainsRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.root = context.m_174023_(ModelLayers.f_171236_);
		this.root.m_171324_("hat").f_104207_ = false;
		// This order must match the rows of every pose table: head, body, right arm, left arm,
		// right leg, left leg. Indices 2 and 3 are the arms shifted below.
		this.parts = new ModelPart[] {
				this.root.m_171324_("head"),
				this.root.m_171324_("body"),
				this.root.m_171324_("right_arm"),
				this.root.m_171324_("left_arm"),
				this.root.m_171324_("right_leg"),
				this.root.m_171324_("left_leg") };
		// Captured once, before any render edits it. Hanging overwrites the arms' height, so this
		// original is needed to restore it for the other postures.
		this.shoulderY = this.parts[2].f_104201_;
		this.f_114477_ = 0f;
	}

	@Override
	public void m_7392_(SkeletonRemainsEntity remains, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
		poseStack.m_85836_();

		// face the entity's yaw - used as the base orientation for every posture
		poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - remains.m_146908_()));

		// Each posture translates before it rotates, so offsets apply in the yaw frame, not the
		// laid-down one. LYING and FACE_DOWN mirror each other with the opposite HIP offset and
		// the opposite 90-degree turn.
		float[][] pose;
		switch (remains.getPosture()) {
			case LYING -> {
				poseStack.m_252880_(0f, FLAT_LIFT, -HIP);
				poseStack.m_252781_(Axis.f_252529_.m_252977_(90f));
				pose = LYING;
			}
			case FACE_DOWN -> {
				poseStack.m_252880_(0f, FLAT_LIFT, HIP);
				poseStack.m_252781_(Axis.f_252529_.m_252977_(-90f));
				pose = FACE_DOWN;
			}
			case ON_SIDE -> {
				// step away from the block before rolling onto the side
				poseStack.m_252880_(HIP, SIDE_LIFT, 0f);
				poseStack.m_252781_(Axis.f_252403_.m_252977_(90f));
				pose = ON_SIDE;
			}
			case SITTING -> {
				poseStack.m_252880_(0f, -SEAT_DROP, 0f);
				pose = SITTING;
			}
			// Hanging stays upright at the origin, and the shackles are drawn above it.
			case HANGING -> pose = HANGING;
			// A posture with no case here throws instead of drawing the previous pose.
			default -> throw new IncompatibleClassChangeError();
		}

		// All three angles of every part are written each time, so no angle from the last posture
		// drawn carries over.
		for (int i = 0; i < parts.length; i++) {
			parts[i].f_104203_ = pose[i][0];
			parts[i].f_104204_ = pose[i][1];
			parts[i].f_104205_ = pose[i][2];
		}

		// shift the shoulders when hanging
		float shoulderY = remains.getPosture() == SkeletonRemainsEntity.Posture.HANGING ? this.shoulderY - SHRUG : this.shoulderY;
		// Set for every posture, not only hanging, to undo a previous shrug. Hanging uses
		// shoulderY - 4.
		parts[2].f_104201_ = shoulderY;
		parts[3].f_104201_ = shoulderY;

		// flip the model upright and move it down to the entity origin
		poseStack.m_85841_(-1f, -1f, 1f);
		poseStack.m_252880_(0f, -1.501f, 0f);
		root.m_104301_(poseStack, buffer.m_6299_(RenderType.m_110458_(TEXTURE)), packedLight, OverlayTexture.f_118083_);
		// Popped before the shackles so they ignore the posture offsets and rotations.
		poseStack.m_85849_();

		if (remains.getPosture() == SkeletonRemainsEntity.Posture.HANGING) {
			shackles(remains, poseStack, buffer, packedLight);
		}
		super.m_7392_(remains, entityYaw, partialTicks, poseStack, buffer, packedLight);
	}

	/** Draws the ceiling shackles model, shading each quad by its face. */
	private void shackles(SkeletonRemainsEntity remains, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
		BakedModel model = Minecraft.m_91087_().m_91304_().getModel(SHACKLES);
		poseStack.m_85836_();
		// Re-applied because the body's yaw was popped along with its pose.
		poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - remains.m_146908_()));
		// A block model spans 0 to 1, so -0.5 on x and z centres the shackles on the entity. The
		// HANDS_UP lifts them above the body.
		poseStack.m_85837_(-0.5, SkeletonRemainsEntity.HANDS_UP, -0.5);
		VertexConsumer consumer = buffer.m_6299_(RenderType.m_110463_());
		// A fixed seed selects the same quads every frame.
		RandomSource random = RandomSource.m_216335_(42L);
		// The null pass draws the unculled quads. Culled faces are drawn too, since no neighbour
		// is checked here.
		for (Direction side : SIDES) {
			for (BakedQuad quad : model.getQuads(null, side, random, ModelData.EMPTY, RenderType.m_110463_())) {
				// One value feeds red, green and blue, so each face is only darkened by its shade.
				float brightness = remains.m_9236_().m_7717_(quad.m_111306_(), quad.m_111307_());
				consumer.m_85987_(poseStack.m_85850_(), quad, brightness, brightness, brightness, packedLight, OverlayTexture.f_118083_);
			}
		}
		poseStack.m_85849_();
	}

	@Override
	public ResourceLocation m_5478_(SkeletonRemainsEntity remains) {
		return TEXTURE;
	}
}
