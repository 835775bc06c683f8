/** Stand-in for Minecraft's DismountHelper: only what the mod calls. */
package net.minecraft.world.entity.vehicle;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.CollisionGetter;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class DismountHelper {
    /** The floor at pos (its collision top, or the block below's reaching into pos), if the type's box fits there inside the border. */
    @Nullable
    public static Vec3 m_38441_(EntityType<?> type, CollisionGetter level, BlockPos pos, boolean checkDangerous) {
        // The checkDangerous argument is ignored, so dangerous blocks such as fire or lava are not
        // rejected as they are in Minecraft.
        double floor = top(level, pos);
        if (floor == Double.NEGATIVE_INFINITY) {
            double below = top(level, pos.m_7495_());
            floor = below >= 1.0 ? below - 1.0 : Double.NEGATIVE_INFINITY;
        }
        if (Double.isInfinite(floor) || floor >= 1.0) return null;
        Vec3 at = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + floor, pos.m_123343_() + 0.5);
        AABB box = type.m_20680_().makeBoundingBox(at);
        if (!level.blockCollisionBoxes(box).isEmpty()) return null;
        return level.m_6857_().m_61937_(BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_)) ? at : null;
    }

    private static double top(CollisionGetter level, BlockPos pos) {
        List<AABB> boxes = level.m_8055_(pos).m_60812_(level, pos).m_83299_();
        double top = Double.NEGATIVE_INFINITY;
        for (AABB b : boxes) top = Math.max(top, b.f_82292_);
        return top;
    }
}
