package mod.gottsch.forge.dungeonblocks.core.entity;

import mod.gottsch.forge.dungeonblocks.core.item.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;

/**
 * Skeleton remains: a decorative skeleton body. Interacting with it while
 * holding the required item steps through its resting postures; there is also
 * a hanging posture that is not part of that rotation. Unsupported remains fall
 * under a simple gravity, and breaking them drops the remains item.
 */
public class SkeletonRemainsEntity extends Entity {

	// Posture synced to the client so the renderer knows which model to use
	private static final EntityDataAccessor<Byte> DATA_POSTURE =
			SynchedEntityData.m_135353_(SkeletonRemainsEntity.class, EntityDataSerializers.f_135027_);

	private static final double GRAVITY = 0.04;

	public enum Posture {
		LYING,
		SITTING,
		ON_SIDE,
		FACE_DOWN,
		HANGING;

		/**
		 * Rotation order differs from declaration order and leaves out HANGING: LYING, ON_SIDE,
		 * FACE_DOWN, SITTING, then back to LYING.
		 */
		private static final Posture[] RESTING = {LYING, ON_SIDE, FACE_DOWN, SITTING};

		/**
		 * The next resting posture in the rotation; postures outside the
		 * rotation stay unchanged.
		 */
		public Posture next() {
			for (int i = 0; i < RESTING.length; i++) {
				if (RESTING[i] == this) {
					// Wraps at the end: SITTING is at index 3, and (3 + 1) % 4 = 0 gives LYING.
					return RESTING[(i + 1) % RESTING.length];
				}
			}
			return this;
		}

		static Posture byId(int id) {
			// Out-of-range ids, such as a bad saved byte, fall back to LYING instead of throwing.
			return id >= 0 && id < values().length ? values()[id] : LYING;
		}
	}

	public static final double HANDS_UP = 2.25;
	/** Upward extent of the culling box. */
	public static final double HANGING_REACH = 2.75;

	// Fixed hitbox used while in the hanging posture
	private static final EntityDimensions HANGING_SIZE = EntityDimensions.m_20398_(0.75f, 2.25f);

	public SkeletonRemainsEntity(EntityType<? extends SkeletonRemainsEntity> type, Level level) {
		super(type, level);
	}

	public Posture getPosture() {
		return Posture.byId(f_19804_.m_135370_(DATA_POSTURE));
	}

	public void setPosture(Posture posture) {
		// The posture is kept as its ordinal here and in the saved tag, so reordering or inserting
		// constants changes what existing data means.
		f_19804_.m_135381_(DATA_POSTURE, (byte) posture.ordinal());
	}

	/**
	 * Uses the hitbox described on {@link #HANGING_SIZE} while hanging.
	 */
	@Override
	public EntityDimensions m_6972_(Pose pose) {
		return getPosture() == Posture.HANGING ? HANGING_SIZE : super.m_6972_(pose);
	}

	@Override
	public void m_7350_(EntityDataAccessor<?> key) {
		super.m_7350_(key);
		if (DATA_POSTURE.equals(key)) {
			// A posture change can switch m_6972_ to or from HANGING_SIZE, so m_6210_ runs
			// whenever DATA_POSTURE changes.
			m_6210_();
		}
	}

	@Override
	protected void m_8097_() {
		f_19804_.m_135372_(DATA_POSTURE, (byte) Posture.LYING.ordinal());
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// settled remains need no movement
		boolean still = m_20184_().m_82556_() == 0.0;
		if (m_9236_().f_46443_ || (still && (m_20096_() || m_20068_()))) {
			return;
		}
		// apply gravity while airborne, move, then stop on landing or apply drag
		if (!m_20096_() && !m_20068_()) {
			m_20256_(m_20184_().m_82520_(0, -GRAVITY, 0));
		}
		m_6478_(MoverType.SELF, m_20184_());
		// Landing zeroes all motion; otherwise each tick keeps 90% of horizontal and 98% of
		// vertical speed, so 1.0 sideways becomes 0.9, then 0.81.
		m_20256_(m_20096_() ? m_20184_().m_82542_(0, 0, 0) : m_20184_().m_82542_(0.9, 0.98, 0.9));
	}

	/**
	 * Interacting while holding the required item moves the remains into their
	 * next resting posture, unless they are hanging.
	 */
	@Override
	public InteractionResult m_6096_(Player player, InteractionHand hand) {
		if (player.m_21120_(hand).m_150930_(Items.f_42500_) && getPosture() != Posture.HANGING) {
			if (!m_9236_().f_46443_) {
				setPosture(getPosture().next());
				m_5496_(SoundEvents.f_12383_, 1.0F, 0.8F);
			}
			return InteractionResult.m_19078_(m_9236_().f_46443_);
		}
		return InteractionResult.PASS;
	}

	@Override
	public boolean m_6087_() {
		return true;
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (m_6673_(source) || m_213877_() || m_9236_().f_46443_) {
			return false;
		}
		// creative players break the remains without a drop
		if (!(source.m_7639_() instanceof Player player) || !player.m_150110_().f_35937_) {
			// Any source that is not a player, including a null m_7639_, also drops the item.
			m_19983_(m_142340_());
		}
		m_5496_(SoundEvents.f_12381_, 0.6F, 0.7F);
		m_146852_(GameEvent.f_223707_, source.m_7639_());
		m_146870_();
		return true;
	}

	@Override
	public ItemStack m_142340_() {
		return new ItemStack(ModItems.SKELETON_REMAINS.get());
	}

	/**
	 * Culling box widened sideways and extended upwards so the model is not
	 * culled while parts of it reach beyond the hitbox.
	 */
	@Override
	public AABB m_6921_() {
		// A 0.75-wide hitbox becomes 3.25 wide, and its top is raised by HANGING_REACH.
		return m_20191_().m_82377_(1.25, 0.0, 1.25).m_82363_(0.0, HANGING_REACH, 0.0);
	}

	@Override
	public boolean m_6783_(double distance) {
		// The distance is compared as a square: with m_20150_ at 1.0 the range is 64 blocks,
		// checked against 4096.
		double range = 64.0 * m_20150_();
		return distance < range * range;
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		setPosture(Posture.byId(tag.m_128445_("Posture")));
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		tag.m_128344_("Posture", (byte) getPosture().ordinal());
	}
}
