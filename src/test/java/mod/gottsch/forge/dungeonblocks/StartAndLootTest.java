/*
 * Checks that mod start-up registers the mod's blocks, items, block entity types and entity types,
 * with matching lines in Loader.clientLines(). It also checks that the data run's loot tables
 * equal both the committed resources and the tables the server loads, and how those tables behave
 * when blocks are broken. Every count and id set goes through ids, which keeps only the mod's own
 * keys. The break tests use place, which stands a block on an f_50069_ base at (x, 0, 0), and
 * breakAt, which measures drops as a before-and-after difference. JUnit creates a new instance for
 * each test method, so every test starts with its own Game.
 */
package mod.gottsch.forge.dungeonblocks;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import mod.gottsch.forge.dungeonblocks.core.block.*;
import mod.gottsch.forge.dungeonblocks.core.blockentity.client.*;
import mod.gottsch.forge.dungeonblocks.core.entity.BucketEntity;
import mod.gottsch.forge.dungeonblocks.core.entity.PotEntity;
import mod.gottsch.forge.dungeonblocks.core.entity.client.SkeletonRemainsRenderer;
import mod.gottsch.forge.dungeonblocks.datagen.loot.ModBlockLootTables;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.DataRun;
import standin.Game;
import standin.Loader;

class StartAndLootTest {
    static final String NS = "dungeonblocks";
    /**
     * An instance field, so each test gets a fresh level. Tests that reuse one x position still
     * depend on each break leaving that spot clear, because place asserts that the block actually
     * landed.
     */
    final Game game = new Game();

    /**
     * Keeps only keys whose m_135827_ equals NS, so registrations from outside the mod never shift
     * the expected counts.
     */
    static List<ResourceLocation> ids(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(id -> id.m_135827_().equals(NS)).toList();
    }

    /**
     * The missing line doubles as the failure message, so a failed run names the exact
     * registration that was absent.
     */
    static void has(String line) {
        assertTrue(Loader.clientLines().contains(line), line);
    }

