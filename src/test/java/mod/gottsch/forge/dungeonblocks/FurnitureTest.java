/*
 * Checks the furniture and prop blocks: their placement rules, their multi-cell footprints and the
 * state of each part. It also covers how breaking one part removes the rest, what drops in
 * survival and in creative, the uses that cycle or fill contents, and the seat a bench creates.
 * put lays a stone floor and places an item on its top face, so most tests begin from the same
 * standard placement. use puts a new stack in the main hand before interacting, and held reads the
 * hand back afterwards so a test can check what was used up. drops counts item entities over the
 * whole test, so the count after a second break includes the first.
 */
package mod.gottsch.forge.dungeonblocks;

import static org.junit.jupiter.api.Assertions.*;


import mod.gottsch.forge.dungeonblocks.core.block.*;
import mod.gottsch.forge.dungeonblocks.core.entity.SeatEntity;
import mod.gottsch.forge.dungeonblocks.core.state.properties.BenchPart;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.material.Fluids;
import org.junit.jupiter.api.Test;
import standin.Game;

public class FurnitureTest {
    /**
     * O is the usual target cell; put builds its floor one cell lower.
     */
    static final BlockPos O = BlockPos.f_121853_;
    static final Direction UP = Direction.UP;
    Game g = new Game();

    static BlockPos p(int x, int y, int z) {
        return new BlockPos(x, y, z);
    }

    BlockState at(BlockPos pos) {
        return g.level.m_8055_(pos);
    }

    void set(BlockPos pos, Block b) {
        g.level.m_7731_(pos, b.m_49966_(), 3);
    }

    /** Places b on a stone floor at pos; true when it is there. */
    boolean put(Block b, BlockPos pos) {
        set(pos.m_7495_(), Blocks.f_50069_);
        g.place(pos.m_7495_(), UP, new ItemStack(b));
        // Returns false both when placement is refused and when some other block ends up at pos.
        return at(pos).m_60713_(b);
    }

    InteractionResult use(BlockPos pos, Item item, int n) {
        // A null item means an empty hand. A new stack is made on every call, so held() shows only
        // the effect of this one interaction.
        g.player.m_21008_(InteractionHand.MAIN_HAND, item == null ? ItemStack.f_41583_ : new ItemStack(item, n));
        return g.use(pos, UP, InteractionHand.MAIN_HAND);
    }

    ItemStack held() {
        return g.player.m_21205_();
    }

    void anim() {
        // Runs 100 animation calls at O without clearing older client records; a test that needs a
        // clean slate clears them itself.
        for (int i = 0; i < 100; i++) g.animate(O);
    }

    int drops(Block b) {
        // Sums stack counts of matching item entities across the level, including drops from
        // earlier breaks.
        int n = 0;
        for (Entity e : g.level.entities()) {
            if (e instanceof ItemEntity d && d.m_32055_().m_150930_(b.m_5456_())) n += d.m_32055_().m_41613_();
        }
        return n;
    }

    @Test
    void altar() {
        Block b = ModBlocks.ALTAR.get();
        set(p(1, 0, 0), Blocks.f_49990_);
        // The cell at (1,0,0) already holds Blocks.f_49990_, so the right wing can be shown to
        // take on WATERLOGGED while the left wing does not.
        assertTrue(put(b, O));
        // The altar spans three cells along x: LEFT at −1, MIDDLE at O and RIGHT at +1, all facing
        // SOUTH.
        assertEquals(AltarBlock.Part.MIDDLE, at(O).m_61143_(AltarBlock.PART));
        assertEquals(Direction.SOUTH, at(O).m_61143_(AltarBlock.FACING));
        BlockState left = at(p(-1, 0, 0)), right = at(p(1, 0, 0));
        assertEquals(AltarBlock.Part.LEFT, left.m_61143_(AltarBlock.PART));
        assertFalse(left.m_61143_(AltarBlock.WATERLOGGED));
        assertTrue(right.m_61143_(AltarBlock.WATERLOGGED) && right.m_61143_(AltarBlock.PART) == AltarBlock.Part.RIGHT);
        // Mirroring a LEFT part gives RIGHT and turns SOUTH into NORTH.
        BlockState m = Game.mirror(left, Mirror.LEFT_RIGHT);
        assertEquals(AltarBlock.Part.RIGHT, m.m_61143_(AltarBlock.PART));
        assertEquals(Direction.NORTH, m.m_61143_(AltarBlock.FACING));
        // Breaking one wing removes the whole altar and drops one item. The waterlogged RIGHT cell
        // goes back to Blocks.f_49990_ rather than to air.
        g.breakBlock(p(-1, 0, 0));
        assertTrue(at(O).m_60795_());
        assertTrue(at(p(1, 0, 0)).m_60713_(Blocks.f_49990_));
        assertEquals(1, drops(b));
        set(p(6, 0, 5), Blocks.f_50069_);
        // The stone at (6,0,5) fills the right-wing cell of an altar placed at (5,0,5), so
        // placement is refused and the held stack keeps its one item.
        assertFalse(put(b, p(5, 0, 5)));
        assertEquals(1, held().m_41613_());
    }

