/** Stand-in for Minecraft's LevelTicks: a level's scheduled ticks, due by game time then order of scheduling. */
package net.minecraft.world.ticks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.LongSupplier;
import net.minecraft.core.BlockPos;

public class LevelTicks<T> implements LevelTickAccess<T> {
    public record Scheduled<T>(BlockPos pos, T type, long triggerTick, long order) {}

    private final LongSupplier gameTime;
    private final List<Scheduled<T>> pending = new ArrayList<>();
    private long order;

    public LevelTicks(LongSupplier gameTime) { this.gameTime = gameTime; }

    @Override
    public void schedule(BlockPos pos, T type, int delay) {
        if (!m_183582_(pos, type)) pending.add(new Scheduled<>(pos.m_7949_(), type, gameTime.getAsLong() + delay, order++));
    }

    @Override
    public boolean m_183582_(BlockPos pos, T type) {
        for (Scheduled<T> s : pending) if (s.type == type && s.pos.equals(pos)) return true;
        return false;
    }

    /** Removes the ticks due at the current game time, then runs them in order. */
    public void runDue(BiConsumer<BlockPos, T> runner) {
        long now = gameTime.getAsLong();
        List<Scheduled<T>> due = new ArrayList<>();
        for (Scheduled<T> s : pending) if (s.triggerTick <= now) due.add(s);
        pending.removeAll(due);
        // Due ticks sort by trigger tick then scheduling order, with no cap on how many run;
        // Minecraft also sorts by priority between these and caps the count per tick.
        due.sort(Comparator.comparingLong((Scheduled<T> s) -> s.triggerTick).thenComparingLong(s -> s.order));
        for (Scheduled<T> s : due) runner.accept(s.pos, s.type);
    }
}
