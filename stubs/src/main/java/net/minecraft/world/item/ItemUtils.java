/** Stand-in for Minecraft's ItemUtils: only what the mod calls. */
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public class ItemUtils {
    /** Creative: result added to the inventory if missing, held kept; else held shrinks by one and result replaces it or goes to the inventory (dropped if full). */
    public static ItemStack m_41813_(ItemStack held, Player player, ItemStack result) {
        if (player.m_150110_().f_35937_) {
            if (!player.m_150109_().contains(result)) player.m_150109_().add(result);
            return held;
        }
        held.m_41774_(1);
        if (held.m_41619_()) return result;
        if (!player.m_150109_().add(result)) player.drop(result);
        return held;
    }
}