    @Test
    void bonePile() {
        Block b = ModBlocks.BONE_PILE.get();
        assertTrue(put(b, O));
        assertEquals(1, at(O).m_61143_(BonePileBlock.BONES));
        // Item f_42616_ is not accepted.
        assertEquals(InteractionResult.PASS, use(O, Items.f_42616_, 1));
        // Records are cleared first, so the sound count covers only these uses. A stack of 4 is
        // used three times, taking BONES from 1 to 4 with one sound each, 3 in all, and using 3
        // items.
        g.level.recorded.clear();
        use(O, Items.f_42500_, 4);
        for (int i = 0; i < 2; i++) g.use(O, UP, InteractionHand.MAIN_HAND);
        assertEquals(4, at(O).m_61143_(BonePileBlock.BONES));
        assertEquals(3, g.level.recorded("sound").size());
        // At 4 bones a further use returns PASS, and 1 item is left in the hand.
        assertEquals(InteractionResult.PASS, g.use(O, UP, InteractionHand.MAIN_HAND));
        assertEquals(1, held().m_41613_());
        set(p(0, -1, 0), Blocks.f_50016_);
        // Removing the floor removes the pile.
        assertTrue(at(O).m_60795_());
        set(p(4, 0, 0), Blocks.f_50069_);
        g.place(p(4, 0, 0), Direction.WEST, new ItemStack(b));
        // Placing against the WEST face of stone leaves (3,0,0) empty, so a pile cannot be placed
        // against a side face.
        assertTrue(at(p(3, 0, 0)).m_60795_());
    }

    @Test
    void offeringBowl() {
        Block b = ModBlocks.OFFERING_BOWL.get();
        assertTrue(put(b, O));
        use(O, null, 0);
        // An empty-hand use on an empty bowl fills it with BLOOD.
        assertEquals(OfferingBowlBlock.Contents.BLOOD, at(O).m_61143_(OfferingBowlBlock.CONTENTS));
        anim();
        // BLOOD gives no particles.
        assertTrue(g.client.recorded("particle").isEmpty());
        // A second empty-hand use gives light 10. Because the first animation recorded nothing,
        // every particle now recorded comes from this state, and all of them are soul_fire_flame.
        g.use(O, UP, InteractionHand.MAIN_HAND);
        assertEquals(10, at(O).m_60791_());
        anim();
        assertTrue(g.client.recorded("particle").stream().allMatch(r -> r.name().equals("minecraft:soul_fire_flame")));
        assertFalse(g.client.recorded("particle").isEmpty());
        // Waterlogging reports success, empties the bowl and sets WATERLOGGED.
        assertTrue(((OfferingBowlBlock) b).m_7361_(g.level, O, at(O), Fluids.f_76193_.m_76068_(false)));
        assertEquals(OfferingBowlBlock.Contents.EMPTY, at(O).m_61143_(OfferingBowlBlock.CONTENTS));
        assertTrue(at(O).m_61143_(OfferingBowlBlock.WATERLOGGED));
        // While waterlogged, empty-hand uses no longer fill it.
        g.use(O, UP, InteractionHand.MAIN_HAND);
        g.use(O, UP, InteractionHand.MAIN_HAND);
        assertEquals(OfferingBowlBlock.Contents.EMPTY, at(O).m_61143_(OfferingBowlBlock.CONTENTS));
        assertEquals(InteractionResult.PASS, use(O, Items.f_42500_, 1));
        // With the ability flag off, an empty hand is refused with PASS and the contents stay
        // EMPTY.
        g.player.m_150110_().f_35938_ = false;
        assertEquals(InteractionResult.PASS, use(O, null, 0));
        assertEquals(OfferingBowlBlock.Contents.EMPTY, at(O).m_61143_(OfferingBowlBlock.CONTENTS));
    }

