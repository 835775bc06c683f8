/** Stand-in for Minecraft's AbstractCandleBlock: only what the mod calls. */
package net.minecraft.world.level.block;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractCandleBlock extends Block {
    public static final BooleanProperty f_151895_ = BlockStateProperties.f_61443_;

    protected AbstractCandleBlock(BlockBehaviour.Properties properties) { super(properties); }

    protected abstract Iterable<Vec3> m_142199_(BlockState state);

    protected boolean m_142595_(BlockState state) { return !state.m_61143_(f_151895_); }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (!state.m_61143_(f_151895_)) return;
        for (Vec3 o : m_142199_(state)) {
            double x = pos.m_123341_() + o.f_82479_, y = pos.m_123342_() + o.f_82480_, z = pos.m_123343_() + o.f_82481_;
            float roll = random.m_188501_();
            if (roll < 0.3F) {
                level.m_7106_(ParticleTypes.f_123762_, x, y, z, 0.0, 0.0, 0.0);
                if (roll < 0.17F) {
                    level.m_7785_(x + 0.5, y + 0.5, z + 0.5, SoundEvents.f_144096_, SoundSource.BLOCKS,
                            1.0F + random.m_188501_(), random.m_188501_() * 0.7F + 0.3F, false);
                }
            }
            level.m_7106_(ParticleTypes.f_175834_, x, y, z, 0.0, 0.0, 0.0);
        }
    }

    public static void m_151899_(@Nullable Player player, BlockState state, LevelAccessor level, BlockPos pos) {
        level.m_7731_(pos, state.m_61124_(f_151895_, false), 11);
        // Smoke appears only when the accessor is a Level, whereas Minecraft adds it through any
        // LevelAccessor.
        if (state.m_60734_() instanceof AbstractCandleBlock candle && level instanceof Level l) {
            for (Vec3 o : candle.m_142199_(state)) {
                l.m_7106_(ParticleTypes.f_123762_, pos.m_123341_() + o.f_82479_, pos.m_123342_() + o.f_82480_,
                        pos.m_123343_() + o.f_82481_, 0.0, 0.1, 0.0);
            }
        }
        level.m_5594_(null, pos, SoundEvents.f_144098_, SoundSource.BLOCKS, 1.0F, 1.0F);
        level.m_142346_(player, GameEvent.f_157792_, pos);
    }
}
