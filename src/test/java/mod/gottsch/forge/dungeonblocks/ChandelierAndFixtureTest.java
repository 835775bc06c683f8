/*
 * Exercises hanging light fixtures in a Game world. Each case hangs a block under stone at UP,
 * uses held items on it at P, and reads back the block state. It also checks the sounds and game
 * events the level recorded and the particles the client recorded during animate ticks. All
 * helpers work through the mutable field g, and each looped case replaces it with a new Game so
 * blocks and records from the previous fixture cannot leak in. seen drains one kind of record
 * after reading it, so each assertion sees only events since the previous drain of that kind.
 */
package mod.gottsch.forge.dungeonblocks;

import static mod.gottsch.forge.dungeonblocks.core.block.ModBlocks.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;

import mod.gottsch.forge.dungeonblocks.core.block.ChandelierBlock;
import mod.gottsch.forge.dungeonblocks.core.block.WallRingBlock;
import mod.gottsch.forge.dungeonblocks.core.blockentity.LargeChandelierBlockEntity;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import standin.ClientStart;
import standin.Game;
import standin.RecordingVertexConsumer;

class ChandelierAndFixtureTest {
    /**
     * Fixtures are placed against the DOWN face of UP and then read back at P, so UP is always the
     * support position and P the fixture position.
     */
    static final BlockPos P = new BlockPos(0, 2, 0), UP = P.m_7494_();
    static final BlockState STONE = Blocks.f_50069_.m_49966_();
    Game g = new Game();

    BlockState at() { return g.level.m_8055_(P); }

    boolean lit() { return at().m_61143_(ChandelierBlock.LIT); }

    /**
     * Sets the support state at UP with flag 3 unless above is null, then places the block's item
     * against UP's DOWN face. The returned result tells whether placement succeeded.
     */
    InteractionResult hang(Block b, BlockState above) {
        if (above != null) g.level.m_7731_(UP, above, 3);
        return g.place(UP, Direction.DOWN, new ItemStack(b));
    }

    /**
     * The same stack object is held and used, so any change the interaction makes to it (damage,
     * count) shows up on the caller's reference afterwards.
     */
    void use(ItemStack s) {
        g.player.m_21008_(InteractionHand.MAIN_HAND, s);
        g.use(P, Direction.NORTH, InteractionHand.MAIN_HAND);
    }

    /**
     * Returns names of one kind of level record in recording order, then removes only that kind,
     * so a later call returns only newer entries while other kinds stay for their own checks.
     */
    List<String> seen(Level l, String kind) {
        List<String> r = l.recorded(kind).stream().map(Level.Recorded::name).toList();
        l.recorded.removeIf(e -> e.kind().equals(kind));
        return r;
    }

    /**
     * Clears earlier client records, runs n animate ticks at P and keeps only the named particle.
     * Each position is mapped through m_82492_ with P's three coordinates, giving block-local
     * values that callers compare against figures such as 0.5.
     */
    List<Vec3> animate(int n, String particle) {
        g.client.recorded.clear();
        for (int i = 0; i < n; i++) g.animate(P);
        return g.client.recorded("particle").stream().filter(r -> r.name().equals(particle))
                .map(r -> r.pos().m_82492_(P.m_123341_(), P.m_123342_(), P.m_123343_())).toList();
    }

