/*
 * Registers the mod's standalone items: two chain items that differ only in ChainSize, the
 * skeleton remains item, and a plain wooden bucket item.
 */
package mod.gottsch.forge.dungeonblocks.core.item;

import mod.gottsch.forge.dungeonblocks.core.block.ChainSize;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's own items. The block items are added to {@link #ITEMS} by ModBlocks as each block is
 * registered.
 */
public class ModItems {
    /**
     * Shared with ModBlocks, so block items and these items go into one register, which has to be
     * attached to the mod event bus.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "dungeonblocks");

    /**
     * The size passed here is what an anchor records for the link. ChainTest expects GIANT after
     * joining with this item.
     */
    public static final RegistryObject<Item> GIANT_CHAIN = ITEMS.register("giant_chain",
            () -> new ChainItem(new Item.Properties(), ChainSize.GIANT));
    public static final RegistryObject<Item> MEDIUM_CHAIN = ITEMS.register("medium_chain",
            () -> new ChainItem(new Item.Properties(), ChainSize.MEDIUM));
    public static final RegistryObject<Item> SKELETON_REMAINS = ITEMS.register("skeleton_remains",
            () -> new SkeletonRemainsItem(new Item.Properties()));
    /** What a broken wooden bucket entity drops. */
    public static final RegistryObject<Item> WOODEN_BUCKET = ITEMS.register("wooden_bucket",
            () -> new Item(new Item.Properties()));
}
