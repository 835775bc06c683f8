/*
 * Drives chain anchors, chain items and swinging chains through player actions on a Game, then
 * checks the server side, the client copy and the rendered quad count. JUnit builds a new instance
 * for each test method, so every test starts with a fresh Game. Most actions go through use, which
 * puts a stack in the main hand and passes the position, face and hand to g.use, with the face
 * DOWN unless stated. Results are read from block states, block entities, the player's last
 * message, recorded sounds and dropped item entities.
 */
package mod.gottsch.forge.dungeonblocks;

import static mod.gottsch.forge.dungeonblocks.core.block.ChainSize.*;
import static mod.gottsch.forge.dungeonblocks.core.state.properties.ChainFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import mod.gottsch.forge.dungeonblocks.core.block.ModBlocks;
import mod.gottsch.forge.dungeonblocks.core.block.SwingingChainBlock;
import mod.gottsch.forge.dungeonblocks.core.blockentity.ChainAnchorBlockEntity;
import mod.gottsch.forge.dungeonblocks.core.blockentity.SwingingChainBlockEntity;
import mod.gottsch.forge.dungeonblocks.core.item.ModItems;
import mod.gottsch.forge.dungeonblocks.core.state.properties.ChainFixture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import standin.ClientStart;
import standin.Game;

class ChainTest {
    static final BlockPos TOP = new BlockPos(0, 4, 0);
    final Game g = new Game();

    static ItemStack st(ItemLike i, int n) { return new ItemStack(i, n); }

    void use(BlockPos pos, ItemStack s) { use(pos, s, Direction.DOWN); }

    void use(BlockPos pos, ItemStack s, Direction face) {
        g.player.m_21008_(InteractionHand.MAIN_HAND, s);
        g.use(pos, face, InteractionHand.MAIN_HAND);
    }

    /**
     * Strips the message key prefix, so the last message reads as a short form such as started or
     * too_far. It throws when the player has no messages.
     */
    String msg() { return g.player.messages.get(g.player.messages.size() - 1).getString().replace("message.dungeonblocks.chain.", ""); }

    ChainAnchorBlockEntity a(BlockPos pos) { return (ChainAnchorBlockEntity) g.level.m_7702_(pos); }

    /**
     * Anchors always sit at y 1, so anchor(x, z) returns (x, 1, z), and the tests read the anchor
     * block entity there.
     */
    BlockPos anchor(int x, int z) {
        BlockPos q = new BlockPos(x, 1, z);
        use(q, st(ModBlocks.CHAIN_ANCHOR.get(), 1));
        return q;
    }

    /**
     * Uses one stack on both ends, so a link takes one item from it.
     */
    void join(BlockPos from, BlockPos to, Item chain) {
        ItemStack s = st(chain, 1);
        use(from, s);
        use(to, s);
    }

    int dropped(ItemLike i) {
        // Sums stack sizes over item entities in the level, so two separate drops of one item
        // count as 2.
        return g.level.entities().stream().filter(e -> e instanceof ItemEntity ie && ie.m_32055_().m_150930_(i.m_5456_()))
                .mapToInt(e -> ((ItemEntity) e).m_32055_().m_41613_()).sum();
    }

    /**
     * Renders from a fixed camera at (2, 2, 9). A count above zero means something, such as a
     * chain, was drawn.
     */
    int quads() { return ClientStart.renderLevelStage(new Vec3(2, 2, 9), 180, 0).totalQuads(); }

    @Test
    void chainJoinsTwoAnchors() {
        // The two anchors are four blocks apart along x, and a stack of two shows exactly one item
        // being spent.
        BlockPos a = anchor(0, 0), b = anchor(4, 0);
        ItemStack s = st(ModItems.GIANT_CHAIN.get(), 2);
        use(a, s);
        assertEquals("started", msg());
        // While a link is pending, the item's m_5812_ check on the stack is true. After the join
        // the stack carries no tag.
        assertTrue(s.m_41720_().m_5812_(s));
        use(b, s);
        assertEquals(b, a(a).getTarget());
        assertEquals(Map.of(a, GIANT), a(b).getSources());
        assertEquals(1, s.m_41613_());
        assertFalse(s.m_41782_());
        var sounds = g.level.recorded("sound");
        assertEquals("minecraft:block.chain.place", sounds.get(sounds.size() - 1).name());
        assertEquals(b, ((ChainAnchorBlockEntity) g.client.m_7702_(a)).getTarget());
        assertTrue(quads() > 0);
    }

