/*
 * Renders block entities, entities, a level stage and a particle through ClientStart and checks
 * the recorded output: quad counts, the sprite names in each render type, and vertex positions.
 * put places an item against one face of a cell that has stone behind it and returns the
 * neighbouring cell on that face, where the new block ends up. be renders that cell's block entity
 * from the client level. sprites and verts flatten a BufferSource across all its render types, and
 * height is the vertical span of all its vertices.
 */
package mod.gottsch.forge.dungeonblocks;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import mod.gottsch.forge.dungeonblocks.core.block.*;
import mod.gottsch.forge.dungeonblocks.core.entity.*;
import mod.gottsch.forge.dungeonblocks.core.item.ModItems;
import mod.gottsch.forge.dungeonblocks.core.particle.ModParticles;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource;
import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import standin.ClientStart;
import standin.Game;
import standin.RecordingVertexConsumer.Vertex;

class RendererTest {
    /**
     * Prefix shared by the expected block sprite names.
     */
    static final String D = "dungeonblocks:block/";
    final Game g = new Game();

    BlockPos put(int x, int y, int z, Direction face, ItemLike item) {
        var at = new BlockPos(x, y, z);
        // Only an empty cell is filled with stone, so placing against an existing block, such as
        // the first chain, keeps that block.
        if (g.level.m_8055_(at).m_60795_()) g.level.m_7731_(at, Blocks.f_50069_.m_49966_(), 3);
        g.place(at, face, new ItemStack(item));
        return at.m_121945_(face);
    }

    BufferSource be(BlockPos pos) {
        return ClientStart.renderBlockEntity(g.client.m_7702_(pos), 0);
    }

    Set<String> sprites(BufferSource b) {
        Set<String> s = new TreeSet<>();
        // A TreeSet collects the sprites of every render type into one set with duplicates
        // removed.
        b.renderTypes().forEach(t -> s.addAll(b.recorded(t).quadSprites()));
        return s;
    }

    List<Vertex> verts(BufferSource b) {
        return b.renderTypes().stream().flatMap(t -> b.recorded(t).vertices().stream()).toList();
    }

    double height(BufferSource b) {
        var ys = verts(b).stream().mapToDouble(Vertex::y).summaryStatistics();
        // The difference between the largest and smallest vertex y over every render type.
        return ys.getMax() - ys.getMin();
    }

    BufferSource ent(Entity e) {
        return ClientStart.renderEntity(e, 0);
    }

    BufferSource stage(float yaw) {
        // Fixed viewpoint (4.5, 0.5, 4); only the yaw changes between calls.
        return ClientStart.renderLevelStage(new Vec3(4.5, 0.5, 4), yaw, 0);
    }

    <T extends Entity> T spawn(RegistryObject<EntityType<T>> type) {
        T e = type.get().m_20615_(g.level);
        // Every spawned entity stands at (0.5, 0, 0.5) before it is added to the level.
        e.m_6034_(0.5, 0, 0.5);
        g.level.m_7967_(e);
        return e;
    }

    @Test
    void sawBladeShowsOnlyOnceRisen() {
        var p = put(0, -1, -2, Direction.UP, ModBlocks.SAW_TRAP.get());
        // There are no quads until the trap is powered and enough ticks pass: none after 10 ticks,
        // and 6 quads with the saw_blade sprite after 13.
        assertEquals(0, be(p).totalQuads());
        g.level.setPowered(p.m_7494_(), true);
        g.tick(10);
        assertEquals(0, be(p).totalQuads());
        g.tick(3);
        var b = be(p);
        assertEquals(6, b.totalQuads());
        assertEquals(Set.of(D + "saw_blade"), sprites(b));
    }

    @Test
    void tombDoorSlabSlidesOpen() {
        var p = put(0, -1, -2, Direction.UP, ModBlocks.TOMB_DOOR.get());
        var shut = verts(be(p)).get(0);
        // Opening does not move the slab on the same tick.
        g.use(p, Direction.SOUTH, MAIN_HAND);
        assertEquals(shut, verts(be(p)).get(0));
        var slide = TombDoorBlock.slideDirection(g.level.m_8055_(p).m_61143_(TombDoorBlock.f_54117_));
        // Every 12 ticks the first vertex moves another 0.4375 along the slide direction; with a
        // slide x of 1 it is 0.4375 after 12 ticks and 0.875 after 24.
        for (int half = 1; half <= 2; half++) {
            g.tick(12);
            Vertex v = verts(be(p)).get(0);
            assertEquals(slide.m_122429_() * 0.4375 * half, v.x() - shut.x(), 1e-4);
            assertEquals(slide.m_122431_() * 0.4375 * half, v.z() - shut.z(), 1e-4);
        }
        assertEquals(Set.of(D + "tomb_door_slab"), sprites(be(p)));
    }

    @Test
    void largeChandelierDrawsNinePartsLitOrNot() {
        var p = put(0, 3, 0, Direction.DOWN, ModBlocks.LARGE_CHANDELIER.get());
        var b = be(p);
        // 54 quads across 9 distinct sprites; lighting swaps in the lit sprite names.
        assertEquals(54, b.totalQuads());
        assertTrue(sprites(b).contains(D + "large_chandelier_2_0"));
        assertEquals(9, sprites(b).size());
        g.player.m_21008_(MAIN_HAND, new ItemStack(Items.f_42409_));
        g.use(p, Direction.DOWN, MAIN_HAND);
        assertTrue(sprites(be(p)).contains(D + "large_chandelier_lit_1_2"));
    }

