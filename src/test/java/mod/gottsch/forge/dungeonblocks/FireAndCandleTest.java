/*
 * Drives the brazier, fire basket, candle and catacomb niche blocks through a Game fixture. Each
 * test builds a small scene, either by writing blocks directly or by placing an item against a
 * face. It then uses the block with a chosen main-hand stack and checks block-state properties,
 * light level, stack count and damage, recorded sounds, dropped item entities and client
 * particles. The helpers share one Game and the stacks torch, soul and flint, so a stack spent or
 * damaged in one step keeps that count or damage for later steps in the same test. JUnit builds a
 * new instance per test, so no level state carries over between tests.
 */
package mod.gottsch.forge.dungeonblocks;

import static mod.gottsch.forge.dungeonblocks.core.block.BrazierBlock.BrazierFire.*;
import static mod.gottsch.forge.dungeonblocks.core.block.ModBlocks.*;
import static net.minecraft.core.Direction.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;
import java.util.stream.Collectors;
import mod.gottsch.forge.dungeonblocks.core.block.*;
import mod.gottsch.forge.dungeonblocks.core.block.CatacombNicheBlock.Remains;
import mod.gottsch.forge.dungeonblocks.core.block.LargeCandleBlock.Size;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Game;

class FireAndCandleTest {
    /**
     * Shared positions: P is the block under test and UP1 and DN are derived from it. Q differs
     * from P only in z, so a second scene can sit beside the first in the same level.
     */
    static final BlockPos P = new BlockPos(0, 1, 0), UP1 = P.m_7494_(), DN = P.m_7495_(), Q = new BlockPos(0, 1, 1);
    /**
     * The empty stack serves as the empty main hand; use(p, NO) is how the tests put fires out,
     * snuff candles and empty the niche.
     */
    static final ItemStack NO = ItemStack.f_41583_;
    static final InteractionResult PASS = InteractionResult.PASS, FAIL = InteractionResult.FAIL;
    final Game g = new Game();
    /**
     * These are fields, not locals, so an assertion can read the count or damage left on the very
     * stack object that was handed to use.
     */
    final ItemStack torch = new ItemStack(Items.f_42000_), soul = new ItemStack(Items.f_42053_), flint = new ItemStack(Items.f_42409_);
    final Block stone = Blocks.f_50069_, air = Blocks.f_50016_;

    /**
     * Writes b's default state with flag 3 and skips any placement rule. The neighbour update is
     * what makes attached blocks react: clearing DN later removes the candle cluster standing on
     * it.
     */
    void set(BlockPos p, Block b) { g.level.m_7731_(p, b.m_49966_(), 3); }
    BlockState at(BlockPos p) { return g.level.m_8055_(p); }
    <T extends Comparable<T>> T v(BlockPos p, Property<T> prop) { return at(p).m_61143_(prop); }
    /**
     * Both readers use properties declared on CandlePropBlock, and the tests call them on cluster,
     * large, huge and skull candle positions alike.
     */
    boolean lit(BlockPos p) { return v(p, CandlePropBlock.f_151895_); }
    boolean wet(BlockPos p) { return v(p, CandlePropBlock.WATERLOGGED); }
    int light(BlockPos p) { return at(p).m_60791_(); }
    InteractionResult place(Block b, BlockPos on, Direction face) { return g.place(on, face, new ItemStack(b.m_5456_())); }
    /**
     * The stack goes into the main hand by reference and the use always targets the UP face, so
     * any consumption or damage shows up on the caller's variable.
     */
    InteractionResult use(BlockPos p, ItemStack s) { g.player.m_21008_(MAIN_HAND, s); return g.use(p, UP, MAIN_HAND); }
    /**
     * Sets a flag on the player's abilities. Tests turn it off to check that a use is refused and
     * leaves the state as it was, then turn it back on.
     */
    void build(boolean may) { g.player.m_150110_().f_35938_ = may; }
    /**
     * Calls the block's own waterlogging method with a fluid state from Fluids.f_76193_. The cast
     * means this only works where the block at p implements SimpleWaterloggedBlock.
     */
    void flood(BlockPos p) { ((SimpleWaterloggedBlock) at(p).m_60734_()).m_7361_(g.level, p, at(p), Fluids.f_76193_.m_76068_(false)); }
    /**
     * Searches every "sound" record since the level was made, so a true result proves the sound
     * played at some point, not that the latest step played it.
     */
    boolean heard(SoundEvent s) { return g.level.recorded("sound").stream().anyMatch(r -> r.name().equals(s.getLocation().toString())); }
    /**
     * Adds up stack counts over all item entities in the level, so drops from an earlier break in
     * the same test stay in the total.
     */
    int drops(Block b) {
        Item i = b.m_5456_();
        return g.level.entities().stream().filter(e -> e instanceof ItemEntity ie && ie.m_32055_().m_150930_(i)).mapToInt(e -> ((ItemEntity) e).m_32055_().m_41613_()).sum();
    }

