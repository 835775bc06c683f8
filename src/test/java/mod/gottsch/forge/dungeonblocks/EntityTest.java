/*
 * Tests the mod's entities, skeleton remains, wooden bucket, pot and cinerary urn, in a Game's
 * server level. Each is spawned at (0.5, 0, 0.5) and driven through player use, hits, ticks and
 * save and load. reload writes an entity to a CompoundTag and reads it into a new entity of the
 * same type, so saved fields are checked without touching the original. drops and count read the
 * level's entity list and records cumulatively, so totals include everything since the Game was
 * created.
 */
package mod.gottsch.forge.dungeonblocks;

import static mod.gottsch.forge.dungeonblocks.core.entity.SkeletonRemainsEntity.Posture.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import mod.gottsch.forge.dungeonblocks.core.entity.*;
import mod.gottsch.forge.dungeonblocks.core.item.ModItems;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import standin.Game;

class EntityTest {
    final Game g = new Game();
    final net.minecraft.server.level.ServerLevel l = g.level;

    void stone(int x, int y, int z) {
        l.m_7731_(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_(), 3);
    }

    <T extends Entity> T spawn(RegistryObject<EntityType<T>> type) {
        T e = type.get().m_20615_(l);
        e.m_6034_(0.5, 0, 0.5);
        l.m_7967_(e);
        return e;
    }

