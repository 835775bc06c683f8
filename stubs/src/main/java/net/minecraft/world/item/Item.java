/** Stand-in for Minecraft's Item: only what the mod calls. */
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    public static final Map<Block, Item> f_41373_ = new HashMap<>();

    private final int maxStackSize, maxDamage;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
    }

    @Override public Item m_5456_() { return this; }

    public InteractionResult m_6225_(UseOnContext ctx) { return InteractionResult.PASS; }

    public boolean m_5812_(ItemStack stack) { return false; }

    public final int m_41462_() { return maxDamage; }

    public int getMaxStackSize() { return maxStackSize; }

    /** Forge's IForgeItem.canPerformAction. */
    public boolean canPerformAction(ItemStack stack, ToolAction action) { return false; }

    /** Stand-in: whether this item harvests a block that needs the correct tool (no tool in the stand-in does). */
    public boolean isCorrectToolForDrops(BlockState state) { return false; }

    /** Called when the item breaks a block (tools lose durability). */
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) { return false; }

    @Override
    public String toString() { ResourceLocation id = ForgeRegistries.ITEMS.getKey(this); return id != null ? id.m_135815_() : "unregistered_item"; }

    public static class Properties {
        int maxStackSize = 64, maxDamage;

        public Properties m_41487_(int maxStackSize) {
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties m_41503_(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }
    }
}