    /**
     * Clears earlier client records, then animates p 200 times so that particles emitted at random
     * are almost sure to appear. An empty set means no particle came in any of the 200 calls.
     */
    Set<String> shown(BlockPos p) {
        g.client.recorded.clear();
        for (int i = 0; i < 200; i++) g.animate(p);
        return g.client.recorded("particle").stream().map(Level.Recorded::name).collect(Collectors.toSet());
    }
    /**
     * Turns the type into its registry key string because the records store names. Each call runs
     * shown afresh, so two shows calls in one assertion animate 400 times.
     */
    boolean shows(BlockPos p, SimpleParticleType t) { return shown(p).contains(ForgeRegistries.PARTICLE_TYPES.getKey(t).toString()); }

    @Test
    void flamesShowTheFireBurningAndOnlyOnTheHugeCandlesTop() {
        set(DN, stone);
        place(BRAZIER.get(), DN, UP);
        // An unlit brazier gives no particles at all.
        assertTrue(shown(P).isEmpty());
        use(P, soul);
        assertTrue(shows(P, ParticleTypes.f_123745_));
        // Put the soul fire out before lighting with torch; the next assertion checks that the
        // soul particle type is gone, not just that a second type was added.
        use(P, NO);
        use(P, torch);
        assertTrue(shows(P, ParticleTypes.f_123756_) && !shows(P, ParticleTypes.f_123745_));
        set(Q.m_7495_(), stone);
        place(HUGE_CANDLE.get(), Q.m_7495_(), UP);
        use(Q, torch);
        // The lower half of a lit huge candle emits nothing, while the cell above it does.
        assertTrue(shown(Q).isEmpty());
        assertFalse(shown(Q.m_7494_()).isEmpty());
        BlockPos n = new BlockPos(3, 1, 0);
        set(n, CATACOMB_NICHE.get());
        // The niche was written directly rather than placed, and a new stack is used so that the
        // shared soul stack keeps its count.
        use(n, new ItemStack(Items.f_42053_));
        assertTrue(shows(n, ParticleTypes.f_123745_));
    }

    @Test
    void brazierLightsFromTorchesAndFlintAndEmptyHandPutsItOut() {
        set(DN, stone);
        place(BRAZIER.get(), DN, UP);
        assertEquals(NONE, v(P, BrazierBlock.FIRE));
        // An empty hand on an unlit brazier does nothing and reports PASS.
        assertEquals(PASS, use(P, NO));
        use(P, torch);
        assertEquals(LIT, v(P, BrazierBlock.FIRE));
        // A LIT fire gives light 15, and the torch still has 1 item, so lighting does not use it
        // up.
        assertEquals(15, light(P));
        assertEquals(1, torch.m_41613_());
        use(P, NO);
        assertEquals(NONE, v(P, BrazierBlock.FIRE));
        assertTrue(heard(SoundEvents.f_11937_));
        use(P, soul);
        // A soul fire gives 10, so the light level alone tells the fire kinds apart.
        assertEquals(10, light(P));
        use(P, flint);
        assertEquals(SOUL, v(P, BrazierBlock.FIRE));
        // Flint used on a brazier already burning SOUL leaves it SOUL and adds no damage.
        assertEquals(0, flint.m_41773_());
        // A use never produces EMBERS here, so the state is written directly; it gives light 3.
        g.level.m_7731_(P, at(P).m_61124_(BrazierBlock.FIRE, EMBERS), 3);
        assertEquals(3, light(P));
        use(P, NO);
        assertEquals(NONE, v(P, BrazierBlock.FIRE));
        g.level.m_7731_(P, at(P).m_61124_(BrazierBlock.FIRE, EMBERS), 3);
        use(P, flint);
        assertEquals(LIT, v(P, BrazierBlock.FIRE));
        // Rekindling EMBERS to LIT does cost flint one point of damage, unlike the no-op on SOUL.
        assertEquals(1, flint.m_41773_());
        build(false);
        // With the ability flag off, an empty hand no longer puts the fire out.
        use(P, NO);
        assertEquals(LIT, v(P, BrazierBlock.FIRE));
    }