    @Test
    void shelf() {
        Block b = ModBlocks.SHELF.get();
        set(p(0, 0, -1), Blocks.f_50069_);
        // The first shelf is placed against the SOUTH face of stone at (0,0,-1) and ends up at O.
        g.place(p(0, 0, -1), Direction.SOUTH, new ItemStack(b));
        // The second is placed against the EAST face of the first and ends up at (1,0,0).
        g.place(O, Direction.EAST, new ItemStack(b));
        // The older shelf keeps LEFT false, while the newcomer beside it has LEFT true, both
        // facing SOUTH.
        assertEquals(Direction.SOUTH, at(O).m_61143_(ShelfBlock.FACING));
        assertFalse(at(O).m_61143_(ShelfBlock.LEFT));
        BlockState s = at(p(1, 0, 0));
        assertEquals(Direction.SOUTH, s.m_61143_(ShelfBlock.FACING));
        assertTrue(s.m_61143_(ShelfBlock.LEFT));
        // A FRONT_BACK mirror clears LEFT.
        assertFalse(Game.mirror(s, Mirror.FRONT_BACK).m_61143_(ShelfBlock.LEFT));
        // An empty hand does nothing, and item f_42500_ sets the contents to BONES.
        assertEquals(InteractionResult.PASS, use(O, null, 0));
        use(O, Items.f_42500_, 1);
        assertEquals(ShelfBlock.Contents.BONES, at(O).m_61143_(ShelfBlock.CONTENTS));
    }

    @Test
    void slabTable() {
        Block b = ModBlocks.SLAB_TABLE.get();
        assertTrue(put(b, O));
        // The table takes two cells: FOOT at O and HEAD at (0,0,-1).
        assertEquals(BedPart.FOOT, at(O).m_61143_(SlabTableBlock.PART));
        assertEquals(BedPart.HEAD, at(p(0, 0, -1)).m_61143_(SlabTableBlock.PART));
        // Breaking the FOOT also clears the HEAD and drops one item.
        g.breakBlock(O);
        assertTrue(at(p(0, 0, -1)).m_60795_());
        assertEquals(1, drops(b));
        set(p(3, 0, -1), Blocks.f_50069_);
        // Stone in the HEAD cell blocks placement.
        assertFalse(put(b, p(3, 0, 0)));
    }

    @Test
    void soulVent() {
        Block b = ModBlocks.SOUL_VENT.get();
        assertTrue(put(b, O));
        // A new vent is lit and gives light 10.
        assertEquals(10, at(O).m_60791_());
        anim();
        assertTrue(g.client.recorded("particle").stream().anyMatch(r -> r.name().equals("dungeonblocks:soul_mist")));
        // Item f_42384_ turns it off at the cost of one point of damage.
        use(O, Items.f_42384_, 1);
        assertFalse(at(O).m_61143_(SoulVentBlock.LIT));
        assertEquals(1, held().m_41773_());
        // Item f_42409_ relights it, again for one point of damage on its own new stack.
        use(O, Items.f_42409_, 1);
        assertTrue(at(O).m_61143_(SoulVentBlock.LIT));
        assertEquals(1, held().m_41773_());
        set(p(0, 1, 0), Blocks.f_50069_);
        g.client.recorded.clear();
        anim();
        assertTrue(g.client.recorded("particle").isEmpty());
        use(O, Items.f_42384_, 1);
        // After it is turned off again, a stack of two f_42613_ relights it and uses one item.
        use(O, Items.f_42613_, 2);
        assertTrue(at(O).m_61143_(SoulVentBlock.LIT));
        assertEquals(1, held().m_41613_());
        ((SoulVentBlock) b).m_7361_(g.level, O, at(O), Fluids.f_76193_.m_76068_(false));
        assertFalse(at(O).m_61143_(SoulVentBlock.LIT));
        assertTrue(at(O).m_61143_(SoulVentBlock.WATERLOGGED));
        assertEquals(InteractionResult.PASS, use(O, Items.f_42409_, 1));
        assertFalse(at(O).m_61143_(SoulVentBlock.LIT));
    }

