/** Stand-in for Forge's IForgeBlock: only what the mod calls. */
package net.minecraftforge.common.extensions;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

public interface IForgeBlock {
    private Block self() { return (Block) this; }

    default void onBlockExploded(BlockState state, Level level, BlockPos pos, Explosion explosion) {
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        self().m_7592_(level, pos, explosion);
    }

    /** null: the state's own reaction applies. */
    @Nullable
    default PushReaction getPistonPushReaction(BlockState state) { return null; }

    /**
     * Always null in this stub; Forge's default gives LAVA for lava and DAMAGE_FIRE for a burning
     * state.
     */
    @Nullable
    default BlockPathTypes getBlockPathType(BlockState state, BlockGetter level, BlockPos pos, @Nullable Mob mob) { return null; }
}