    @Test
    void waterPutsOutBrazierAndBlocksRelighting() {
        set(DN, stone);
        place(BRAZIER.get(), DN, UP);
        use(P, torch);
        // Waterlogging sets WATERLOGGED and clears the fire in one step, with the same sound as
        // putting it out by hand.
        flood(P);
        assertTrue(v(P, BrazierBlock.WATERLOGGED));
        assertEquals(NONE, v(P, BrazierBlock.FIRE));
        assertTrue(heard(SoundEvents.f_11937_));
        use(P, torch);
        // A waterlogged brazier refuses a torch, so its light stays 0.
        assertEquals(0, light(P));
    }

    @Test
    void fireBasketHangsLightsAndGoesOut() {
        set(DN, stone);
        // A fire basket cannot stand on a floor; placing it on the UP face of DN fails.
        assertEquals(FAIL, place(FIRE_BASKET.get(), DN, UP));
        set(UP1, stone);
        // Placed against the DOWN face of the block at UP1, the basket hangs at P.
        place(FIRE_BASKET.get(), UP1, DOWN);
        build(false);
        // While the flag is off even lighting is refused with PASS.
        assertEquals(PASS, use(P, torch));
        build(true);
        use(P, flint);
        assertEquals(LIT, v(P, FireBasketBlock.FIRE));
        assertEquals(15, light(P));
        assertEquals(1, flint.m_41773_());
        assertTrue(heard(SoundEvents.f_11942_));
        use(P, soul);
        // soul does not turn a LIT basket into SOUL; only from EMBERS, below, does soul give SOUL.
        assertEquals(LIT, v(P, FireBasketBlock.FIRE));
        use(P, NO);
        assertEquals(NONE, v(P, FireBasketBlock.FIRE));
        g.level.m_7731_(P, at(P).m_61124_(FireBasketBlock.FIRE, EMBERS), 3);
        use(P, soul);
        assertEquals(SOUL, v(P, FireBasketBlock.FIRE));
        flood(P);
        assertEquals(NONE, v(P, FireBasketBlock.FIRE));
        use(P, torch);
        // After water has put the basket out, a torch cannot relight it.
        assertEquals(NONE, v(P, FireBasketBlock.FIRE));
        set(UP1, air);
        // Taking away the block at UP1 removes the basket it hung from.
        assertFalse(at(P).m_60713_(FIRE_BASKET.get()));
    }

    @Test
    void candleClusterLitByTorchesOnlySnuffedByHandAndNeedsFloor() {
        set(new BlockPos(1, 1, 0), stone);
        // Against a side face the cluster fails; it needs a floor below.
        assertEquals(FAIL, place(CANDLE_CLUSTER.get(), new BlockPos(1, 1, 0), WEST));
        set(DN, stone);
        place(CANDLE_CLUSTER.get(), DN, UP);
        assertEquals(SOUTH, v(P, CandleClusterBlock.FACING));
        use(P, flint);
        // Flint does not light a cluster; torch and soul do.
        assertFalse(lit(P));
        use(P, torch);
        // A lit cluster gives 13 and leaves the torch stack at 1.
        assertEquals(13, light(P));
        assertEquals(1, torch.m_41613_());
        use(P, NO);
        assertFalse(lit(P));
        assertTrue(heard(SoundEvents.f_144098_));
        use(P, soul);
        assertTrue(lit(P));
        set(DN, air);
        // Removing the floor under the cluster turns P to air.
        assertTrue(at(P).m_60795_());
    }

