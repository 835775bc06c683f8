/*
 * Extends the pot entity with a synced filled flag that starts true and is saved under "Filled";
 * it is cleared when the entity tumbles and cannot be set while tumbled. Player interaction
 * toggles it, by bare hand or by swapping the held f_42447_ and f_42446_ items, with a sound on
 * each change. Damage tips an upright one over, spilling any contents with a sound and particles,
 * and a player hit on a tumbled one drops a WOODEN_BUCKET item. Flag changes go through
 * setFilledWithSound, which does nothing while the level's f_46443_ flag is set.
 */
package mod.gottsch.forge.dungeonblocks.core.entity;

import mod.gottsch.forge.dungeonblocks.core.item.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class BucketEntity extends PotEntity {

    private static final EntityDataAccessor<Boolean> DATA_FILLED;

    public BucketEntity(EntityType<? extends PotEntity> type, Level level) {
        super(type, level, PotMaterial.STONE);
    }

    static {
        DATA_FILLED = SynchedEntityData.m_135353_(BucketEntity.class, EntityDataSerializers.f_135035_);
    }
        
    @Override
    protected void m_8097_() {
        super.m_8097_();
        // New entities start filled; a load keeps this unless the tag has "Filled".
        this.f_19804_.m_135372_(DATA_FILLED, true);
    }

    public boolean isFilled() {
        return this.f_19804_.m_135370_(DATA_FILLED);
    }

    public void setFilled(boolean filled) {
        // A request to fill a tumbled bucket is stored as false.
        this.f_19804_.m_135381_(DATA_FILLED, filled && !this.isTumbled());
    }

    @Override
    public void setTumbled(boolean value) {
        super.setTumbled(value);
        if (value) { // a tumbled bucket holds no water
            this.f_19804_.m_135381_(DATA_FILLED, false);
        }
    }

    @Override
    protected boolean isBreakable() {
        return false;
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        // A tumbled bucket ignores all interaction.
        if (this.isTumbled()) {
            return InteractionResult.PASS;
        }

        ItemStack itemStack = player.m_21120_(hand);
        boolean isCreative = player.m_150110_().f_35937_;
        // Bare hand: a full bucket is emptied with a splash; an empty one refills only for a
        // player with the creative-ability flag f_35937_.
        if (itemStack.m_41619_()) {
            if (this.isFilled()) {
                this.empty();
            } else {
                if (isCreative) {
                    this.fill();
                    return InteractionResult.m_19078_(this.m_9236_().f_46443_);
                }
                return InteractionResult.PASS;
            }
        } else if (itemStack.m_150930_(Items.f_42447_) && !this.isFilled()) {
            this.fill();
            player.m_21008_(hand, ItemUtils.m_41813_(itemStack, player, new ItemStack(Items.f_42446_)));
        } else if (itemStack.m_150930_(Items.f_42446_) && this.isFilled()) {
            this.setFilledWithSound(false, SoundEvents.f_11781_);
            player.m_21008_(hand, ItemUtils.m_41813_(itemStack, player, new ItemStack(Items.f_42447_)));
        } else {
            return InteractionResult.PASS;
        }

        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }

    @Override
    public boolean m_6469_(DamageSource damageSource, float amount) {
        // Ignored damage sources and removed entities report the hit as not taken.
        if (this.m_6673_(damageSource) || this.m_213877_()) {
            return false;
        }
        // While the level's f_46443_ flag is set, the hit is reported as taken but changes
        // nothing.
        if (this.m_9236_().f_46443_) {
            return true;
        }
        if (damageSource.m_7639_() instanceof Player player) {
            // A player with f_35937_ removes the entity outright, with no item drop.
            if (player.m_150110_().f_35937_) {
                this.m_146870_();
                return true;
            }
            if (this.isTumbled()) {
                // Destroy the bucket
                this.m_19983_(new ItemStack(ModItems.WOODEN_BUCKET.get()));
                this.m_146870_();
                return true;
            }
        }
        // Any other hit tips an upright bucket; a tumbled one hit by a non-player stays as it is.
        if (!this.isTumbled()) {
            this.tipOver();
        }
        return true;
    }

    @Override
    protected void tipOver() {
        // Read before super.tipOver() so the pre-tip value decides the spill effects even if that
        // call changes the flag.
        boolean wasFilled = this.isFilled();
        super.tipOver();
        if (wasFilled) {
            // Pitch is 0.9 plus 0.2 times the random value, so it varies on each spill.
            this.m_9236_().m_5594_(null, this.m_20183_(),
                    SoundEvents.f_11778_, SoundSource.BLOCKS,
                    1.0f, 0.9f + this.f_19796_.m_188501_() * 0.2f);
            this.splash();
        }
    }

    private void empty() {
        this.setFilledWithSound(false, SoundEvents.f_11778_);
        this.splash();
    }

    private void fill() {
        this.setFilledWithSound(true, SoundEvents.f_11778_);
    }

    private void setFilledWithSound(boolean filled, SoundEvent sound) {
        // Only the side where f_46443_ is false writes the synced flag and plays the sound.
        if (this.m_9236_().f_46443_) {
            return;
        }
        this.setFilled(filled);
        this.m_9236_().m_5594_(null, this.m_20183_(),
                sound, SoundSource.BLOCKS,
                1.0f, 0.9f + this.f_19796_.m_188501_() * 0.2f);
    }

    private void splash() {
        // Particles are sent only from a ServerLevel: 24 at half the entity's height, spread 0.3
        // horizontally and 0.1 vertically.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123769_,
                    this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5,
                    this.m_20189_(),
                    24, 0.3, 0.1, 0.3, 0.1);
        }
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Applied only when the key is present, after the parent load, and through setFilled, so a
        // tumbled state the parent has already restored forces false.
        if (compound.m_128441_("Filled")) {
            this.setFilled(compound.m_128471_("Filled"));
        }
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128379_("Filled", this.isFilled());
    }
}