    @Test
    void chainItemRefusals() {
        // From b, d is 32 blocks away and c is 33, so the medium chain's reach ends between those
        // two lengths.
        BlockPos a = anchor(0, 0), b = anchor(4, 0), c = anchor(37, 0), d = anchor(36, 0);
        ItemStack s = st(ModItems.MEDIUM_CHAIN.get(), 5);
        use(a, s);
        use(a, s);
        assertEquals("let_go", msg());
        assertFalse(s.m_41782_());
        use(a, s);
        use(b, s);
        use(a, s);
        assertEquals("already_chained", msg());
        assertFalse(s.m_41782_());
        // The reverse link from b back to a is refused. The pending start at b survives this
        // refusal and the too_far one, since the later use on d still joins from b.
        use(b, s);
        use(a, s);
        assertEquals("already_joined", msg());
        use(c, s);
        assertEquals("too_far", msg());
        assertNull(a(b).getTarget());
        use(d, s);
        assertEquals(d, a(b).getTarget());
        assertEquals(Map.of(b, MEDIUM), a(d).getSources());
        assertEquals(3, s.m_41613_());
        use(c, s);
        // The start anchor is broken while its link is pending, so finishing at d reports lost and
        // keeps the item.
        g.breakBlock(c);
        use(d, s);
        assertEquals("lost", msg());
        assertFalse(s.m_41782_());
        assertEquals(3, s.m_41613_());
    }

    @Test
    void shearsAndBreakingCutChains() {
        BlockPos a = anchor(0, 0), b = anchor(4, 0), c = anchor(0, 4);
        join(a, b, ModItems.GIANT_CHAIN.get());
        join(c, b, ModItems.MEDIUM_CHAIN.get());
        ItemStack shears = st(Items.f_42574_, 1);
        // With this ability flag false the shears do nothing. With it true they cut a's outgoing
        // chain.
        g.player.m_150110_().f_35938_ = false;
        use(a, shears);
        assertEquals(b, a(a).getTarget());
        g.player.m_150110_().f_35938_ = true;
        use(a, shears);
        assertNull(a(a).getTarget());
        assertEquals(Map.of(c, MEDIUM), a(b).getSources());
        assertEquals(Map.of(c, MEDIUM), ((ChainAnchorBlockEntity) g.client.m_7702_(b)).getSources());
        assertEquals(1, dropped(ModItems.GIANT_CHAIN.get()));
        // The cut costs the shears one point of damage. A second use with nothing left to cut
        // costs none.
        assertEquals(1, shears.m_41773_());
        use(a, shears);
        assertEquals(1, shears.m_41773_());
        // Breaking the shared target b also cuts c's link, on the server and the client, and drops
        // its medium chain, leaving nothing to render.
        g.breakBlock(b);
        assertNull(a(c).getTarget());
        assertNull(((ChainAnchorBlockEntity) g.client.m_7702_(c)).getTarget());
        assertEquals(1, dropped(ModItems.MEDIUM_CHAIN.get()));
        assertEquals(0, quads());
        BlockPos far = anchor(20, 0);
        join(far, a, ModItems.GIANT_CHAIN.get());
        // The chunk holding (1, 0, 0) is marked unloaded while a is sheared. far is then reloaded
        // from its own saved tag, and two ticks later a holds no chains and a second giant chain
        // has dropped.
        g.level.unloadedChunks.add(new BlockPos(1, 0, 0));
        use(a, shears);
        g.level.unloadedChunks.clear();
        g.level.setBlockEntity(load(far, g.level.m_8055_(far), a(far).m_187482_()));
        g.tick(2);
        assertFalse(a(a).hasChains());
        assertEquals(2, dropped(ModItems.GIANT_CHAIN.get()));
    }

    ChainAnchorBlockEntity load(BlockPos at, BlockState state, CompoundTag tag) {
        ChainAnchorBlockEntity e = new ChainAnchorBlockEntity(at, state);
        e.m_142466_(tag);
        return e;
    }