    @Test
    void waterloggedCandlesCannotBeLitAndWaterPutsThemOut() {
        set(DN, stone);
        set(P, Blocks.f_49990_);
        // P already holds Blocks.f_49990_, and the candle placed into it comes out waterlogged.
        place(LARGE_CANDLE.get(), DN, UP);
        assertTrue(wet(P));
        use(P, torch);
        assertFalse(lit(P));
        BlockPos w = new BlockPos(2, 1, 0);
        set(w.m_7495_(), stone);
        set(w, Blocks.f_49990_);
        place(HUGE_CANDLE.get(), w.m_7495_(), UP);
        assertTrue(wet(w));
        // Only the lower half of the huge candle holds the fluid, yet using soul on it lights
        // neither half.
        assertFalse(wet(w.m_7494_()));
        use(w, soul);
        assertFalse(lit(w) || lit(w.m_7494_()));
        set(Q.m_7495_(), stone);
        place(SKULL_CANDLE.get(), Q.m_7495_(), UP);
        use(Q, new ItemStack(Items.f_42000_));
        // Lit first with a new stack, then flooded, the skull candle goes out with the same sound
        // as snuffing it by hand.
        flood(Q);
        assertTrue(wet(Q));
        assertFalse(lit(Q));
        assertTrue(heard(SoundEvents.f_144098_));
    }

    @Test
    void largeCandleGrowsWithEachCandleKeepsItsFlameAndDropsThemAll() {
        set(DN, stone);
        // One stack of 4 is shared by every placement, so its count shows how many candles were
        // actually added.
        ItemStack s = new ItemStack(LARGE_CANDLE.get().m_5456_(), 4);
        g.place(DN, UP, s);
        assertEquals(Size.SMALL, v(P, LargeCandleBlock.SIZE));
        use(P, torch);
        // Light climbs 2 for each candle added while the flame stays lit: 9 for one candle, 11 for
        // two, 13 for three.
        assertEquals(9, light(P));
        g.place(P, UP, s);
        assertEquals(Size.MEDIUM, v(P, LargeCandleBlock.SIZE));
        assertEquals(11, light(P));
        g.place(P, UP, s);
        assertEquals(13, light(P));
        g.place(P, UP, s);
        // The fourth placement adds nothing. The size is LARGE, UP1 stays empty and the stack
        // still has 1, since 4 − 3 = 1, so three candles make LARGE.
        assertEquals(Size.LARGE, v(P, LargeCandleBlock.SIZE));
        assertTrue(at(UP1).m_60795_());
        assertEquals(1, s.m_41613_());
        g.breakBlock(P);
        // Breaking it drops one item per candle added, 3 in all.
        assertEquals(3, drops(LARGE_CANDLE.get()));
    }

    @Test
    void hugeCandleTakesTwoBlocksAndItsHalvesShareTheFlame() {
        set(DN, stone);
        set(UP1, stone);
        // If the cell for the upper half is filled, placement fails.
        assertEquals(FAIL, place(HUGE_CANDLE.get(), DN, UP));
        set(UP1, air);
        place(HUGE_CANDLE.get(), DN, UP);
        assertEquals(DoubleBlockHalf.UPPER, v(UP1, HugeCandleBlock.HALF));
        use(P, torch);
        assertTrue(lit(P) && lit(UP1));
        // Both halves report lit, but only the upper half gives light: 0 at P and 15 at UP1.
        assertEquals(0, light(P));
        assertEquals(15, light(UP1));
        // Using either half toggles both halves together.
        use(P, NO);
        assertFalse(lit(P) || lit(UP1));
        use(UP1, soul);
        assertTrue(lit(P) && lit(UP1));
        use(UP1, NO);
        assertFalse(lit(P) || lit(UP1));
        // Breaking the lower half in survival also removes the upper half and drops exactly one
        // item.
        g.breakBlock(P);
        assertTrue(at(UP1).m_60795_());
        assertEquals(1, drops(HUGE_CANDLE.get()));
        place(HUGE_CANDLE.get(), DN, UP);
        g.player.setCreative(true);
        // Breaking the upper half in creative removes the lower half, and the drop total stays 1,
        // so this break dropped nothing.
        g.breakBlock(UP1);
        assertTrue(at(P).m_60795_());
        assertEquals(1, drops(HUGE_CANDLE.get()));
    }

