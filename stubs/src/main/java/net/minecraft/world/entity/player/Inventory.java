/** Stand-in for Minecraft's Inventory: only what the mod calls. */
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public int selected;

    public ItemStack getSelected() { return items.get(selected); }

    public boolean contains(ItemStack stack) {
        for (ItemStack s : items) if (!s.m_41619_() && ItemStack.isSameItemSameTags(s, stack)) return true;
        return false;
    }

    /** Merges into matching stacks, then the first empty slot; false if some is left over. */
    public boolean add(ItemStack stack) {
        // This returns true only when the whole stack fits, whereas Minecraft's Inventory.add
        // returns true once any part of it is taken.
        if (stack.m_41619_()) return false;
        for (ItemStack s : items) {
            if (stack.m_41619_()) break;
            if (!s.m_41619_() && ItemStack.isSameItemSameTags(s, stack) && s.m_41613_() < s.getMaxStackSize()) {
                int moved = Math.min(stack.m_41613_(), s.getMaxStackSize() - s.m_41613_());
                s.m_41764_(s.m_41613_() + moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.m_41619_(); i++)
            if (items.get(i).m_41619_()) {
                items.set(i, stack.m_41777_());
                stack.m_41764_(0);
            }
        return stack.m_41619_();
    }
}
