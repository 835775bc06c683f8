/** Stand-in for Minecraft's LevelAccessor: only what the mod calls. */
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.ticks.LevelTickAccess;

public interface LevelAccessor extends LevelReader, LevelWriter, EntityGetter {
    LevelTickAccess<Block> m_183326_();

    /** Stand-in: the scheduled fluid ticks (kept, not run). */
    LevelTickAccess<Fluid> fluidTicks();

    default void m_186460_(BlockPos pos, Block block, int delay) { m_183326_().schedule(pos, block, delay); }

    default void m_186469_(BlockPos pos, Fluid fluid, int delay) { fluidTicks().schedule(pos, fluid, delay); }

    RandomSource m_213780_();

    /**
     * Null here unless a subclass overrides it; Minecraft's server levels give their server.
     */
    @Nullable
    default MinecraftServer m_7654_() { return null; }

    void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    void m_5898_(@Nullable Player except, int type, BlockPos pos, int data);

    void m_220400_(@Nullable Entity entity, GameEvent event, Vec3 pos);

    default void m_142346_(@Nullable Entity entity, GameEvent event, BlockPos pos) { m_220400_(entity, event, Vec3.m_82512_(pos)); }

    default void m_6289_(BlockPos pos, Block block) {}

    default void m_213683_(Direction dir, BlockState state, BlockPos pos, BlockPos neighborPos, int flags, int recursionLeft) {
        // recursionLeft is dropped here, so Minecraft's shrinking depth limit is not passed on to
        // updateOrDestroy.
        BlockState old = m_8055_(pos);
        Block.m_49902_(old, old.m_60728_(dir, state, this, pos, neighborPos), this, pos, flags);
    }
}
