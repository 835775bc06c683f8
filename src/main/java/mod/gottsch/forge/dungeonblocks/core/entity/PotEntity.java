/*
 * Keeps one synched flag, tumbled, which clients see and which the save tag keeps under "Tumbled".
 * A hit goes through m_6469_. The client only answers true. The server either breaks the pot, or
 * sets the flag and plays the sound when isBreakable is false. Breaking runs particles, sound and
 * the type's loot table, then calls m_146870_. The material given at construction picks both the
 * particle block and the sound.
 */
package mod.gottsch.forge.dungeonblocks.core.entity;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * A decorative pot standing in the world. A hit breaks it, scattering crumbs of its material and
 * dropping whatever its type's loot table holds; a pot that is not breakable tips over instead.
 */
public class PotEntity extends Entity {

    /**
     * Shared by every PotEntity. m_8097_ gives it the starting value false, and isTumbled and
     * setTumbled then read and write that same entry.
     */
    private static final EntityDataAccessor<Boolean> DATA_TUMBLED =
            SynchedEntityData.m_135353_(PotEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Number of crumbs in one break burst, spread 0.25 on each axis with a speed of 0.1.
     */
    private static final int BREAK_PARTICLES = 20;

    private final PotMaterial material;

    public PotEntity(EntityType<? extends PotEntity> type, Level level, PotMaterial material) {
        super(type, level);
        this.material = material;
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_TUMBLED, false);
    }

    public boolean isTumbled() {
        return this.f_19804_.m_135370_(DATA_TUMBLED);
    }

    public void setTumbled(boolean value) {
        this.f_19804_.m_135381_(DATA_TUMBLED, value);
    }

    /** Whether a hit breaks the pot rather than tipping it over. */
    protected boolean isBreakable() {
        // Every plain pot breaks. A subclass that returns false makes hits call tipOver instead.
        return true;
    }

    /**
     * Reached only on the server, from m_6469_. The flag syncs to clients and is saved, so a
     * tipped pot stays tipped after a reload.
     */
    protected void tipOver() {
        this.setTumbled(true);
        this.playMaterialSound();
    }

    /** Crumbs of the pot's material, sent from the server from mid-height. */
    protected void spawnBreakParticles(ServerLevel level) {
        // For example, a pot 0.75 tall emits from 0.375 above its feet.
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, this.material.getBlock().m_49966_()),
                this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_(),
                BREAK_PARTICLES, 0.25, 0.25, 0.25, 0.1);
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource damageSource, float amount) {
        // A hit that these two checks reject returns false and leaves the pot unchanged.
        if (this.m_6673_(damageSource) || this.m_213877_()) {
            return false;
        }
        // The client only reports the hit as handled. The server breaks or tips the pot.
        if (this.m_9236_().f_46443_) {
            return true;
        }
        if (this.isBreakable()) {
            // Binds the ServerLevel that the particle and loot calls need.
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                this.spawnBreakParticles(serverLevel);
                this.playMaterialSound();
                this.dropLoot(serverLevel);
            }
            this.m_146870_();
        } else {
            this.tipOver();
        }
        return true;
    }

    /**
     * Rolls the loot table of the pot's type at its position. It is rolled with the block
     * parameters, the pot's material standing in for the broken block.
     */
    private void dropLoot(ServerLevel level) {
        // The table id comes from the pot's own entity type, so each pot type can drop something
        // different.
        LootTable table = level.m_7654_().m_278653_().m_278676_(this.m_6095_().m_20677_());
        LootParams params = new LootParams.Builder(level)
                .m_287286_(LootContextParams.f_81461_, this.material.getBlock().m_49966_())
                .m_287286_(LootContextParams.f_81460_, this.m_20182_())
                .m_287286_(LootContextParams.f_81463_, ItemStack.f_41583_)
                .m_287286_(LootContextParams.f_81455_, this)
                .m_287235_(LootContextParamSets.f_81421_);
        // The roll hands each stack it yields to m_19983_ on this pot.
        table.m_287228_(params, this::m_19983_);
    }

    private void playMaterialSound() {
        // Plays with no excluded player, at full volume. Pitch is 0.9 plus 0.2 times a random
        // float, so a draw of 0.5 gives 1.0.
        this.m_9236_().m_5594_(null, this.m_20183_(),
                this.material.getSound(), SoundSource.BLOCKS,
                1.0f, 0.9f + this.f_19796_.m_188501_() * 0.2f);
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        // The key must match the one m_7380_ writes, or a saved tumbled pot would load upright.
        this.setTumbled(compound.m_128471_("Tumbled"));
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        compound.m_128379_("Tumbled", this.isTumbled());
    }
}
