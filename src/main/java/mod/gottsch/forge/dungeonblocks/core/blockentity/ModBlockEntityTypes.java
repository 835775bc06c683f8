/*
 * Declares the mod's block entity types in a deferred register under the dungeonblocks namespace,
 * each tied to the blocks allowed to carry it. The suppliers run only when the register fires, so
 * the ModBlocks entries they call get() on must already be registered by then.
 */
package mod.gottsch.forge.dungeonblocks.core.blockentity;

import mod.gottsch.forge.dungeonblocks.core.block.ModBlocks;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntityTypes {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "dungeonblocks");

    /**
     * Each builder passes null to build as its data-fixer type, so no data fixing is attached.
     */
    public static final RegistryObject<BlockEntityType<ChainAnchorBlockEntity>> CHAIN_ANCHOR =
            BLOCK_ENTITY_TYPES.register("chain_anchor", () -> BlockEntityType.Builder.m_155273_(
                    ChainAnchorBlockEntity::new, ModBlocks.CHAIN_ANCHOR.get()).m_58966_(null));

    /** Shared by the iron and the bone large chandelier. */
    public static final RegistryObject<BlockEntityType<LargeChandelierBlockEntity>> LARGE_CHANDELIER =
            BLOCK_ENTITY_TYPES.register("large_chandelier", () -> BlockEntityType.Builder.m_155273_(
                    LargeChandelierBlockEntity::new, ModBlocks.LARGE_CHANDELIER.get(),
                    ModBlocks.LARGE_BONE_CHANDELIER.get()).m_58966_(null));

    /**
     * One type serves both saw trap blocks, as one type serves both large chandeliers.
     */
    public static final RegistryObject<BlockEntityType<SawTrapBlockEntity>> SAW_TRAP =
            BLOCK_ENTITY_TYPES.register("saw_trap", () -> BlockEntityType.Builder.m_155273_(
                    SawTrapBlockEntity::new, ModBlocks.SAW_TRAP.get(), ModBlocks.PATTERN_SAW_TRAP.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<TombDoorBlockEntity>> TOMB_DOOR =
            BLOCK_ENTITY_TYPES.register("tomb_door", () -> BlockEntityType.Builder.m_155273_(
                    TombDoorBlockEntity::new, ModBlocks.TOMB_DOOR.get()).m_58966_(null));

    /**
     * SwingingChainBlockEntity's constructor reads this entry through get(), so it must be
     * registered before any swinging chain block entity is created.
     */
    public static final RegistryObject<BlockEntityType<SwingingChainBlockEntity>> SWINGING_CHAIN =
            BLOCK_ENTITY_TYPES.register("swinging_chain", () -> BlockEntityType.Builder.m_155273_(
                    SwingingChainBlockEntity::new, ModBlocks.SWINGING_CHAIN.get()).m_58966_(null));
}