    /**
     * Sums the stack sizes of every ItemEntity in the level whose stack matches b's item. Drops
     * left over from earlier breaks are included, which is why breakAt subtracts a before value.
     */
    int dropped(Block b) {
        return game.level.entities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_())
                .filter(s -> s.m_150930_(b.m_5456_())).mapToInt(ItemStack::m_41613_).sum();
    }

    /**
     * Drops caused by this one break: if 2 matching items already lie around and 3 do afterwards,
     * the result is 1. The break itself must also report success.
     */
    int breakAt(BlockPos pos, Block b) {
        int before = dropped(b);
        assertTrue(game.breakBlock(pos));
        return dropped(b) - before;
    }

    /**
     * Sets an f_50069_ block (flag 3) at m_7495_ of (x, 0, 0), clicks its UP face with one b, and
     * asserts b now stands at (x, 0, 0). The block's toString is the failure message.
     */
    BlockPos place(int x, Block b) {
        BlockPos pos = new BlockPos(x, 0, 0);
        game.level.m_7731_(pos.m_7495_(), Blocks.f_50069_.m_49966_(), 3);
        game.place(pos.m_7495_(), Direction.UP, new ItemStack(b));
        assertTrue(game.level.m_8055_(pos).m_60713_(b), b.toString());
        return pos;
    }

    @Test
    void startFillsEveryRegistryAndTheClient() {
        // Block and item of each MAP pair must share the block's id, and the block's item must be
        // a BlockItem pointing back to the same instance. Any other item type fails with a
        // ClassCastException rather than an assertion.
        for (Map.Entry<RegistryObject<Block>, RegistryObject<Item>> e : ModBlocks.MAP.entrySet()) {
            Block b = e.getKey().get();
            assertEquals(e.getKey().getId(), ForgeRegistries.BLOCKS.getKey(b));
            assertEquals(e.getKey().getId(), ForgeRegistries.ITEMS.getKey(e.getValue().get()));
            assertSame(b, ((BlockItem) b.m_5456_()).m_40614_());
        }
        assertSame(ModBlocks.SKELETON.get(), ((BlockItem) ModBlocks.SKELETON_ITEM.get()).m_40614_());
        // Exact totals: one mod block and five mod items exist beyond MAP (SKELETON and its item
        // are checked separately just above), plus five block entity types. Adding a block or item
        // outside MAP means updating these numbers.
        assertEquals(ModBlocks.MAP.size() + 1, ids(ForgeRegistries.BLOCKS).size());
        assertEquals(ModBlocks.MAP.size() + 5, ids(ForgeRegistries.ITEMS).size());
        assertEquals(5, ids(ForgeRegistries.BLOCK_ENTITY_TYPES).size());
        // The trailing space stops an id from matching a renderer line for a longer id that merely
        // starts with it.
        for (ResourceLocation id : ids(ForgeRegistries.ENTITY_TYPES))
            assertTrue(Loader.clientLines().stream().anyMatch(l -> l.startsWith("entity renderer " + id + " ")), id.toString());
        for (String be : List.of("saw_trap -> SawTrapRenderer", "tomb_door -> TombDoorRenderer",
                "large_chandelier -> LargeChandelierRenderer", "swinging_chain -> SwingingChainRenderer"))
            has("block entity renderer " + NS + ":" + be);
        has("particle provider " + NS + ":soul_mist -> SoulMistParticle$Provider");
        has("layer definition " + NS + ":cinerary_urn#main");
        has("layer definition " + NS + ":wooden_bucket#main");
        // Expected extra models: three fixed ones, one link model per ChainSize, and 18 part
        // models for each of the two chandeliers.
        List<ResourceLocation> models = new ArrayList<>(List.of(SawTrapRenderer.BLADE, TombDoorRenderer.SLAB, SkeletonRemainsRenderer.SHACKLES));
        for (ChainSize size : ChainSize.values()) models.add(size.getLinkModel());
        for (RegistryObject<Block> b : List.of(ModBlocks.LARGE_CHANDELIER, ModBlocks.LARGE_BONE_CHANDELIER))
            for (int i = 0; i < 18; i++) models.add(LargeChandelierRenderer.partModel(b.getId(), i > 8, i % 3, i / 3 % 3));
        models.forEach(m -> has("additional model " + m));
    }

    @Test
    void dataRunWritesATableForEveryBlockAndPotEqualToTheCommittedOnes(@TempDir Path dir) throws Exception {
        // Expected names: "blocks/<m_135815_>" for every mod block, plus the m_20677_ path of each
        // entity type whose m_20615_ instance is a PotEntity other than a BucketEntity.
        Set<String> expected = new TreeSet<>();
        ids(ForgeRegistries.BLOCKS).forEach(id -> expected.add("blocks/" + id.m_135815_()));
        for (ResourceLocation id : ids(ForgeRegistries.ENTITY_TYPES)) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id);
            // If m_20615_ yields null, instanceof is false and the type is simply skipped.
            if (type.m_20615_(game.level) instanceof PotEntity p && !(p instanceof BucketEntity))
                expected.add(type.m_20677_().m_135815_());
        }
        Set<String> written = new TreeSet<>();
        for (String f : DataRun.run(Loader.mods().get(NS), dir)) {
            // Strips the loot table folder and ".json", so
            // "data/dungeonblocks/loot_tables/blocks/x.json" becomes "blocks/x". A path outside
            // that folder passes through unchanged and then breaks the set comparison below.
            written.add(f.replaceAll("data/" + NS + "/loot_tables/(.*)\\.json", "$1"));
            // Each generated file must also exist on the test classpath at the same path with
            // identical UTF-8 text, so regenerated tables have to be committed alongside the code.
            try (InputStream in = getClass().getResourceAsStream("/" + f)) {
                assertNotNull(in, "not committed: " + f);
                assertEquals(new String(in.readAllBytes(), StandardCharsets.UTF_8), Files.readString(dir.resolve(f)), f);
            }
        }
        // Set equality, so both a missing table and an extra table fail.
        assertEquals(expected, written);
        Set<String> committed = new TreeSet<>();
        // Keeps the server's ids in the mod namespace; substring drops NS and the colon, turning
        // "dungeonblocks:blocks/x" into "blocks/x".
        game.server.m_278653_().tableIds().stream().filter(id -> id.startsWith(NS + ":")).forEach(id -> committed.add(id.substring(NS.length() + 1)));
        assertEquals(expected, committed);
    }

    @Test
    void aKnownBlockWithoutATableIsRefused() {
        // The empty override adds no tables, so m_245126_ must refuse with an
        // IllegalStateException naming pattern_tile. Only that one id is checked in the message.
        var e = assertThrows(IllegalStateException.class, () -> new ModBlockLootTables() {
            @Override
            protected void m_245660_() {}
        }.m_245126_((id, table) -> {}));
        assertTrue(e.getMessage().contains(NS + ":pattern_tile"), e.getMessage());
    }

    @Test
    void multiPartBlocksDropOnceWhicheverPartBreaks() {
        Block bars = ModBlocks.IRON_BARS_DOOR.get(), tall = ModBlocks.TALL_DOOR.get(), table = ModBlocks.SLAB_TABLE.get();
        // Each multi-part block is broken once at the placed position and once at a neighbouring
        // part (m_7494_, m_6630_ or m_122012_); either way exactly one item must drop. The x
        // values step by two so the placements stay apart.
        assertEquals(1, breakAt(place(0, bars).m_7494_(), bars));
        assertEquals(1, breakAt(place(2, bars), bars));
        assertEquals(1, breakAt(place(4, tall).m_6630_(1), tall));
        assertEquals(1, breakAt(place(6, tall).m_6630_(2), tall));
        assertEquals(1, breakAt(place(8, table), table));
        assertEquals(1, breakAt(place(10, table).m_122012_(), table));
        // All four blocks reuse x = 12, so each breakAt must clear both parts before the next
        // place can succeed.
        for (RegistryObject<Block> r : List.of(ModBlocks.DUNGEON_BANNER, ModBlocks.IRON_MAIDEN, ModBlocks.HUGE_CANDLE, ModBlocks.TALL_PROP)) {
            Block b = r.get();
            assertEquals(1, breakAt(place(12, b), b), b.toString());
            assertEquals(1, breakAt(place(12, b).m_7494_(), b), b.toString());
        }
    }

    @Test
    void countsFollowTheBrokenState() {
        Block candle = ModBlocks.LARGE_CANDLE.get();
        BlockPos pos = place(0, candle);
        // Two more placements onto the same position grow it to LARGE. The break must then return
        // 3, one item for each placement.
        for (int i = 0; i < 2; i++) game.place(pos, Direction.UP, new ItemStack(candle));
        assertEquals(LargeCandleBlock.Size.LARGE, game.level.m_8055_(pos).m_61143_(LargeCandleBlock.SIZE));
        assertEquals(3, breakAt(pos, candle));
    }

    @Test
    void aBigExplosionLeavesNoDrops() {
        for (ResourceLocation id : ids(ForgeRegistries.BLOCKS)) {
            Block b = ForgeRegistries.BLOCKS.getValue(id);
            // Rolls every mod block's table directly with f_81464_ set to 1.0E9F alongside the
            // state, origin and f_41583_ tool. Every result must be an empty list.
            LootParams params = new LootParams.Builder(game.level).m_287286_(LootContextParams.f_81461_, b.m_49966_())
                    .m_287286_(LootContextParams.f_81460_, Vec3.f_82478_).m_287286_(LootContextParams.f_81463_, ItemStack.f_41583_)
                    .m_287286_(LootContextParams.f_81464_, 1.0E9F).m_287235_(LootContextParamSets.f_81421_);
            assertEquals(List.of(), game.server.m_278653_().m_278676_(b.m_60589_()).m_287195_(params), id.toString());
        }
    }

    @Test
    void aCreativeBreakDropsNothing() {
        // In creative mode no break may drop anything. The check that (0, 1, 0) reports m_60795_
        // shows the second part went too, which is also what lets the next block reuse x = 0.
        game.player.setCreative(true);
        for (RegistryObject<Block> r : List.of(ModBlocks.DUNGEON_BANNER, ModBlocks.TALL_DOOR, ModBlocks.SLAB_TABLE, ModBlocks.ALTAR, ModBlocks.PATTERN_TILE)) {
            Block b = r.get();
            assertEquals(0, breakAt(place(0, b), b), b.toString());
            assertTrue(game.level.m_8055_(new BlockPos(0, 1, 0)).m_60795_());
        }
        // The same holds when the break starts from the other part (m_7494_ or m_122012_).
        assertEquals(0, breakAt(place(0, ModBlocks.IRON_MAIDEN.get()).m_7494_(), ModBlocks.IRON_MAIDEN.get()));
        Block table = ModBlocks.SLAB_TABLE.get(), skeleton = ModBlocks.SKELETON.get(), banner = ModBlocks.DUNGEON_BANNER.get();
        assertEquals(0, breakAt(place(0, table).m_122012_(), table));
        assertEquals(0, breakAt(place(0, skeleton), skeleton));
        assertEquals(0, breakAt(place(0, banner).m_7494_(), banner));
    }
}
