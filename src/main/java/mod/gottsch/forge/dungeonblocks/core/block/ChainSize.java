/*
 * Lists the chain sizes, each with a link model, link spacing and item, and maps an integer id
 * back to a size.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import java.util.function.Supplier;

import mod.gottsch.forge.dungeonblocks.core.item.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * The sizes of chain that can be strung between anchors.
 */
public enum ChainSize {
    GIANT("giant_chain_link", 0.625d, () -> ModItems.GIANT_CHAIN.get()),
    MEDIUM("medium_chain_link", 0.375d, () -> ModItems.MEDIUM_CHAIN.get());

    private final ResourceLocation linkModel;
    private final double pitch;
    /**
     * Deferred so the enum reads ModItems only when getItem is called.
     */
    private final Supplier<Item> item;

    ChainSize(String linkModel, double pitch, Supplier<Item> item) {
        // Resolves to the dungeonblocks namespace under block/, such as
        // dungeonblocks:block/giant_chain_link.
        this.linkModel = new ResourceLocation("dungeonblocks", "block/" + linkModel);
        this.pitch = pitch;
        this.item = item;
    }

    public ResourceLocation getLinkModel() {
        return linkModel;
    }

    /** The distance between consecutive links. */
    public double getPitch() {
        return pitch;
    }

    public Item getItem() {
        return item.get();
    }

    public static ChainSize byId(int id) {
        ChainSize[] values = values();
        // Ids are ordinals; out-of-range ids, such as -1 or 2, fall back to GIANT.
        return id >= 0 && id < values.length ? values[id] : GIANT;
    }
}