    @Test
    void benchAndSeat() {
        Block b = ModBlocks.STONE_BENCH.get();
        assertTrue(put(b, O));
        // A second bench placed on the EAST face of the first joins it, START at O and END at
        // (1,0,0).
        g.place(O, Direction.EAST, new ItemStack(b));
        assertEquals(BenchPart.START, at(O).m_61143_(StoneBenchBlock.PART));
        assertEquals(BenchPart.END, at(p(1, 0, 0)).m_61143_(StoneBenchBlock.PART));
        // A half turn swaps START for END.
        assertEquals(BenchPart.END, Game.rotate(at(O), Rotation.CLOCKWISE_180).m_61143_(StoneBenchBlock.PART));
        // Sitting returns CONSUME and leaves the player riding a SeatEntity.
        assertEquals(InteractionResult.CONSUME, use(O, null, 0));
        Entity seat = g.player.m_20202_();
        assertTrue(seat instanceof SeatEntity);
        assertFalse(seat.m_142391_());
        // A further use while seated returns PASS.
        assertEquals(InteractionResult.PASS, g.use(O, UP, InteractionHand.MAIN_HAND));
        // Once the player stops riding, the asserted y is 0.5625, and the empty seat is removed
        // within one tick.
        g.player.m_8127_();
        assertEquals(0.5625, g.player.m_20186_(), 1e-6);
        g.tick(1);
        assertTrue(seat.m_213877_());
        g.use(O, UP, InteractionHand.MAIN_HAND);
        seat = g.player.m_20202_();
        // A seat that still has a rider survives a tick.
        g.tick(1);
        assertFalse(seat.m_213877_());
        // Breaking the bench removes the seat one tick later, and the player is no longer riding
        // and is at y 0.
        g.breakBlock(O);
        g.tick(1);
        assertTrue(seat.m_213877_() && !g.player.m_20159_());
        assertEquals(0, g.player.m_20186_(), 1e-6);
    }

    @Test
    void skeleton() {
        Block b = ModBlocks.SKELETON.get();
        assertTrue(put(b, O));
        // The skeleton's TOP part is at (0,0,-1).
        assertEquals(SkeletonBlock.EnumPartType.TOP, at(p(0, 0, -1)).m_61143_(SkeletonBlock.PART));
        // Breaking the TOP removes the other part and drops one item.
        g.breakBlock(p(0, 0, -1));
        assertTrue(at(O).m_60795_());
        assertEquals(1, drops(b));
        put(b, p(3, 0, 0));
        g.player.setCreative(true);
        // A creative break also clears both cells, and the drop total stays 1.
        g.breakBlock(p(3, 0, -1));
        assertTrue(at(p(3, 0, 0)).m_60795_());
        assertEquals(1, drops(b));
        set(p(6, 0, -1), Blocks.f_50069_);
        // If the TOP cell is filled, placement fails and the block there is left as it was.
        assertFalse(put(b, p(6, 0, 0)));
        assertTrue(at(p(6, 0, -1)).m_60713_(Blocks.f_50069_));
    }

    @Test
    void tallProps() {
        Block b = ModBlocks.TALL_PROP.get(), banner = ModBlocks.DUNGEON_BANNER.get();
        assertTrue(put(b, O));
        // The upper half sits at y 1.
        assertEquals(DoubleBlockHalf.UPPER, at(p(0, 1, 0)).m_61143_(TallPropBlock.HALF));
        g.breakBlock(p(0, 1, 0));
        assertTrue(at(O).m_60795_());
        assertEquals(1, drops(b));
        // The banner, broken in survival, drops one of its own item.
        put(banner, p(3, 0, 0));
        g.breakBlock(p(3, 0, 0));
        assertEquals(1, drops(banner));
        put(b, p(6, 0, 0));
        g.player.setCreative(true);
        g.breakBlock(p(6, 1, 0));
        assertTrue(at(p(6, 0, 0)).m_60795_());
        assertEquals(1, drops(b));
        set(p(9, 1, 0), Blocks.f_50069_);
        // A filled upper cell blocks placement, and so does y 319, where the upper half would need
        // y 320.
        assertFalse(put(b, p(9, 0, 0)));
        assertFalse(put(b, p(0, 319, 0)));
    }

    @Test
    void gibbet() {
        Block b = ModBlocks.GIBBET.get();
        assertTrue(put(b, O));
        // A TOP part is made at y 1; breaking the bottom removes it and drops one item.
        assertEquals(GibbetBlock.Part.TOP, at(p(0, 1, 0)).m_61143_(GibbetBlock.PART));
        g.breakBlock(O);
        assertTrue(at(p(0, 1, 0)).m_60795_());
        assertEquals(1, drops(b));
        put(b, p(3, 0, 0));
        g.player.setCreative(true);
        // A creative break of the TOP clears the bottom as well, and the total stays at 1.
        g.breakBlock(p(3, 1, 0));
        assertTrue(at(p(3, 0, 0)).m_60795_());
        assertEquals(1, drops(b));
        set(p(6, 1, 0), Blocks.f_50069_);
        assertFalse(put(b, p(6, 0, 0)));
        assertFalse(put(b, p(0, 319, 0)));
    }