    @Test
    void swingingChainDrawsColumnAndFixtureAndSwings() {
        var top = put(0, 4, 0, Direction.DOWN, ModBlocks.SWINGING_CHAIN.get());
        var low = put(0, 3, 0, Direction.DOWN, ModBlocks.SWINGING_CHAIN.get());
        g.player.m_21008_(MAIN_HAND, new ItemStack(Items.f_42778_));
        // Using item f_42778_ on the lower chain makes the top chain draw 18 quads from the chain
        // and lantern sprites.
        g.use(low, Direction.SOUTH, MAIN_HAND);
        var b = be(top);
        assertEquals(18, b.totalQuads());
        assertEquals(Set.of(D + "swinging_chain", "minecraft:block/lantern"), sprites(b));
        double still = verts(b).stream().mapToDouble(Vertex::x).sum();
        g.player.m_20334_(0.3, 0, 0);
        g.walkInto(low);
        g.tick(5);
        // Walking into the lower chain makes the summed vertex x grow by more than 1 within 5
        // ticks.
        assertTrue(verts(be(top)).stream().mapToDouble(Vertex::x).sum() > still + 1);
        // After the block above top is broken and a chain is hung from y 5, top draws nothing.
        g.breakBlock(top.m_7494_());
        put(0, 5, 0, Direction.DOWN, ModBlocks.SWINGING_CHAIN.get());
        assertEquals(0, be(top).totalQuads());
    }

    @Test
    void chainLinksDrawnBetweenJoinedAnchorsInView() {
        var a = put(0, -1, -6, Direction.UP, ModBlocks.CHAIN_ANCHOR.get());
        var b = put(8, -1, -6, Direction.UP, ModBlocks.CHAIN_ANCHOR.get());
        g.place(a, Direction.UP, new ItemStack(ModItems.GIANT_CHAIN.get(), 2));
        g.useItemOn(b, Direction.UP, MAIN_HAND);
        var s = stage(180);
        // The two anchors 8 cells apart are joined, and a view at yaw 180 draws 12 × 6 = 72 quads,
        // all giant_chain_link.
        assertEquals(12 * 6, s.totalQuads());
        assertEquals(Set.of(D + "giant_chain_link"), sprites(s));
        // Nothing is drawn at yaw 0, at the AFTER_PARTICLES stage, or once anchor b is removed.
        assertEquals(0, stage(0).totalQuads());
        assertEquals(0, ClientStart.renderLevelStage(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new Vec3(4.5, 0.5, 4), 180, 0, 0).totalQuads());
        g.level.m_7731_(b, Blocks.f_50016_.m_49966_(), 3);
        assertEquals(0, stage(180).totalQuads());
    }

    @Test
    void skeletonRemainsPosedByPostureWithShacklesWhenHanging() {
        var r = spawn(ModEntityTypes.SKELETON_REMAINS);
        var lying = ent(r);
        // Lying draws 36 quads less than one block tall and with no atlas sprite. Hanging adds 6
        // quads using the shackles sprite and stands more than 2 tall.
        assertEquals(36, lying.totalQuads());
        assertTrue(height(lying) < 1);
        assertTrue(sprites(lying).isEmpty());
        r.setPosture(SkeletonRemainsEntity.Posture.HANGING);
        var hung = ent(r);
        assertEquals(42, hung.totalQuads());
        assertTrue(height(hung) > 2);
        assertEquals(Set.of(D + "skeleton_remains_shackles"), sprites(hung));
        r.setPosture(SkeletonRemainsEntity.Posture.LYING);
        // Setting the posture back to LYING gives exactly the original vertices.
        assertEquals(verts(lying), verts(ent(r)));
    }

    @Test
    void potRendererDrawsUrnAndBucketWithWaterWhileFilled() {
        var urn = ent(spawn(ModEntityTypes.CINERARY_URN));
        assertEquals(36, urn.totalQuads());
        assertEquals("[entity_cutout_no_cull[dungeonblocks:textures/entity/cinerary_urn.png]]", urn.renderTypes().toString());
        var bucket = spawn(ModEntityTypes.WOODEN_BUCKET);
        // A bucket draws 36 quads, and 30 once it has been hit; a POT draws nothing.
        assertEquals(36, ent(bucket).totalQuads());
        g.hitEntity(bucket);
        assertEquals(30, ent(bucket).totalQuads());
        assertEquals(0, ent(spawn(ModEntityTypes.POT)).totalQuads());
    }

    @Test
    void soulMistFadesInGrowsAndPassesThroughBlocks() {
        g.client.m_7731_(BlockPos.f_121853_, Blocks.f_50069_.m_49966_(), 3);
        var p = ClientStart.spawnParticle(ModParticles.SOUL_MIST_PARTICLE.get(), 0.5, 1.2, 0.5, 0, -0.1, 0);
        var s = p.state();
        // The particle starts with alpha 0 and no gravity, and the low 16 bits of its light are
        // 0xF0.
        assertEquals(0f, s.get("alpha"));
        assertEquals(0f, s.get("gravity"));
        int life = (int) s.get("lifetime");
        assertEquals(0xF0, (int) s.get("light") & 0xFFFF);
        float size = (float) s.get("quadSize");
        // Starting at y 1.2 and moving down, after 10 ticks it is below 0.9, inside the stone cell
        // at the origin, so it passes through blocks.
        for (int i = 0; i < 10; i++) p.m_5989_();
        s = p.state();
        assertTrue((double) s.get("y") < 0.9);
        // Alpha follows 0.35 × sin(π × age / lifetime); with a lifetime of 40 it would be 0.35 ×
        // sin(π/4) ≈ 0.247 at age 10. Size grows 1.2% per tick, so it is about 1.127 times the
        // start after 10 ticks.
        assertEquals(0.35 * Math.sin(Math.PI * 10 / life), (float) s.get("alpha"), 1e-3);
        assertEquals(size * Math.pow(1.012, 10), (float) s.get("quadSize"), 1e-5);
    }
}
