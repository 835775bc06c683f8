/** Stand-in for Minecraft's Items: only what the mod calls. */
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_41905_ = block("stone", Blocks.f_50069_);
    public static final Item f_42000_ = block("torch", Blocks.f_50081_);
    public static final Item f_42053_ = block("soul_torch", Blocks.f_50139_);
    public static final Item f_42778_ = block("lantern", Blocks.f_50681_);
    public static final Item f_42779_ = block("soul_lantern", Blocks.f_50682_);
    public static final Item f_42384_ = register("iron_shovel", new Item(new Item.Properties().m_41503_(250)) {
        // Minecraft's shovel also answers true for SHOVEL_FLATTEN; this one answers true only for
        // SHOVEL_DIG.
        @Override public boolean canPerformAction(ItemStack stack, ToolAction action) { return action == ToolActions.SHOVEL_DIG; }

        @Override public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
            if (!level.f_46443_ && state.m_60734_().props().destroyTime != 0.0F) stack.m_41622_(1, miner, e -> e.m_21190_(net.minecraft.world.InteractionHand.MAIN_HAND));
            return true;
        }
    });
    public static final Item f_42409_ = register("flint_and_steel", new Item(new Item.Properties().m_41503_(64)));
    public static final Item f_42446_ = register("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42447_ = register("water_bucket", new Item(new Item.Properties().m_41487_(1)));
    public static final Item f_42499_ = register("bone_meal", new Item(new Item.Properties()));
    public static final Item f_42500_ = register("bone", new Item(new Item.Properties()));
    public static final Item f_42574_ = register("shears", new Item(new Item.Properties().m_41503_(238)));
    public static final Item f_42587_ = register("gold_nugget", new Item(new Item.Properties()));
    public static final Item f_42613_ = register("fire_charge", new Item(new Item.Properties()));
    public static final Item f_42616_ = register("emerald", new Item(new Item.Properties()));

    static {
        Item.f_41373_.put(Blocks.f_50016_, f_41852_);
        block("chain", Blocks.f_50184_);
        block("terracotta", Blocks.f_50352_);
        block("bone_block", Blocks.f_50453_);
        block("iron_bars", Blocks.f_50183_);
    }

    private static Item block(String id, Block block) { return register(id, new BlockItem(block, new Item.Properties())); }

    private static Item register(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}