    @Test
    @SuppressWarnings("unchecked")
    void chandeliersHangLightFlameAndSnuff() {
        // Each row pairs a registry entry with the number of small_flame particles a single
        // animate tick must give once lit. The rows are plain Objects, hence the unchecked cast
        // below.
        Object[][] cases = {{CHANDELIER, 8}, {BONE_CHANDELIER, 4}, {MEDIUM_CHANDELIER, 12},
                {MEDIUM_BONE_CHANDELIER, 8}, {LARGE_CHANDELIER, 24}, {LARGE_BONE_CHANDELIER, 24}};
        for (Object[] c : cases) {
            // A fresh Game per case, so particle and sound counts belong to this fixture alone.
            g = new Game();
            Block b = ((RegistryObject<Block>) c[0]).get();
            assertTrue(hang(b, STONE).m_19077_());
            assertSame(b, at().m_60734_());
            assertFalse(lit());
            assertEquals(0, at().m_60791_());
            assertTrue(animate(3, "minecraft:small_flame").isEmpty());
            // Placement itself records events; clearing them here means the sound and gameEvent
            // lists below contain only what lighting produced.
            g.level.recorded.clear();
            ItemStack flint = new ItemStack(Items.f_42409_);
            use(flint);
            assertTrue(lit());
            assertEquals(15, at().m_60791_());
            // One use changes the held stack's m_41773_ from 0 to 1.
            assertEquals(1, flint.m_41773_());
            assertEquals(List.of("minecraft:item.flintandsteel.use"), seen(g.level, "sound"));
            assertEquals(List.of("block_change"), seen(g.level, "gameEvent"));
            List<Vec3> flames = animate(1, "minecraft:small_flame");
            // The per-tick flame count must equal the row's number, e.g. 24 for LARGE_CHANDELIER;
            // b.toString() names the failing block.
            assertEquals(c[1], flames.size(), b.toString());
            // Flames are spread evenly around the block's centre column, so the mean x and z of
            // their local positions is 0.5 within 1e-3.
            assertEquals(0.5, flames.stream().mapToDouble(v -> v.f_82479_).average().getAsDouble(), 1e-3);
            assertEquals(0.5, flames.stream().mapToDouble(v -> v.f_82481_).average().getAsDouble(), 1e-3);
            // Using the f_41583_ stack snuffs the chandeliers with the candle extinguish sound,
            // unlike the fire extinguish sound of the fixtures in the next test.
            use(ItemStack.f_41583_);
            assertFalse(lit());
            assertEquals(0, at().m_60791_());
            assertEquals(List.of("minecraft:block.candle.extinguish"), seen(g.level, "sound"));
            assertTrue(animate(3, "minecraft:small_flame").isEmpty());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void censerLanternAndOilLampGlowAndSmoke() {
        // The second column is the m_60791_ value expected once lit; CENSER reads 0 even while
        // lit.
        Object[][] cases = {{CENSER, 0}, {DUNGEON_LANTERN, 15}, {HANGING_OIL_LAMP, 12}};
        for (Object[] c : cases) {
            g = new Game();
            Block b = ((RegistryObject<Block>) c[0]).get();
            hang(b, STONE);
            assertEquals(0, at().m_60791_());
            assertTrue(animate(20, "minecraft:smoke").isEmpty());
            g.level.recorded.clear();
            ItemStack torch = new ItemStack(Items.f_42000_);
            use(torch);
            assertTrue(lit());
            // The torch stack still counts 1 after lighting, so lighting with it does not consume
            // it.
            assertEquals(1, torch.m_41613_());
            assertEquals(c[1], at().m_60791_());
            assertEquals(List.of("minecraft:item.flintandsteel.use"), seen(g.level, "sound"));
            List<Vec3> smoke = animate(40, "minecraft:smoke");
            // The oil lamp emits from one fixed point: every flame at local (0.5, 0.36875,
            // 0.78125) and every smoke exactly 0.05 higher at the same x and z.
            if (b == HANGING_OIL_LAMP.get()) {
                List<Vec3> flames = animate(40, "minecraft:small_flame");
                assertFalse(flames.isEmpty());
                flames.forEach(v -> assertTrue(v.m_82554_(new Vec3(0.5, 0.36875, 0.78125)) < 1e-5));
                smoke.forEach(v -> assertTrue(v.m_82554_(new Vec3(0.5, 0.41875, 0.78125)) < 1e-5));
            } else {
                // Censer and lantern give at least 40 smoke particles in 40 ticks. Each lies
                // within 0.1 of the centre column and at local height exactly 0.5 or 0.6.
                assertTrue(smoke.size() >= 40);
                smoke.forEach(v -> assertTrue(Math.abs(v.f_82479_ - 0.5) <= 0.1 && Math.abs(v.f_82481_ - 0.5) <= 0.1
                        && (Math.abs(v.f_82480_ - 0.5) < 1e-6 || Math.abs(v.f_82480_ - 0.6) < 1e-6)));
            }
            use(ItemStack.f_41583_);
            assertFalse(lit());
            assertEquals(0, at().m_60791_());
            // These fixtures go out with the fire extinguish sound, not the candle one.
            assertEquals(List.of("minecraft:block.fire.extinguish"), seen(g.level, "sound"));
            assertTrue(animate(20, "minecraft:smoke").isEmpty());
        }
    }

    @Test
    void ignitersAndWhoMayLight() {
        for (Block b : List.of(CHANDELIER.get(), CENSER.get())) {
            g = new Game();
            hang(b, STONE);
            boolean censer = b == CENSER.get();
            // Using f_41905_ never lights either block.
            use(new ItemStack(Items.f_41905_));
            assertFalse(lit());
            // Using f_42053_ lights only the censer, so lit() must equal the censer flag.
            use(new ItemStack(Items.f_42053_));
            assertEquals(censer, lit());
            use(new ItemStack(Items.f_42000_));
            assertTrue(lit());
            // Using this stack on an already lit fixture leaves m_41773_ at 0, so nothing is
            // charged when there is nothing to light.
            ItemStack flint = new ItemStack(Items.f_42409_);
            use(flint);
            assertEquals(0, flint.m_41773_());
            // While the player's f_35938_ flag is off, bare-hand use cannot snuff the fixture.
            // With it on, it can. With it off again, the stack cannot relight it and m_41773_
            // stays 0.
            g.player.m_150110_().f_35938_ = false;
            use(ItemStack.f_41583_);
            assertTrue(lit());
            g.player.m_150110_().f_35938_ = true;
            use(ItemStack.f_41583_);
            assertFalse(lit());
            g.player.m_150110_().f_35938_ = false;
            use(flint);
            assertFalse(lit());
            assertEquals(0, flint.m_41773_());
        }
    }

    @Test
    void waterPutsOutAndKeepsUnlit() {
        for (Block b : List.of(CHANDELIER.get(), DUNGEON_LANTERN.get(), CENSER.get())) {
            g = new Game();
            hang(b, STONE);
            ItemStack flint = new ItemStack(Items.f_42409_);
            // The censer stays unlit, so its case checks that waterlogging an unlit fixture plays
            // no sound.
            if (b != CENSER.get()) use(flint);
            g.level.recorded.clear();
            SimpleWaterloggedBlock w = (SimpleWaterloggedBlock) b;
            // The first m_7361_ call with water's fluid state returns true. It unlights the
            // fixture, sets WATERLOGGED, leaves a water fluid state and schedules a water tick at
            // P.
            assertTrue(w.m_7361_(g.level, P, at(), Fluids.f_76193_.m_76068_(false)));
            assertFalse(lit());
            assertTrue(at().m_61143_(ChandelierBlock.WATERLOGGED));
            assertTrue(at().m_60819_().m_76170_());
            assertTrue(g.level.fluidTicks().m_183582_(P, Fluids.f_76193_));
            // The expected sound depends on the fixture: candle extinguish for CHANDELIER, none
            // for the unlit CENSER, fire extinguish for DUNGEON_LANTERN.
            assertEquals(b == CHANDELIER.get() ? List.of("minecraft:block.candle.extinguish")
                    : b == CENSER.get() ? List.of() : List.of("minecraft:block.fire.extinguish"), seen(g.level, "sound"));
            // A second call returns false because the position already holds water.
            assertFalse(w.m_7361_(g.level, P, at(), Fluids.f_76193_.m_76068_(false)));
            // Lighting a waterlogged fixture fails and leaves the stack's m_41773_ unchanged.
            int worn = flint.m_41773_();
            use(flint);
            assertFalse(lit());
            assertEquals(worn, flint.m_41773_());
        }
        // MANACLES placed where the f_49990_ default state already sits starts out WATERLOGGED.
        g = new Game();
        g.level.m_7731_(P, Blocks.f_49990_.m_49966_(), 3);
        hang(MANACLES.get(), STONE);
        assertTrue(at().m_61143_(ChandelierBlock.WATERLOGGED));
    }

    @Test
    void needsSupportAboveAndFallsWithIt() {
        BlockState ring = WALL_RING.get().m_49966_();
        for (Block b : List.of(CHANDELIER.get(), LARGE_CHANDELIER.get(), CENSER.get(), MANACLES.get(), MEAT_HOOK.get())) {
            g = new Game();
            ItemStack s = new ItemStack(b);
            // With nothing set at UP, placement fails: the stack keeps its single item and the
            // level holds no blocks.
            g.place(UP, Direction.DOWN, s);
            assertEquals(1, s.m_41613_());
            assertTrue(g.level.blocks().isEmpty());
            hang(b, STONE);
            assertSame(b, at().m_60734_());
            // Removing the support at UP breaks the fixture at P and drops exactly one item entity
            // holding the block's own item.
            g.level.m_7471_(UP, false);
            assertTrue(at().m_60795_());
            assertEquals(List.of(b.m_5456_()), g.level.entities().stream().filter(e -> e instanceof ItemEntity)
                    .map(e -> ((ItemEntity) e).m_32055_().m_41720_()).toList());
        }
        // These blocks hang from a WALL_RING only in its default state; a ring whose FACING is UP
        // refuses them and P stays air.
        for (Block b : List.of(MANACLES.get(), MEAT_HOOK.get(), SWINGING_CHAIN.get())) {
            g = new Game();
            assertFalse(hang(b, ring.m_61124_(WallRingBlock.FACING, Direction.UP)).m_19077_());
            assertTrue(at().m_60795_());
            hang(b, ring);
            assertSame(b, at().m_60734_());
            // Bare-hand use changes nothing: the state remains the block's default.
            use(ItemStack.f_41583_);
            assertSame(at(), b.m_49966_());
        }
    }

    @Test
    void largeChandelierRendersItsNineParts() {
        hang(LARGE_CHANDELIER.get(), STONE);
        LargeChandelierBlockEntity be = (LargeChandelierBlockEntity) g.client.m_7702_(P);
        // The render box spans x and z from −2 to 3 and y from 1 to 3 around P at (0, 2, 0),
        // covering the 3×3 footprint plus margin.
        assertEquals(new AABB(-2, 1, -2, 3, 3, 3), be.getRenderBoundingBox());
        // The same nine sprites are checked unlit and then with the _lit suffix after lighting.
        parts("");
        use(new ItemStack(Items.f_42409_));
        parts("_lit");
        // Breaking the block removes its block entity from both the server level and the client.
        g.breakBlock(P);
        assertNull(g.level.m_7702_(P));
        assertNull(g.client.m_7702_(P));
    }

    void parts(String lit) {
        // Renders the block entity once and keeps only the quads recorded for
        // RenderType.m_110451_().
        RecordingVertexConsumer rec = ClientStart.renderBlockEntity(g.client.m_7702_(P), 0)
                .recorded(RenderType.m_110451_());
        List<String> s = rec.quadSprites();
        // 54 quads drawn with 9 distinct sprites.
        assertEquals(54, s.size());
        assertEquals(9, new HashSet<>(s).size());
        for (int q = 0; q < s.size(); q++) {
            String n = s.get(q);
            // Each sprite name ends in _x_z digits, which bound its quad: every vertex must lie in
            // the cell from x−1 to x and z−1 to z. For example, large_chandelier_lit_0_2 confines
            // vertices to x in [−1, 0] and z in [1, 2].
            assertTrue(n.matches("dungeonblocks:block/large_chandelier" + lit + "_\\d_\\d"), n);
            // The digits are read at fixed offsets from the end, so names are limited to
            // single-digit indices.
            int x = n.charAt(n.length() - 3) - '0', z = n.charAt(n.length() - 1) - '0';
            for (int v = 0; v < 4; v++) {
                // Vertices are stored four per quad in order, so quad q owns entries q*4 to q*4+3.
                RecordingVertexConsumer.Vertex p = rec.vertices().get(q * 4 + v);
                assertTrue(p.x() >= x - 1 && p.x() <= x && p.z() >= z - 1 && p.z() <= z, n);
            }
        }
    }
}