    @Test
    void skullCandleHangsOnSturdyWallElseStandsOnFloor() {
        set(P, stone);
        // Placed against the SOUTH face of stone at P, it lands at Q as the wall variant facing
        // SOUTH.
        place(SKULL_CANDLE.get(), P, SOUTH);
        assertTrue(v(Q, SkullCandleBlock.WALL));
        assertEquals(SOUTH, v(Q, SkullCandleBlock.FACING));
        use(Q, torch);
        assertEquals(8, light(Q));
        set(P, air);
        // Removing the wall it hangs on removes it.
        assertTrue(at(Q).m_60795_());
        BlockPos r = new BlockPos(1, 1, 1);
        set(r, BRAZIER.get());
        // A brazier does not serve as a wall here, and with no floor under Q the placement fails.
        assertEquals(FAIL, place(SKULL_CANDLE.get(), r, WEST));
        set(Q.m_7495_(), stone);
        // Once a floor exists under Q, the same attempt stands the candle on it, with WALL false
        // and facing still SOUTH.
        place(SKULL_CANDLE.get(), r, WEST);
        assertFalse(v(Q, SkullCandleBlock.WALL));
        assertEquals(SOUTH, v(Q, SkullCandleBlock.FACING));
    }

    @Test
    void facingPropsRotateAndMirror() {
        // Every default state gives EAST after a clockwise quarter turn, SOUTH after a LEFT_RIGHT
        // mirror and NORTH after a FRONT_BACK mirror, which together fit a default facing of
        // NORTH.
        for (Block b : new Block[] {CANDLE_CLUSTER.get(), SKULL_CANDLE.get(), CATACOMB_NICHE.get()}) {
            BlockState s = b.m_49966_();
            assertEquals(EAST, Game.rotate(s, Rotation.CLOCKWISE_90).m_61143_(HorizontalDirectionalBlock.f_54117_));
            assertEquals(SOUTH, Game.mirror(s, Mirror.LEFT_RIGHT).m_61143_(HorizontalDirectionalBlock.f_54117_));
            assertEquals(NORTH, Game.mirror(s, Mirror.FRONT_BACK).m_61143_(HorizontalDirectionalBlock.f_54117_));
        }
    }

    @Test
    void catacombNicheCyclesRemainsAndHoldsASoulTorch() {
        set(DN, stone);
        place(CATACOMB_NICHE.get(), DN, UP);
        assertEquals(SOUTH, v(P, HorizontalDirectionalBlock.f_54117_));
        Remains first = v(P, CatacombNicheBlock.REMAINS);
        // Each empty-hand use moves REMAINS one ordinal forward and wraps after 6. For example,
        // from ordinal 4 the values run 5, 0, 1, 2, 3, 4, so six uses bring it back to first.
        for (int i = 1; i <= 6; i++) {
            use(P, NO);
            assertEquals((first.ordinal() + i) % 6, v(P, CatacombNicheBlock.REMAINS).ordinal());
        }
        // The torch does not change REMAINS; the refused use below shows it still equals first.
        use(P, torch);
        build(false);
        assertEquals(PASS, use(P, NO));
        assertEquals(first, v(P, CatacombNicheBlock.REMAINS));
        build(true);
        // From a stack of two soul items one goes into the niche, giving SOUL_LAMP with light 3,
        // and one is left.
        ItemStack souls = new ItemStack(Items.f_42053_, 2);
        use(P, souls);
        assertEquals(Remains.SOUL_LAMP, v(P, CatacombNicheBlock.REMAINS));
        assertEquals(3, light(P));
        assertEquals(1, souls.m_41613_());
        // An empty hand takes it back out: REMAINS becomes EMPTY and the item returns to the main
        // hand.
        use(P, NO);
        assertEquals(Remains.EMPTY, v(P, CatacombNicheBlock.REMAINS));
        assertTrue(g.player.m_21120_(MAIN_HAND).m_150930_(Items.f_42053_));
        use(P, soul);
        // Breaking a filled niche drops the niche itself plus one Blocks.f_50139_ item.
        g.breakBlock(P);
        assertEquals(1, drops(CATACOMB_NICHE.get()));
        assertEquals(1, drops(Blocks.f_50139_));
        place(CATACOMB_NICHE.get(), DN, UP);
        // A newly placed niche starts at the same REMAINS value as the first one did.
        assertEquals(first, v(P, CatacombNicheBlock.REMAINS));
        g.player.setCreative(true);
        // In creative, filling does not use the stack, which stays at 1, and emptying gives
        // nothing back, so the hand stays empty.
        use(P, souls);
        use(P, NO);
        assertEquals(1, souls.m_41613_());
        assertEquals(Remains.EMPTY, v(P, CatacombNicheBlock.REMAINS));
        assertTrue(g.player.m_21120_(MAIN_HAND).m_41619_());
    }
}