    @Test
    void savedChainsFollowTheFrameAndRepairOnLoad() {
        BlockPos a = anchor(0, 0), b = anchor(3, 1);
        join(a, b, ModItems.MEDIUM_CHAIN.get());
        // out is a's tag holding the outgoing link, and in is b's tag holding a as a source. The
        // offset from a to b is (3, 0, 1).
        CompoundTag out = a(a).m_187482_(), in = a(b).m_187482_();
        BlockState s = g.level.m_8055_(a);
        assertEquals(b, load(a, s, out).getTarget());
        assertEquals(MEDIUM, load(a, s, out).getTargetSize());
        assertEquals(Map.of(a, MEDIUM), load(b, s, in).getSources());
        // The saved offset turns with the state. Rotated clockwise 90, (3, 0, 1) becomes (-1, 0,
        // 3). Mirrored left-right, z flips to give (3, 0, -1). Mirrored front-back, x flips to
        // give (-3, 0, 1).
        assertEquals(new BlockPos(-1, 1, 3), load(a, Game.rotate(s, Rotation.CLOCKWISE_90), out).getTarget());
        assertEquals(new BlockPos(3, 1, -1), load(a, Game.mirror(s, Mirror.LEFT_RIGHT), out).getTarget());
        assertEquals(new BlockPos(-3, 1, 1), load(a, Game.mirror(s, Mirror.FRONT_BACK), out).getTarget());
        BlockPos e = anchor(10, 0), f = anchor(13, 1), h = anchor(20, 0), k = anchor(33, 1);
        // e plus (3, 0, 1) is f, so that link repairs into f's sources. h plus the offset is (23,
        // 1, 1), where no anchor stands, so h loses its link and drops one chain. k minus the
        // offset is (30, 1, 0), also empty, so k ends with no chains. Only h's repair drops an
        // item.
        g.level.setBlockEntity(load(e, s, out));
        g.level.setBlockEntity(load(h, s, out));
        g.level.setBlockEntity(load(k, s, in));
        g.tick(2);
        assertEquals(Map.of(e, MEDIUM), a(f).getSources());
        assertNull(a(h).getTarget());
        assertEquals(1, dropped(ModItems.MEDIUM_CHAIN.get()));
        assertFalse(a(k).hasChains());
    }

    void column(int n) {
        // Each use targets the block above the next spot, starting at the stone, so the column
        // grows down from TOP.
        g.level.m_7731_(TOP.m_7494_(), Blocks.f_50069_.m_49966_(), 3);
        for (int i = 0; i < n; i++) use(TOP.m_7918_(0, 1 - i, 0), st(ModBlocks.SWINGING_CHAIN.get(), 1));
    }

    BlockState at(BlockPos q) { return g.level.m_8055_(q); }

    ChainFixture fix(BlockPos q) { return at(q).m_61143_(SwingingChainBlock.FIXTURE); }

    boolean lit(BlockPos q) { return at(q).m_61143_(SwingingChainBlock.LIT); }

    @Test
    void columnHangsFromSupportOnly() {
        column(26);
        assertTrue(at(TOP).m_61143_(SwingingChainBlock.TOP));
        assertFalse(at(TOP.m_7495_()).m_61143_(SwingingChainBlock.TOP));
        assertNull(g.level.m_7702_(TOP.m_7495_()));
        assertEquals(24, SwingingChainBlock.runLength(g.level, TOP));
        assertEquals(TOP, SwingingChainBlock.findTop(g.level, TOP.m_6625_(5)));
        // A chain used at free, where nothing supports it, leaves air there.
        BlockPos free = new BlockPos(5, 4, 0);
        use(free, st(ModBlocks.SWINGING_CHAIN.get(), 1));
        assertTrue(at(free).m_60795_());
        // Replacing the top segment with stone makes the next segment down the new top, with its
        // own block entity.
        g.level.m_7731_(TOP, Blocks.f_50069_.m_49966_(), 3);
        assertTrue(at(TOP.m_7495_()).m_61143_(SwingingChainBlock.TOP));
        assertTrue(g.level.m_7702_(TOP.m_7495_()) instanceof SwingingChainBlockEntity);
        // Once the support is broken, thirty ticks clear the whole column, down to 25 blocks below
        // TOP.
        g.breakBlock(TOP);
        g.tick(30);
        assertTrue(at(TOP.m_7495_()).m_60795_() && at(TOP.m_6625_(25)).m_60795_());
    }

