/*
 * Declares every block of the mod as a deferred registration. Each field runs through register in
 * class-initialisation order, which also registers a same-named BlockItem and records the pair in
 * MAP, so MAP iterates in field order. The suppliers run later, when the registry events fire.
 * Each one builds its properties afresh from a material helper at the bottom, so every block gets
 * its own Properties object. The outlines for the hanging fixtures are built up front as
 * constants.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import mod.gottsch.forge.dungeonblocks.core.item.ModItems;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Every block of the mod. Each block in {@link #MAP} gets a block item of the same name; the
 * skeleton is registered outside the map with its own item.
 */
public class ModBlocks {
    /**
     * This uses the mod id as a literal, so it must equal DungeonBlocks.MODID for the names to
     * land in the mod's namespace.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "dungeonblocks");

    /** Each block with its item, in registration order. */
    public static final Map<RegistryObject<Block>, RegistryObject<Item>> MAP = new LinkedHashMap<>();

    /** Small hanging shapes: a bowl or lantern body with the chain above it. */
    private static final VoxelShape CENSER_SHAPE = Shapes.m_83110_(
            Block.m_49796_(5, 2, 5, 11, 7, 11), Block.m_49796_(7, 7, 7, 9, 16, 9));
    /**
     * Three stacked boxes: a 6-wide body from y 1 to 8, a 4-wide neck up to 10, and a 2-wide chain
     * up to the top at 16.
     */
    private static final VoxelShape LANTERN_SHAPE = Shapes.m_83124_(
            Block.m_49796_(5, 1, 5, 11, 8, 11), Block.m_49796_(6, 8, 6, 10, 10, 10), Block.m_49796_(7, 10, 7, 9, 16, 9));
    /**
     * 8 wide on x and 4 deep on z, hanging from y 2 to the top.
     */
    private static final VoxelShape MANACLES_SHAPE = Block.m_49796_(4, 2, 6, 12, 16, 10);
    /**
     * A 4 by 4 column from y 3 to the top.
     */
    private static final VoxelShape MEAT_HOOK_SHAPE = Block.m_49796_(6, 3, 6, 10, 16, 10);

    // floors and walls
    public static final RegistryObject<Block> PATTERN_TILE = register("pattern_tile", () -> new PatternTileBlock(stone()));
    /**
     * The floor and wall blocks use stone() without m_60955_, unlike most of the props below.
     */
    public static final RegistryObject<Block> STACKED_PATTERN_TILE = register("stacked_pattern_tile", () -> new StackedPatternTileBlock(stone()));
    public static final RegistryObject<Block> FACING_PATTERN_TILE = register("facing_pattern_tile", () -> new FacingPatternTileBlock(stone()));
    public static final RegistryObject<Block> RITUAL_CIRCLE = register("ritual_circle", () -> new RitualCircleBlock(stone()));
    public static final RegistryObject<Block> WALL_PATTERN = register("wall_pattern", () -> new WallPatternBlock(stone()));
    public static final RegistryObject<Block> CRUMBLING_BONE_WALL = register("crumbling_bone_wall", () -> new CrumblingBoneWallBlock(bone()));
    public static final RegistryObject<Block> CRUMBLING_FLOOR = register("crumbling_floor", () -> new CrumblingFloorBlock(stone()));
    public static final RegistryObject<Block> SAW_TRAP = register("saw_trap", () -> new SawTrapBlock(stone()));
    public static final RegistryObject<Block> PATTERN_SAW_TRAP = register("pattern_saw_trap", () -> new PatternSawTrapBlock(stone()));

    // props
    public static final RegistryObject<Block> ALTAR = register("altar", () -> new AltarBlock(stone().m_60955_()));
    public static final RegistryObject<Block> BONE_PILE = register("bone_pile", () -> new BonePileBlock(bone().m_60955_()));
    /**
     * Light-giving blocks take their light from a value or function on the block class itself, so
     * the light rules stay beside the state they read.
     */
    public static final RegistryObject<Block> BRAZIER = register("brazier",
            () -> new BrazierBlock(metal().m_60955_().m_60953_(BrazierBlock.LIGHT_EMISSION)));
    public static final RegistryObject<Block> CANDLE_CLUSTER = register("candle_cluster",
            () -> new CandleClusterBlock(candle().m_60955_().m_60953_(CandleClusterBlock.LIGHT_EMISSION)));
    public static final RegistryObject<Block> LARGE_CANDLE = register("large_candle",
            () -> new LargeCandleBlock(candle().m_60955_().m_60953_(LargeCandleBlock.LIGHT_EMISSION)));
    public static final RegistryObject<Block> HUGE_CANDLE = register("huge_candle",
            () -> new HugeCandleBlock(candle().m_60955_().m_60953_(HugeCandleBlock.LIGHT_EMISSION)));
    public static final RegistryObject<Block> SKULL_CANDLE = register("skull_candle",
            () -> new SkullCandleBlock(bone().m_60955_().m_60953_(SkullCandleBlock.LIGHT_EMISSION)));
    /**
     * The niche's light comes from a method reference, so it can vary with the block's state.
     */
    public static final RegistryObject<Block> CATACOMB_NICHE = register("catacomb_niche",
            () -> new CatacombNicheBlock(stone().m_60955_().m_60953_(CatacombNicheBlock::lightOf)));
    public static final RegistryObject<Block> CHAIN_ANCHOR = register("chain_anchor", () -> new ChainAnchorBlock(metal()));

