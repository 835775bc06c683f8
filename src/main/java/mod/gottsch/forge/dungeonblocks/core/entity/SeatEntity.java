package mod.gottsch.forge.dungeonblocks.core.entity;

import mod.gottsch.forge.dungeonblocks.core.block.StoneBenchBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.DismountHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * An entity used to let a player sit on the stone bench.
 * Mounting is done by spawning one of these on the bench and having the player
 * ride it; an orphaned seat (player left it, or the bench was broken) removes
 * itself.
 */
public class SeatEntity extends Entity {

	/** Seat height above the bench's block position, in blocks. */
	private static final double SEAT_Y = 0.29;

	public SeatEntity(EntityType<? extends SeatEntity> type, Level level) {
		super(type, level);
		f_19794_ = true;
	}

	/**
	 * Creates a seat at the bench position and mounts the player on it.
	 */
	public static boolean sit(Level level, BlockPos pos, Player player) {
		// only one seat per bench
		if (!level.m_45976_(SeatEntity.class, new AABB(pos)).isEmpty()) {
			return false;
		}
		SeatEntity seat = new SeatEntity(ModEntityTypes.SEAT.get(), level);
		// Centred on the block in x and z and raised by SEAT_Y: a bench at (10, 64, -3) gives a
		// seat at (10.5, 64.29, -2.5).
		seat.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + SEAT_Y, pos.m_123343_() + 0.5);
		// If the seat cannot be added to the level, no mount is tried.
		if (!level.m_7967_(seat)) {
			return false;
		}
		if (!player.m_20329_(seat)) {
			// The seat is already in the level, so it is removed before returning false; otherwise
			// the one-seat check above would refuse every later sit on this bench.
			seat.m_146870_();
			return false;
		}
		return true;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (!m_9236_().f_46443_) {
			// no one riding, or the bench was destroyed: remove the seat and stand up
			if (m_20197_().isEmpty() || !(m_9236_().m_8055_(m_20183_()).m_60734_() instanceof StoneBenchBlock)) {
				m_20153_();
				m_146870_();
			}
		}
	}

	/**
	 * Passengers sit at the seat's own height.
	 */
	@Override
	public double m_6048_() {
		return 0.0;
	}

	/**
	 * Dismount onto the bench position if possible, otherwise onto a free spot
	 * next to it.
	 */
	@Override
	public Vec3 m_7688_(LivingEntity passenger) {
		BlockPos pos = m_20183_();
		Vec3 dismount = DismountHelper.m_38441_(passenger.m_6095_(), m_9236_(), pos, false);
		if (dismount != null) {
			return dismount;
		}
		// The bench position itself gave no dismount spot, so the four horizontal neighbours are
		// tried in Direction.Plane.HORIZONTAL order and the first that works wins.
		for (Direction side : Direction.Plane.HORIZONTAL) {
			dismount = DismountHelper.m_38441_(passenger.m_6095_(), m_9236_(), pos.m_121945_(side), false);
			if (dismount != null) {
				return dismount;
			}
		}
		return super.m_7688_(passenger);
	}

	// seats are not kept when the world is saved
	@Override
	public boolean m_142391_() {
		return false;
	}

	@Override
	protected void m_8097_() {
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
	}
}