    @Test
    void fixturesAttachLightSnuffAndDetach() {
        column(2);
        BlockPos bot = TOP.m_7495_();
        ItemStack basket = st(ModBlocks.FIRE_BASKET.get(), 2), empty = ItemStack.f_41583_;
        // Only the bottom segment takes a fixture. The top keeps NONE, and the basket stack is
        // spent only when the bottom takes one.
        use(TOP, basket);
        assertEquals(NONE, fix(TOP));
        use(bot, basket);
        assertEquals(FIRE_BASKET, fix(bot));
        assertEquals(1, basket.m_41613_());
        // Using f_50139_ turns the basket into its soul form and lights it. Shears used afterwards
        // leave it lit.
        use(bot, st(Blocks.f_50139_, 1));
        assertEquals(SOUL_FIRE_BASKET, fix(bot));
        assertTrue(lit(bot));
        use(bot, st(Items.f_42574_, 1));
        assertTrue(lit(bot));
        // An empty hand acts in two steps. The first snuffs the basket and returns it to its plain
        // form, and the second takes it off and drops it.
        use(bot, empty);
        assertEquals(FIRE_BASKET, fix(bot));
        assertFalse(lit(bot));
        use(bot, empty);
        assertEquals(NONE, fix(bot));
        assertEquals(1, dropped(ModBlocks.FIRE_BASKET.get()));
        use(bot, st(ModBlocks.CHANDELIER.get(), 1));
        // Used on the UP face, f_50139_ neither lights the chandelier nor gives it any light.
        use(bot, st(Blocks.f_50139_, 1), Direction.UP);
        assertFalse(lit(bot));
        assertEquals(0, at(bot).m_60791_());
        ItemStack flint = st(Items.f_42409_, 1);
        // The flint stack lights it for one point of damage, and the lit chandelier gives light
        // 15, the level ChainFixture.lightLevel sets.
        use(bot, flint);
        assertTrue(lit(bot));
        assertEquals(1, flint.m_41773_());
        assertEquals(15, at(bot).m_60791_());
        // Using another swinging chain on the bottom segment drops the chandelier and leaves that
        // segment bare.
        use(bot, st(ModBlocks.SWINGING_CHAIN.get(), 1));
        assertEquals(NONE, fix(bot));
        assertEquals(1, dropped(ModBlocks.CHANDELIER.get()));
        // A stack of f_42778_ used below the bottom segment comes back as one dropped item when
        // that block is broken.
        use(bot.m_7495_(), st(Items.f_42778_, 1));
        g.breakBlock(bot.m_7495_());
        assertEquals(1, dropped(Items.f_42778_));
    }

    double peak(SwingingChainBlockEntity be, long t) {
        double m = 0;
        for (int i = 0; i < 80; i++) m = Math.max(m, Math.abs(be.angles(t + i)[0]));
        return m;
    }

    @Test
    void pushSwingsTheChainAndItDampsOut() {
        column(3);
        SwingingChainBlockEntity be = (SwingingChainBlockEntity) g.level.m_7702_(TOP);
        Vector3f mid = new Vector3f(0.5f, 0.5f, 0.5f);
        Vec3 rest = be.bottomPoint(0, mid);
        assertEquals(0.5, rest.f_82479_);
        assertEquals(2.5, rest.f_82480_);
        g.player.m_20334_(0.0005, 0, 0);
        g.walkInto(TOP.m_6625_(2));
        assertEquals(0, peak(be, 0));
        g.player.m_20334_(0.3, 0, 0);
        g.walkInto(TOP.m_6625_(2));
        long t = g.level.m_46467_();
        // A push of 0.3 along x moves the bottom past x 1 within ten ticks, and the second angle
        // stays 0.
        assertTrue(be.bottomPoint(t + 10, mid).f_82479_ > 1);
        assertEquals(0, be.angles(t + 10)[1]);
        double early = peak(be, t);
        assertTrue(early > 0.2 && early < 0.6);
        // After 400 ticks the peak has fallen below a tenth of the early peak, while a push of
        // 0.0005 started no swing at all.
        assertTrue(peak(be, t + 400) < early * 0.1);
        SwingingChainBlockEntity copy = (SwingingChainBlockEntity) g.client.m_7702_(TOP);
        assertEquals(be.angles(t + 10)[0], copy.angles(t + 10)[0]);
        g.player.m_20334_(20, 0, 0);
        g.walkInto(TOP.m_6625_(2));
        // Even a push of 20 keeps the peak at or under 0.6, the upper bound checked for the 0.3
        // push.
        assertTrue(peak(be, t) <= 0.6 + 1e-9);
    }
}