    @Test
    void tortureRack() {
        Block b = ModBlocks.TORTURE_RACK.get();
        assertTrue(put(b, O));
        BlockState head = at(p(0, 0, -1));
        assertEquals(TortureRackBlock.Part.HEAD, head.m_61143_(TortureRackBlock.PART));
        // The HEAD turns EAST on a clockwise quarter turn and reads SOUTH after a LEFT_RIGHT
        // mirror.
        assertEquals(Direction.EAST, Game.rotate(head, Rotation.CLOCKWISE_90).m_61143_(TortureRackBlock.f_54117_));
        assertEquals(Direction.SOUTH, Game.mirror(head, Mirror.LEFT_RIGHT).m_61143_(TortureRackBlock.f_54117_));
        // Breaking the foot at O clears the HEAD and drops one item.
        g.breakBlock(O);
        assertTrue(at(p(0, 0, -1)).m_60795_());
        assertEquals(1, drops(b));
        put(b, p(3, 0, 0));
        g.player.setCreative(true);
        g.breakBlock(p(3, 0, -1));
        assertTrue(at(p(3, 0, 0)).m_60795_());
        assertEquals(1, drops(b));
        set(p(6, 0, -1), Blocks.f_50069_);
        // Stone in the HEAD cell stops placement.
        assertFalse(put(b, p(6, 0, 0)));
    }

    @Test
    void rubbleScatterGainsChips() {
        Block b = ModBlocks.RUBBLE_SCATTER.get();
        assertTrue(put(b, O));
        // Four more placements on O: the first three raise CHIPS from 1 to 4, and the fourth
        // spills into the cell above as a new scatter with 1 chip.
        for (int i = 0; i < 4; i++) g.place(O, UP, new ItemStack(b));
        assertEquals(4, at(O).m_61143_(RubbleScatterBlock.CHIPS));
        assertEquals(1, at(p(0, 1, 0)).m_61143_(RubbleScatterBlock.CHIPS));
        g.breakBlock(O);
        // Breaking the full scatter drops one item per chip, 4 in all.
        assertEquals(4, drops(b));
    }

    @Test
    void oneItemHangsTheWholeTapestry() {
        Block b = ModBlocks.TAPESTRY.get();
        set(O, Blocks.f_50069_);
        set(p(1, -1, 1), Blocks.f_50069_);
        ItemStack stack = new ItemStack(b, 2);
        // One item out of 2 hangs the whole tapestry from the SOUTH face of O.
        g.place(O, Direction.SOUTH, stack);
        assertEquals(1, stack.m_41613_());
        int tiles = 0;
        // Walks a 3 by 3 grid at z = 1, columns x 0 to 2 and rows going down 0 to 2, and checks
        // that each tile's COLUMN and ROW match its offset while breaking it.
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 3; y++) {
                BlockState t = at(p(x, -y, 1));
                if (!t.m_60713_(b)) continue;
                tiles++;
                assertEquals(x, t.m_61143_(TapestryBlock.COLUMN));
                assertEquals(y, t.m_61143_(TapestryBlock.ROW));
                g.breakBlock(p(x, -y, 1));
            }
        }
        // Only 8 tiles are found because (1,-1,1) is stone. Breaking every tile still drops just
        // one item.
        assertEquals(8, tiles);
        assertEquals(1, drops(b));
    }

    @Test
    void wallRing() {
        set(O, Blocks.f_50069_);
        // Placed against the EAST face of stone, the ring sits at (1,0,0) facing EAST; a quarter
        // turn gives SOUTH and a FRONT_BACK mirror gives WEST.
        g.place(O, Direction.EAST, new ItemStack(ModBlocks.WALL_RING.get()));
        BlockState r = at(p(1, 0, 0));
        assertEquals(Direction.EAST, r.m_61143_(WallRingBlock.FACING));
        assertEquals(Direction.SOUTH, Game.rotate(r, Rotation.CLOCKWISE_90).m_61143_(WallRingBlock.FACING));
        assertEquals(Direction.WEST, Game.mirror(r, Mirror.FRONT_BACK).m_61143_(WallRingBlock.FACING));
    }
}
