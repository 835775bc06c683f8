/** Stand-in for Minecraft's Entity: only what the mod calls. */
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Entity {
    public enum RemovalReason {
        KILLED(true, false), DISCARDED(true, false), UNLOADED_TO_CHUNK(false, true), UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(false, false);

        private final boolean destroy, save;

        RemovalReason(boolean destroy, boolean save) { this.destroy = destroy; this.save = save; }

        public boolean shouldDestroy() { return destroy; }
        public boolean shouldSave() { return save; }
    }

    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final EntityDataAccessor<Byte> DATA_SHARED_FLAGS_ID = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Boolean> DATA_NO_GRAVITY = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    private static double viewScale = 1.0;

    private final int id = ENTITY_COUNTER.incrementAndGet();
    private final EntityType<?> type;
    private Level f_19853_;
    private Vec3 f_19825_ = Vec3.f_82478_;
    private BlockPos blockPosition = BlockPos.f_121853_;
    private EntityDimensions f_19815_;
    private float eyeHeight;
    private AABB bb;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean onGround;
    public boolean horizontalCollision, verticalCollision;
    public boolean f_19794_;
    protected final RandomSource f_19796_ = RandomSource.m_216335_(id * 341873128712L + 132897987541L);
    protected final SynchedEntityData f_19804_;
    protected boolean blocksBuilding;
    private UUID uuid = new UUID(f_19796_.m_188505_(), f_19796_.m_188505_());
    @Nullable private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    @Nullable private RemovalReason removalReason;
    private boolean invulnerable;
    public float fallDistance;
    public int tickCount;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
        this.f_19815_ = type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        f_19804_.m_135372_(DATA_SHARED_FLAGS_ID, (byte) 0);
        // Only two synced entries are defined here, while Minecraft's entity defines several more,
        // such as air supply, custom name, silent and pose, so subclass ids start lower here.
        f_19804_.m_135372_(DATA_NO_GRAVITY, false);
        m_8097_();
        m_6034_(0, 0, 0);
        eyeHeight = eyeHeightFor(f_19815_);
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public void m_7350_(EntityDataAccessor<?> key) {}

    // identity

    public int m_19879_() { return id; }
    public UUID getUUID() { return uuid; }
    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return f_19853_; }

    // position and size

    public Vec3 m_20182_() { return f_19825_; }
    public BlockPos m_20183_() { return blockPosition; }
    public final double m_20185_() { return f_19825_.f_82479_; }
    public final double m_20186_() { return f_19825_.f_82480_; }
    public final double m_20189_() { return f_19825_.f_82481_; }

    public void setPosRaw(double x, double y, double z) {
        if (f_19825_.f_82479_ != x || f_19825_.f_82480_ != y || f_19825_.f_82481_ != z) {
            f_19825_ = new Vec3(x, y, z);
            blockPosition = BlockPos.m_274561_(x, y, z);
        }
    }

    public void m_6034_(double x, double y, double z) {
        setPosRaw(x, y, z);
        m_20011_(m_142242_());
    }

    public final void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        setPosRaw(x, y, z);
        m_146922_(yRot);
        setXRot(xRot);
        m_20011_(m_142242_());
    }

    public float m_146908_() { return yRot; }

    public void m_146922_(float yRot) { if (Float.isFinite(yRot)) this.yRot = yRot; }

    public void setXRot(float xRot) { if (Float.isFinite(xRot)) this.xRot = xRot; }

    public final AABB m_20191_() { return bb; }
    public final void m_20011_(AABB box) { bb = box; }
    protected AABB m_142242_() { return f_19815_.makeBoundingBox(f_19825_); }
    public AABB m_6921_() { return m_20191_(); }
    public final float m_20206_() { return f_19815_.height; }
    public final float m_20192_() { return eyeHeight; }

    protected float eyeHeightFor(EntityDimensions dims) { return dims.height * 0.85F; }

    /**
     * Always standing here, while Minecraft reads the pose from synced data.
     */
    public Pose getPose() { return Pose.STANDING; }

    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }

    public void m_6210_() {
        f_19815_ = m_6972_(getPose());
        eyeHeight = eyeHeightFor(f_19815_);
        m_20011_(m_142242_());
    }

    public BlockPos m_20097_() { return BlockPos.m_274561_(m_20185_(), m_20186_() - 1.0E-5F, m_20189_()); }

    // movement

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }
    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean onGround) { this.onGround = onGround; }
    public boolean m_20068_() { return f_19804_.m_135370_(DATA_NO_GRAVITY); }
    public void m_20242_(boolean noGravity) { f_19804_.m_135381_(DATA_NO_GRAVITY, noGravity); }

    /** Moves by delta, stopped by block collision boxes (y first, then the larger horizontal axis). */
    public void m_6478_(MoverType mover, Vec3 delta) {
        if (f_19794_) {
            m_6034_(m_20185_() + delta.f_82479_, m_20186_() + delta.f_82480_, m_20189_() + delta.f_82481_);
            return;
        }
        // No stepping up, entity collision or world border collision here, unlike Minecraft's
        // move, which handles all of those.
        List<AABB> boxes = f_19853_.blockCollisionBoxes(bb.m_82363_(delta.f_82479_, delta.f_82480_, delta.f_82481_));
        AABB box = bb;
        double dy = clip(box, boxes, Direction.Axis.Y, delta.f_82480_);
        box = box.m_82386_(0, dy, 0);
        double dx = delta.f_82479_, dz = delta.f_82481_;
        if (Math.abs(dx) < Math.abs(dz)) {
            dz = clip(box, boxes, Direction.Axis.Z, dz);
            box = box.m_82386_(0, 0, dz);
            dx = clip(box, boxes, Direction.Axis.X, dx);
        } else {
            dx = clip(box, boxes, Direction.Axis.X, dx);
            box = box.m_82386_(dx, 0, 0);
            dz = clip(box, boxes, Direction.Axis.Z, dz);
        }
        if (dx * dx + dy * dy + dz * dz > 1.0E-7) m_6034_(m_20185_() + dx, m_20186_() + dy, m_20189_() + dz);
        boolean hitX = !nearly(dx, delta.f_82479_), hitZ = !nearly(dz, delta.f_82481_);
        horizontalCollision = hitX || hitZ;
        verticalCollision = delta.f_82480_ != dy;
        onGround = verticalCollision && delta.f_82480_ < 0;
        if (horizontalCollision) m_20334_(hitX ? 0 : deltaMovement.f_82479_, deltaMovement.f_82480_, hitZ ? 0 : deltaMovement.f_82481_);
        // Vertical speed is zeroed on any vertical hit here, while Minecraft lets the block below
        // handle it, which is how slime blocks and beds bounce.
        if (verticalCollision) m_20256_(deltaMovement.m_82542_(1, 0, 1));
        if (onGround) {
            BlockPos on = m_20097_();
            BlockState state = f_19853_.m_8055_(on);
            state.m_60734_().m_141947_(f_19853_, on, state, this);
        }
    }

    private static boolean nearly(double a, double b) { return Math.abs(b - a) < 1.0E-5F; }

    private static double clip(AABB box, List<AABB> boxes, Direction.Axis axis, double d) {
        for (AABB s : boxes) {
            if (Math.abs(d) < 1.0E-7) return 0;
            boolean overlaps = true;
            for (Direction.Axis other : Direction.Axis.values())
                if (other != axis && !(min(s, other) < max(box, other) - 1.0E-7 && max(s, other) > min(box, other) + 1.0E-7)) overlaps = false;
            if (!overlaps) continue;
            if (d > 0 && max(box, axis) - 1.0E-7 <= min(s, axis)) d = Math.min(d, min(s, axis) - max(box, axis));
            else if (d < 0 && min(box, axis) + 1.0E-7 >= max(s, axis)) d = Math.max(d, max(s, axis) - min(box, axis));
        }
        return d;
    }

    private static double min(AABB b, Direction.Axis a) { return a == Direction.Axis.X ? b.f_82288_ : a == Direction.Axis.Y ? b.f_82289_ : b.f_82290_; }
    private static double max(AABB b, Direction.Axis a) { return a == Direction.Axis.X ? b.f_82291_ : a == Direction.Axis.Y ? b.f_82292_ : b.f_82293_; }

    // ticking

    public void m_8119_() { baseTick(); }

    public void baseTick() {
        tickCount++;
        if (m_20186_() < f_19853_.getMinBuildHeight() - 64) {
            m_146870_();
            return;
        }
        // Block contact is checked every tick here, while Minecraft checks it at the end of each
        // move instead.
        m_20101_();
    }

    /** Every block the box (less 1e-5) touches gets entityInside. */
    protected void m_20101_() {
        AABB box = m_20191_();
        BlockPos lo = BlockPos.m_274561_(box.f_82288_ + 1.0E-5, box.f_82289_ + 1.0E-5, box.f_82290_ + 1.0E-5);
        BlockPos hi = BlockPos.m_274561_(box.f_82291_ - 1.0E-5, box.f_82292_ - 1.0E-5, box.f_82293_ - 1.0E-5);
        for (int x = lo.m_123341_(); x <= hi.m_123341_(); x++)
            for (int y = lo.m_123342_(); y <= hi.m_123342_(); y++)
                for (int z = lo.m_123343_(); z <= hi.m_123343_(); z++) {
                    if (m_213877_()) return;
                    BlockPos pos = new BlockPos(x, y, z);
                    f_19853_.m_8055_(pos).m_60682_(f_19853_, pos, this);
                }
    }

    // flags

    private boolean getSharedFlag(int flag) { return (f_19804_.m_135370_(DATA_SHARED_FLAGS_ID) & 1 << flag) != 0; }

    private void setSharedFlag(int flag, boolean set) {
        byte b = f_19804_.m_135370_(DATA_SHARED_FLAGS_ID);
        f_19804_.m_135381_(DATA_SHARED_FLAGS_ID, (byte) (set ? b | 1 << flag : b & ~(1 << flag)));
    }

    public boolean m_6144_() { return getSharedFlag(1); }
    public void m_20260_(boolean sneaking) { setSharedFlag(1, sneaking); }
    public boolean m_5833_() { return false; }
    public boolean m_6087_() { return false; }
    public boolean blocksBuilding() { return blocksBuilding; }
    /**
     * Always false here, while Minecraft reads a synced silent flag.
     */
    public boolean isSilent() { return false; }

    // interaction and damage

    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public boolean m_6673_(DamageSource source) {
        // Skips the bypass-invulnerability tag and fire immunity that Minecraft's check also
        // applies.
        return m_213877_() || invulnerable && !(source.m_7639_() instanceof Player p && p.m_150110_().f_35937_);
    }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    @Nullable
    public ItemStack m_142340_() { return null; }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!isSilent()) f_19853_.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, getSoundSource(), volume, pitch);
    }

    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    public void m_146852_(GameEvent event, @Nullable Entity source) { f_19853_.m_220400_(source, event, m_20182_()); }

    @Nullable
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || f_19853_.f_46443_) return null;
        ItemEntity item = new ItemEntity(f_19853_, m_20185_(), m_20186_(), m_20189_(), stack);
        item.setDefaultPickUpDelay();
        f_19853_.m_7967_(item);
        return item;
    }

    // rendering

    public static double m_20150_() { return viewScale; }

    public boolean m_6783_(double sqrDistance) {
        AABB b = m_20191_();
        double size = (b.f_82291_ - b.f_82288_ + b.f_82292_ - b.f_82289_ + b.f_82293_ - b.f_82290_) / 3.0;
        if (Double.isNaN(size)) size = 1.0;
        size *= 64.0 * viewScale;
        return sqrDistance < size * size;
    }

    // riding

    @Nullable public Entity m_20202_() { return vehicle; }
    public boolean m_20159_() { return vehicle != null; }
    public boolean m_20160_() { return !passengers.isEmpty(); }
    public final List<Entity> m_20197_() { return List.copyOf(passengers); }

    public boolean m_20329_(Entity vehicle) {
        if (vehicle == this.vehicle || vehicle == this) return false;
        for (Entity e = vehicle; e.vehicle != null; e = e.vehicle) if (e.vehicle == this) return false;
        // There is no boarding cooldown here, and one passenger per vehicle is fixed rather than
        // left to an overridable check as in Minecraft.
        if (m_6144_() || !vehicle.passengers.isEmpty()) return false;
        if (m_20159_()) m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.positionRider(this);
        return true;
    }

    public void m_8127_() {
        if (vehicle != null) {
            Entity old = vehicle;
            vehicle = null;
            old.passengers.remove(this);
        }
    }

    public void m_20153_() { for (int i = passengers.size() - 1; i >= 0; i--) passengers.get(i).m_8127_(); }

    public double m_6048_() { return f_19815_.height * 0.75; }

    public double getMyRidingOffset() { return 0.0; }

    public void positionRider(Entity passenger) {
        if (passengers.contains(passenger))
            passenger.m_6034_(m_20185_(), m_20186_() + m_6048_() + passenger.getMyRidingOffset(), m_20189_());
    }

    public Vec3 m_7688_(LivingEntity passenger) { return new Vec3(m_20185_(), m_20191_().f_82292_, m_20189_()); }

    // removal

    public boolean m_213877_() { return removalReason != null; }
    public boolean m_6084_() { return !m_213877_(); }

    public final void m_142467_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        if (reason.shouldDestroy()) m_8127_();
        m_20197_().forEach(Entity::m_8127_);
        f_19853_.entityRemoved(this);
    }

    public void m_146870_() { m_142467_(RemovalReason.DISCARDED); }

    public boolean m_142391_() {
        if (removalReason != null && !removalReason.shouldSave()) return false;
        if (m_20159_()) return false;
        return !m_20160_() || passengers.size() != 1 || !(passengers.get(0) instanceof Player);
    }

    // saving

    public boolean m_20086_(CompoundTag tag) {
        if (removalReason != null && !removalReason.shouldSave()) return false;
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
        if (key == null) return false;
        tag.m_128359_("id", key.toString());
        m_20240_(tag);
        return true;
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        // Saves only these fields, while Minecraft also saves fire, air, portal cooldown, custom
        // name, silent flag, tags and more.
        tag.m_128365_("Pos", doubles(m_20185_(), m_20186_(), m_20189_()));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        ListTag rotation = new ListTag();
        rotation.add(new FloatTag(yRot));
        rotation.add(new FloatTag(xRot));
        tag.m_128365_("Rotation", rotation);
        tag.m_128350_("FallDistance", fallDistance);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128362_("UUID", uuid);
        if (m_20068_()) tag.m_128379_("NoGravity", true);
        m_7380_(tag);
        if (m_20160_()) {
            ListTag list = new ListTag();
            for (Entity p : passengers) {
                CompoundTag t = new CompoundTag();
                if (p.m_20086_(t)) list.add(t);
            }
            if (!list.isEmpty()) tag.m_128365_("Passengers", list);
        }
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", Tag.TAG_DOUBLE), motion = tag.m_128437_("Motion", Tag.TAG_DOUBLE), rot = tag.m_128437_("Rotation", Tag.TAG_FLOAT);
        // Values are taken as read here, while Minecraft zeroes motion components above 10, clamps
        // positions and throws on non-finite ones.
        if (motion.size() == 3) deltaMovement = new Vec3(num(motion, 0), num(motion, 1), num(motion, 2));
        if (pos.size() == 3) setPosRaw(num(pos, 0), num(pos, 1), num(pos, 2));
        if (rot.size() == 2) {
            m_146922_((float) num(rot, 0));
            setXRot((float) num(rot, 1));
        }
        fallDistance = tag.m_128457_("FallDistance");
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        m_20242_(tag.m_128471_("NoGravity"));
        m_20011_(m_142242_());
        m_7378_(tag);
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(new DoubleTag(v));
        return list;
    }

    private static double num(ListTag list, int i) { return ((NumericTag) list.get(i)).getAsNumber().doubleValue(); }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + type + ", id " + id + ", " + f_19825_ + "]"; }
}