    // chandeliers
    public static final RegistryObject<Block> CHANDELIER = register("chandelier",
            () -> new ChandelierBlock(metal().m_60955_().m_60953_(ChandelierBlock.LIGHT_EMISSION)));
    /**
     * All the chandeliers, iron or bone, share ChandelierBlock.LIGHT_EMISSION.
     */
    public static final RegistryObject<Block> BONE_CHANDELIER = register("bone_chandelier",
            () -> new BoneChandelierBlock(bone().m_60955_().m_60953_(ChandelierBlock.LIGHT_EMISSION)));
    public static final RegistryObject<Block> MEDIUM_CHANDELIER = register("medium_chandelier",
            () -> new MediumChandelierBlock(metal().m_60955_().m_60953_(ChandelierBlock.LIGHT_EMISSION)));
    public static final RegistryObject<Block> MEDIUM_BONE_CHANDELIER = register("medium_bone_chandelier",
            () -> new MediumBoneChandelierBlock(bone().m_60955_().m_60953_(ChandelierBlock.LIGHT_EMISSION)));
    /**
     * One class serves both large chandeliers; the outline and wick data passed in are all that
     * set the iron and bone variants apart.
     */
    public static final RegistryObject<Block> LARGE_CHANDELIER = register("large_chandelier",
            () -> new LargeChandelierBlock(metal().m_60955_().m_60953_(ChandelierBlock.LIGHT_EMISSION),
                    LargeChandelierBlock.IRON_SHAPE, LargeChandelierBlock.IRON_WICKS));
    public static final RegistryObject<Block> LARGE_BONE_CHANDELIER = register("large_bone_chandelier",
            () -> new LargeChandelierBlock(bone().m_60955_().m_60953_(ChandelierBlock.LIGHT_EMISSION),
                    LargeChandelierBlock.BONE_SHAPE, LargeChandelierBlock.BONE_WICKS));

    public static final RegistryObject<Block> DUCKBOARD = register("duckboard", () -> new DuckboardBlock(wood().m_60955_()));
    /**
     * Both facades share FacadeShapeBlock and differ only in DecorType, so their outlines differ
     * only in slab depth.
     */
    public static final RegistryObject<Block> BONE_FACADE = register("bone_facade",
            () -> new FacadeShapeBlock(bone().m_60955_(), DecorType.BONES));
    public static final RegistryObject<Block> SKULL_FACADE = register("skull_facade",
            () -> new FacadeShapeBlock(bone().m_60955_(), DecorType.SKULLS));

    // hanging fixtures
    public static final RegistryObject<Block> FIRE_BASKET = register("fire_basket",
            () -> new FireBasketBlock(metal().m_60955_().m_60953_(FireBasketBlock.LIGHT_EMISSION)));
    public static final RegistryObject<Block> HANGING_OIL_LAMP = register("hanging_oil_lamp",
            () -> new HangingOilLampBlock(lantern().m_60955_().m_60953_(HangingOilLampBlock.LIGHT_EMISSION)));
    /**
     * Unlike the dungeon lantern below, no light level is given here, so lighting the censer
     * changes its smoke but not its properties.
     */
    public static final RegistryObject<Block> CENSER = register("censer",
            () -> new CenserBlock(lantern().m_60955_(), CENSER_SHAPE));
    /**
     * The lantern reuses CenserBlock, so it lights, snuffs and smokes the same way, and its light
     * follows LIT: 15 when lit, 0 otherwise.
     */
    public static final RegistryObject<Block> DUNGEON_LANTERN = register("dungeon_lantern",
            () -> new CenserBlock(lantern().m_60955_().m_60953_(state -> state.m_61143_(CenserBlock.LIT) ? 15 : 0),
                    LANTERN_SHAPE));
    /**
     * The manacles and the meat hook are plain HangingFixtureBlocks, told apart only by outline.
     */
    public static final RegistryObject<Block> MANACLES = register("manacles",
            () -> new HangingFixtureBlock(metal().m_60955_(), MANACLES_SHAPE));
    public static final RegistryObject<Block> MEAT_HOOK = register("meat_hook",
            () -> new HangingFixtureBlock(metal().m_60955_(), MEAT_HOOK_SHAPE));
    public static final RegistryObject<Block> WALL_RING = register("wall_ring", () -> new WallRingBlock(metal().m_60955_()));

    // doors
    public static final RegistryObject<Block> IRON_BARS_DOOR = register("iron_bars_door", () -> new IronBarsDoorBlock(metal().m_60955_()));
    public static final RegistryObject<Block> TALL_DOOR = register("tall_door",
            () -> new TallDoorBlock(wood().m_60955_(), BlockSetType.f_271198_, 3));
    public static final RegistryObject<Block> TOMB_DOOR = register("tomb_door", () -> new TombDoorBlock(stone().m_60955_()));

