package mod.gottsch.forge.dungeonblocks.core.item;

import mod.gottsch.forge.dungeonblocks.core.entity.ModEntityTypes;
import mod.gottsch.forge.dungeonblocks.core.entity.SkeletonRemainsEntity;

import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Places a {@link SkeletonRemainsEntity}. Using it on the top face of a block lays
 * them flat, on a side face sits them against that wall, and on the bottom face
 * hangs them below the clicked position.
 */
public class SkeletonRemainsItem extends Item {
	/** how far sitting remains are moved from the cell centre toward the wall they lean against */
	private static final double WALL_GAP = 0.25D;

	public SkeletonRemainsItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		Direction face = context.m_43719_();
		Level level = context.m_43725_();
		Player player = context.m_43723_();

		// Only this branch builds and spawns the entity, but the stack below shrinks whichever way
		// f_46443_ is set.
		if (!level.f_46443_) {
			SkeletonRemainsEntity remains = ModEntityTypes.SKELETON_REMAINS.get().m_20615_(level);
			// A null entity returns before anything is consumed.
			if (remains == null) {
				return InteractionResult.PASS;
			}

			if (face == Direction.DOWN) {
				// hangs below the clicked position, facing the player
				Vec3 at = context.m_43720_();
				// Adding 180 turns the remains toward the player; with a null player the yaw is
				// 180.
				float yaw = (player != null ? player.m_146908_() : 0) + 180F;

				remains.setPosture(SkeletonRemainsEntity.Posture.HANGING);
				remains.m_20242_(true);
				double drop = 2.75D;
				// If the hit is at y 10.0, the entity sits at 7.24 and the chain box below spans
				// 7.25 to 9.98.
				remains.m_6034_(at.f_82479_, at.f_82480_ - drop - 0.01D, at.f_82481_);
				// snap the yaw to 22.5-degree steps
				remains.m_146922_(Math.round(yaw / 22.5F) * 22.5F);

				// the space between the clicked position and the remains must be clear
				AABB chain = new AABB(at.f_82479_ - 0.2D, at.f_82480_ - drop, at.f_82481_ - 0.2D, at.f_82479_ + 0.2D, at.f_82480_ - 0.02D, at.f_82481_ + 0.2D);
				if (!level.m_45772_(chain)) {
					return InteractionResult.FAIL;
				}
			} else if (face == Direction.UP) {
				float yaw = (player != null ? player.m_146908_() : 0) + 180F;
				remains.setPosture(SkeletonRemainsEntity.Posture.LYING);
				remains.m_146884_(context.m_43720_());
				remains.m_146922_(Math.round(yaw / 22.5F) * 22.5F);
			} else {
				// move the remains from the cell centre toward the wall they sit against
				Vec3 cell = Vec3.m_82539_(context.m_8083_().m_121945_(face));
				remains.setPosture(SkeletonRemainsEntity.Posture.SITTING);
				// For a face whose x step is 1 and a cell centre x of 5.5, x becomes 5.25.
				remains.m_146884_(cell.m_82492_(face.m_122429_() * WALL_GAP, 0, face.m_122431_() * WALL_GAP));
				remains.m_146922_(face.m_122435_());
			}

			// shrink slightly so merely touching neighbouring blocks does not count as a collision
			if (!level.m_45772_(remains.m_20191_().m_82406_(0.0001D))) {
				// A FAIL returns before the spawn and before the stack shrinks, so nothing is used
				// up.
				return InteractionResult.FAIL;
			}

			level.m_7967_(remains);
			level.m_6263_(null, remains.m_20185_(), remains.m_20186_(), remains.m_20189_(),
					SoundEvents.f_11711_, SoundSource.BLOCKS, 1.0F, 0.9F);
			level.m_220400_(player, GameEvent.f_157810_, remains.m_20182_());
		}

		// A null player always consumes one item.
		if (player == null || !player.m_150110_().f_35937_) {
			context.m_43722_().m_41774_(1);
		}
		return InteractionResult.m_19078_(level.f_46443_);
	}
}
