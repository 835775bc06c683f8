/** Stand-in for Minecraft's LivingEntity: only what the mod calls. */
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};
    protected float maxHealth = 20.0F;
    private float health = maxHealth;
    private float lastHurt;
    public int invulnerableTime, deathTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        blocksBuilding = true;
    }

    @Override protected void m_8097_() {}

    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }

    public void m_21008_(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }

    public void m_21190_(InteractionHand hand) { m_9236_().broadcastEntityEvent(this, (byte) (hand == InteractionHand.MAIN_HAND ? 47 : 48)); }

    public float m_21223_() { return health; }

    public void m_21153_(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }

    public final float m_21233_() { return maxHealth; }

    public boolean m_21224_() { return m_21223_() <= 0.0F; }

    @Override public boolean m_6084_() { return !m_213877_() && m_21223_() > 0.0F; }

    /** Health logic: 20 ticks of invulnerability after a hit, during which only a larger hit does its extra damage. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        boolean took;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            m_21153_(m_21223_() - (amount - lastHurt));
            lastHurt = amount;
            took = false;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            // The amount goes straight to health, with none of the armor, enchantment or
            // absorption reduction that Minecraft applies first.
            m_21153_(m_21223_() - amount);
            took = true;
        }
        m_146852_(GameEvent.f_223706_, source.m_7639_());
        if (m_21224_()) die(source);
        return took;
    }

    protected void die(DamageSource source) { m_146852_(GameEvent.f_223707_, source.m_7639_()); }

    @Override
    public void baseTick() {
        super.baseTick();
        if (invulnerableTime > 0) invulnerableTime--;
        if (m_21224_() && !m_213877_() && ++deathTime >= 20 && !(this instanceof net.minecraft.world.entity.player.Player)) m_142467_(RemovalReason.KILLED);
    }

    /** Leaving a vehicle puts the entity where the vehicle says (server side). */
    @Override
    public void m_8127_() {
        Entity vehicle = m_20202_();
        super.m_8127_();
        if (vehicle != null && vehicle != m_20202_() && !m_9236_().f_46443_) {
            Vec3 to = m_213877_() ? m_20182_() : !vehicle.m_213877_() ? vehicle.m_7688_(this) : new Vec3(m_20185_(), Math.max(m_20186_(), vehicle.m_20186_()), m_20189_());
            m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        }
    }

    /**
     * Only Health is saved and read back, while Minecraft also stores fields such as HurtTime,
     * DeathTime and attributes.
     */
    @Override
    protected void m_7380_(CompoundTag tag) { tag.m_128350_("Health", m_21223_()); }

    @Override
    protected void m_7378_(CompoundTag tag) { if (tag.m_128425_("Health", 99)) m_21153_(tag.m_128457_("Health")); }
}