    List<ItemStack> drops() {
        return l.entities().stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_()).toList();
    }

    long count(String kind, String name) {
        return l.recorded(kind).stream().filter(r -> r.name().equals(name)).count();
    }

    /**
     * Holds a new stack of item, or the f_41583_ stack when item is null, and returns useEntity's
     * result.
     */
    Object use(Entity e, Item item) {
        g.player.m_21008_(MAIN_HAND, item == null ? ItemStack.f_41583_ : new ItemStack(item));
        return g.useEntity(e, MAIN_HAND);
    }

    <T extends Entity> T reload(T e) {
        CompoundTag tag = e.m_20240_(new CompoundTag());
        T copy = (T) e.m_6095_().m_20615_(l);
        copy.m_20258_(tag);
        return copy;
    }

    SkeletonRemainsEntity remains(int i) {
        // Index i + 1 skips the first entity in the level's list, so remains(0) is the second
        // entity added.
        return (SkeletonRemainsEntity) l.entities().get(i + 1);
    }

    @Test
    void remainsItemPlacesByFaceAndRefusesNoRoom() {
        // Stone floor at y −1 across x −2..7 and z −3..1; the single stones above are faces to
        // click.
        for (int x = -2; x < 8; x++) for (int z = -3; z < 2; z++) stone(x, -1, z);
        stone(0, 0, -2);
        stone(0, 2, -2);
        stone(3, 3, 0);
        stone(6, 2, 0);
        ItemStack s = new ItemStack(ModItems.SKELETON_REMAINS.get(), 9);
        // Clicking the floor's top face places LYING remains and returns CONSUME.
        assertEquals(CONSUME, g.place(new BlockPos(0, -1, 0), Direction.UP, s));
        assertEquals(LYING, remains(0).getPosture());
        // Clicking the south face of the stone at (0, 0, −2) gives SITTING, with the box's
        // f_82290_ at −1.0.
        g.place(new BlockPos(0, 0, -2), Direction.SOUTH, s);
        assertEquals(SITTING, remains(1).getPosture());
        assertEquals(-1.0, remains(1).m_20191_().f_82290_, 1e-9);
        // Remains placed on the side of the higher stone at (0, 2, −2) settle to y 0 within 40
        // ticks.
        g.place(new BlockPos(0, 2, -2), Direction.SOUTH, s);
        // Clicking the underside of (3, 3, 0) gives HANGING remains at y 0.24 with height 2.25.
        g.place(new BlockPos(3, 3, 0), Direction.DOWN, s);
        g.tick(40);
        assertEquals(0, remains(2).m_20186_(), 1e-9);
        var hung = remains(3);
        assertEquals(HANGING, hung.getPosture());
        assertEquals(0.24, hung.m_20186_(), 1e-9);
        assertEquals(2.25, hung.m_20206_(), 1e-6);
        // Four placements have used 4 of the 9 items.
        assertEquals(5, s.m_41613_());
        // Under (6, 2, 0) only the two blocks at y 0 and 1 are free, less than the 2.25 height
        // needed, so placement fails without using an item.
        assertEquals(FAIL, g.place(new BlockPos(6, 2, 0), Direction.DOWN, s));
        assertEquals(5, s.m_41613_());
    }

    @Test
    void remainsCyclePosturesWithBone() {
        var r = spawn(ModEntityTypes.SKELETON_REMAINS);
        // An empty hand passes.
        assertEquals(PASS, use(r, null));
        // Each use with f_42500_ advances the posture from the default LYING through ON_SIDE,
        // FACE_DOWN and SITTING back to LYING.
        for (var next : List.of(ON_SIDE, FACE_DOWN, SITTING, LYING)) {
            assertEquals(CONSUME, use(r, Items.f_42500_));
            assertEquals(next, r.getPosture());
        }
        assertEquals(1, g.player.m_21120_(MAIN_HAND).m_41613_());
        // HANGING is outside the cycle: using f_42500_ passes and keeps the posture.
        r.setPosture(HANGING);
        assertEquals(PASS, use(r, Items.f_42500_));
        assertEquals(HANGING, r.getPosture());
    }

    @Test
    void remainsHitDropUnlessCreativeAndSavePosture() {
        var r = spawn(ModEntityTypes.SKELETON_REMAINS);
        r.setPosture(HANGING);
        // Posture survives a save and load, and the loaded copy also takes HANGING's 2.25 height.
        var back = reload(r);
        assertEquals(HANGING, back.getPosture());
        assertEquals(2.25, back.m_20206_(), 1e-6);
        assertTrue(g.hitEntity(r));
        assertTrue(r.m_213877_());
        assertEquals(ModItems.SKELETON_REMAINS.get(), drops().get(0).m_41720_());
        // In creative, a hit removes the remains without dropping, so the drop total stays 1.
        g.player.setCreative(true);
        var c = spawn(ModEntityTypes.SKELETON_REMAINS);
        assertTrue(g.hitEntity(c));
        assertTrue(c.m_213877_());
        assertEquals(1, drops().size());
    }

    @Test
    void bucketEmptiesAndFills() {
        var b = spawn(ModEntityTypes.WOODEN_BUCKET);
        assertTrue(b.isFilled());
        // Buckets spawn filled; empty-hand use empties one and records a particle whose data is
        // 24.
        assertEquals(CONSUME, use(b, null));
        assertFalse(b.isFilled());
        assertEquals(24, l.recorded("particle").get(0).data());
        // An empty bucket passes for an empty hand and for f_42446_. f_42447_ refills it and
        // leaves the player holding f_42446_, which then empties it again and gets f_42447_ back.
        assertEquals(PASS, use(b, null));
        assertEquals(PASS, use(b, Items.f_42446_));
        assertEquals(CONSUME, use(b, Items.f_42447_));
        assertTrue(b.isFilled());
        assertEquals(Items.f_42446_, g.player.m_21120_(MAIN_HAND).m_41720_());
        assertEquals(CONSUME, g.useEntity(b, MAIN_HAND));
        assertFalse(b.isFilled());
        assertEquals(Items.f_42447_, g.player.m_21120_(MAIN_HAND).m_41720_());
        // In creative, even an empty hand refills the bucket.
        g.player.setCreative(true);
        assertEquals(CONSUME, use(b, null));
        assertTrue(b.isFilled());
    }

    @Test
    void bucketTipsOverThenBreaks() {
        var b = spawn(ModEntityTypes.WOODEN_BUCKET);
        // The first hit tips the bucket over instead of removing it, spilling its water with one
        // splash particle and a stone break sound.
        assertTrue(g.hitEntity(b));
        assertTrue(b.isTumbled());
        assertFalse(b.isFilled());
        assertFalse(b.m_213877_());
        assertEquals(1, count("particle", "minecraft:splash"));
        assertEquals(1, count("sound", "minecraft:block.stone.break"));
        // A tumbled bucket refuses refilling; a second hit removes it and drops the bucket item.
        assertEquals(PASS, use(b, Items.f_42447_));
        assertFalse(b.isFilled());
        assertTrue(g.hitEntity(b));
        assertTrue(b.m_213877_());
        assertEquals(ModItems.WOODEN_BUCKET.get(), drops().get(0).m_41720_());
        var empty = spawn(ModEntityTypes.WOODEN_BUCKET);
        use(empty, null);
        // Generic damage from m_269264_ tips the emptied bucket on the first hit. The second hit
        // still returns true but does not remove it.
        assertTrue(empty.m_6469_(l.m_269111_().m_269264_(), 1));
        assertTrue(empty.isTumbled());
        assertTrue(empty.m_6469_(l.m_269111_().m_269264_(), 1));
        assertFalse(empty.m_213877_());
        // Splash particles and bucket empty sounds are counted across both buckets so far.
        assertEquals(2, count("particle", "minecraft:splash"));
        assertEquals(2, count("sound", "minecraft:item.bucket.empty"));
        g.player.setCreative(true);
        var c = spawn(ModEntityTypes.WOODEN_BUCKET);
        assertTrue(g.hitEntity(c));
        assertTrue(c.m_213877_());
        assertEquals(1, drops().size());
    }

    @Test
    void bucketSavesTumbledAndFilled() {
        var b = spawn(ModEntityTypes.WOODEN_BUCKET);
        use(b, null);
        assertFalse(reload(b).isFilled());
        g.hitEntity(b);
        var back = reload(b);
        assertTrue(back.isTumbled());
        assertFalse(back.isFilled());
        CompoundTag tag = new CompoundTag();
        // A tag with both Tumbled and Filled true loads as not filled, so the tumbled flag takes
        // precedence.
        tag.m_128379_("Tumbled", true);
        tag.m_128379_("Filled", true);
        back.m_20258_(tag);
        assertFalse(back.isFilled());
        b = ModEntityTypes.WOODEN_BUCKET.get().m_20615_(l);
        // An empty tag loads as filled.
        b.m_20258_(new CompoundTag());
        assertTrue(b.isFilled());
    }

    @Test
    void potBreaksIntoCrumbs() {
        var p = spawn(ModEntityTypes.POT);
        assertTrue(g.hitEntity(p));
        assertTrue(p.m_213877_());
        assertFalse(p.isTumbled());
        // A pot breaks at once into a single block particle with data 20 at height 0.375, plays
        // the stone break sound and drops nothing. Hitting the removed pot again returns false.
        var crumbs = l.recorded("particle").get(0);
        assertEquals("minecraft:block", crumbs.name());
        assertEquals(20, crumbs.data());
        assertEquals(0.375, crumbs.pos().f_82480_, 1e-9);
        assertEquals(1, count("sound", "minecraft:block.stone.break"));
        assertTrue(drops().isEmpty());
        assertFalse(g.hitEntity(p));
    }

    @Test
    void urnRollsItsLootTable() {
        int gold = 0;
        // Twenty urns are broken. Each must give 1 to 3 f_42499_ in total; f_42587_ counts as gold
        // and anything else must be f_42616_.
        for (int i = 0; i < 20; i++) {
            int before = drops().size();
            g.hitEntity(spawn(ModEntityTypes.CINERARY_URN));
            int meal = 0;
            for (ItemStack s : drops().subList(before, drops().size())) {
                if (s.m_150930_(Items.f_42499_)) meal += s.m_41613_();
                else if (s.m_150930_(Items.f_42587_)) gold++;
                else assertEquals(Items.f_42616_, s.m_41720_());
            }
            assertTrue(meal >= 1 && meal <= 3);
        }
        // Gold must turn up at least once in 20 rolls, and each break emits one ash and one
        // white_ash particle.
        assertTrue(gold > 0);
        assertEquals(20, count("particle", "minecraft:ash"));
        assertEquals(20, count("particle", "minecraft:white_ash"));
    }
}
