/** Stand-in for Minecraft's Containers: only what the mod calls. */
package net.minecraft.world;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    /** Spawns the stack as item entities of 10-30 at a random spot in the block cell, with a small upward-biased push; empties the stack. */
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        RandomSource r = level.f_46441_;
        double w = ItemEntity.TYPE.m_20678_(), room = 1.0 - w, half = w / 2.0;
        double px = Math.floor(x) + r.m_188500_() * room + half, py = Math.floor(y) + r.m_188500_() * room, pz = Math.floor(z) + r.m_188500_() * room + half;
        while (!stack.m_41619_()) {
            ItemEntity item = new ItemEntity(level, px, py, pz, stack.split(r.m_188503_(21) + 10));
            item.m_20334_(triangle(r, 0.0), triangle(r, 0.2), triangle(r, 0.0));
            level.m_7967_(item);
        }
    }

    private static double triangle(RandomSource r, double mean) { return mean + 0.11485000171139836 * (r.m_188500_() - r.m_188500_()); }
}
