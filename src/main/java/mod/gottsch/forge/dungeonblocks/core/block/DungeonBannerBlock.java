/*
 * Adds nothing of its own; all behaviour comes from TallPropBlock with the properties given.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * A tall banner prop.
 */
public class DungeonBannerBlock extends TallPropBlock {

    public DungeonBannerBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