    // tall props
    public static final RegistryObject<Block> IRON_MAIDEN = register("iron_maiden", () -> new IronMaidenBlock(metal().m_60955_()));
    public static final RegistryObject<Block> DUNGEON_BANNER = register("dungeon_banner", () -> new DungeonBannerBlock(wood().m_60955_()));
    public static final RegistryObject<Block> TALL_PROP = register("tall_prop", () -> new TallPropBlock(stone().m_60955_()));

    // furniture and the rest
    public static final RegistryObject<Block> OFFERING_BOWL = register("offering_bowl",
            () -> new OfferingBowlBlock(stone().m_60955_().m_60953_(OfferingBowlBlock.LIGHT_EMISSION)));
    public static final RegistryObject<Block> SHELF = register("shelf", () -> new ShelfBlock(wood().m_60955_()));
    public static final RegistryObject<Block> SLAB_TABLE = register("slab_table", () -> new SlabTableBlock(stone().m_60955_()));
    /**
     * The soul vent is the only light-giving block here without m_60955_.
     */
    public static final RegistryObject<Block> SOUL_VENT = register("soul_vent",
            () -> new SoulVentBlock(stone().m_60953_(SoulVentBlock.LIGHT_EMISSION)));
    /**
     * The properties are built inline rather than by a helper, so no sound type is set on them.
     */
    public static final RegistryObject<Block> STAINED_GLASS_WINDOW = register("stained_glass_window",
            () -> new StainedGlassWindowBlock(BlockBehaviour.Properties.m_284310_().m_60978_(0.3F).m_60955_()));
    public static final RegistryObject<Block> STONE_BENCH = register("stone_bench", () -> new StoneBenchBlock(stone().m_60955_()));
    /**
     * The light comes from a method reference, so the chain's light can follow its state.
     */
    public static final RegistryObject<Block> SWINGING_CHAIN = register("swinging_chain",
            () -> new SwingingChainBlock(metal().m_60955_().m_60953_(SwingingChainBlock::lightEmission)));
    public static final RegistryObject<Block> GIBBET = register("gibbet", () -> new GibbetBlock(metal().m_60955_()));
    public static final RegistryObject<Block> TORTURE_RACK = register("torture_rack", () -> new TortureRackBlock(wood().m_60955_()));
    public static final RegistryObject<Block> TAPESTRY = register("tapestry", () -> new TapestryBlock(wood().m_60955_()));
    public static final RegistryObject<Block> RUBBLE_SCATTER = register("rubble_scatter", () -> new RubbleScatterBlock(stone().m_60955_()));

    /** Kept out of MAP: its loot table is added on its own. */
    public static final RegistryObject<Block> SKELETON = BLOCKS.register("skeleton", () -> new SkeletonBlock(bone().m_60955_()));
    /**
     * SKELETON.get() sits inside the supplier, so the block is looked up only when the item is
     * created, after blocks exist.
     */
    public static final RegistryObject<Item> SKELETON_ITEM = ModItems.ITEMS.register("skeleton",
            () -> new BlockItem(SKELETON.get(), new Item.Properties()));

    /**
     * Registers a block and its block item under the same name and adds the pair to MAP.
     */
    private static RegistryObject<Block> register(String name, Supplier<Block> block) {
        // MAP is declared above every field that calls this method, so it already exists at the
        // first put; moved below them, it would still be null during class initialisation.
        RegistryObject<Block> registered = BLOCKS.register(name, block);
        // registered.get() is deferred inside the lambda, because calling it here, while the class
        // loads, would come before the block is registered.
        MAP.put(registered, ModItems.ITEMS.register(name, () -> new BlockItem(registered.get(), new Item.Properties())));
        return registered;
    }

    /**
     * Every helper returns a new Properties object on each call, so the m_60955_ and light
     * settings chained in one supplier never reach another block.
     */
    private static BlockBehaviour.Properties stone() {
        return BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F).m_60918_(SoundType.f_56742_);
    }

    private static BlockBehaviour.Properties bone() {
        return BlockBehaviour.Properties.m_284310_().m_60978_(2.0F).m_60918_(SoundType.f_56724_);
    }

    private static BlockBehaviour.Properties metal() {
        return BlockBehaviour.Properties.m_284310_().m_60913_(5.0F, 6.0F).m_60918_(SoundType.f_56728_);
    }

    private static BlockBehaviour.Properties lantern() {
        return BlockBehaviour.Properties.m_284310_().m_60978_(3.5F).m_60918_(SoundType.f_56762_);
    }

    private static BlockBehaviour.Properties wood() {
        return BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 3.0F).m_60918_(SoundType.f_56736_);
    }

    /**
     * The only helper that sets no sound type, so candles keep whatever m_284310_ starts with.
     */
    private static BlockBehaviour.Properties candle() {
        return BlockBehaviour.Properties.m_284310_().m_60978_(0.5F);
    }
}
