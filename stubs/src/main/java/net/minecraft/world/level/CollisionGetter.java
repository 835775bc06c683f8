/** Stand-in for Minecraft's CollisionGetter: only what the mod calls. */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;

public interface CollisionGetter extends BlockGetter {
    WorldBorder m_6857_();

    /** Stand-in: the block collision boxes (world coordinates) that overlap the box. */
    default List<AABB> blockCollisionBoxes(AABB box) {
        List<AABB> out = new ArrayList<>();
        int x0 = Mth.m_14107_(box.f_82288_ - 1.0E-7) - 1, x1 = Mth.m_14107_(box.f_82291_ + 1.0E-7) + 1;
        int y0 = Mth.m_14107_(box.f_82289_ - 1.0E-7) - 1, y1 = Mth.m_14107_(box.f_82292_ + 1.0E-7) + 1;
        int z0 = Mth.m_14107_(box.f_82290_ - 1.0E-7) - 1, z1 = Mth.m_14107_(box.f_82293_ + 1.0E-7) + 1;
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    for (AABB b : m_8055_(pos).m_60812_(this, pos).m_83299_()) {
                        AABB moved = b.m_82386_(x, y, z);
                        if (moved.m_82381_(box)) out.add(moved);
                    }
                }
        return out;
    }

    // Like noCollision(null, box): only blocks; none of the stand-in's entities can be collided with.
    default boolean m_45772_(AABB box) { return blockCollisionBoxes(box).isEmpty(); }
}
