/*
 * Tests doors and saw traps in a Game world. put lays fresh stone directly below a position and
 * places the block on it, use clicks the south face, and seen joins the names of all
 * non-levelEvent records before clearing them. Redstone is driven with g.level.setPowered on a
 * neighbouring position and time with g.tick, so assertions check state after exact tick counts.
 * Each test starts with a new Game from the field initialiser.
 */
package mod.gottsch.forge.dungeonblocks;

import static mod.gottsch.forge.dungeonblocks.core.block.ModBlocks.*;
import static mod.gottsch.forge.dungeonblocks.core.block.TallDoorBlock.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;

import mod.gottsch.forge.dungeonblocks.core.block.PatternTileBlock;
import mod.gottsch.forge.dungeonblocks.core.block.SawTrapBlock;
import mod.gottsch.forge.dungeonblocks.core.block.StackedPatternTileBlock;
import mod.gottsch.forge.dungeonblocks.core.blockentity.TombDoorBlockEntity;
import mod.gottsch.forge.dungeonblocks.core.damage.ModDamageTypes;
import mod.gottsch.forge.dungeonblocks.core.state.properties.DoorSegment;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;
import standin.Game;

class DoorAndTrapTest {
    /**
     * Multi-block doors land with their upper halves or segments at P1 and P2 above P; SIDE is the
     * +x neighbour used for pairing and power.
     */
    static final BlockPos P = BlockPos.f_121853_, P1 = P.m_6630_(1), P2 = P.m_6630_(2), SIDE = new BlockPos(1, 0, 0);
    Game g = new Game();

    BlockState at(BlockPos p) { return g.level.m_8055_(p); }

    /**
     * True only when every given position is OPEN, and vacuously true with no positions; shut is
     * the mirror test.
     */
    boolean open(BlockPos... ps) {
        for (BlockPos p : ps) if (!at(p).m_61143_(OPEN)) return false;
        return true;
    }

    boolean shut(BlockPos... ps) {
        for (BlockPos p : ps) if (at(p).m_61143_(OPEN)) return false;
        return true;
    }

    boolean raised(BlockPos p) { return at(p).m_61143_(SawTrapBlock.RAISED); }

    /**
     * Bounding box of the state's shape at p, used to measure panel thickness before and after
     * opening.
     */
    AABB box(BlockPos p) { return at(p).m_60808_(g.level, p).m_83215_(); }

    /**
     * Placing against the UP face of fresh stone puts the block at p whatever was below before.
     */
    void put(RegistryObject<Block> b, BlockPos p) {
        g.level.m_7731_(p.m_7495_(), Blocks.f_50069_.m_49966_(), 3);
        g.place(p.m_7495_(), Direction.UP, new ItemStack(b.get()));
    }

    void use(BlockPos p) { g.use(p, Direction.SOUTH, InteractionHand.MAIN_HAND); }

    /**
     * levelEvent records are left out so the expected strings hold only sounds and game events.
     * Clearing afterwards makes each call report what happened since the previous one.
     */
    String seen() {
        String s = g.level.recorded.stream().filter(r -> !r.kind().equals("levelEvent")).map(Level.Recorded::name).collect(Collectors.joining(" "));
        g.level.recorded.clear();
        return s;
    }

    /**
     * Sums counts of all matching item entities in the level, so drops from earlier in the same
     * test are included.
     */
    int drops(RegistryObject<Block> b) {
        return g.level.entities().stream().mapToInt(e -> e instanceof ItemEntity i && i.m_32055_().m_41720_() == b.get().m_5456_() ? i.m_32055_().m_41613_() : 0).sum();
    }

    @Test
    void ironBarsDoorSwingsBothHalvesByHand() {
        put(IRON_BARS_DOOR, P);
        assertEquals(DoubleBlockHalf.UPPER, at(P1).m_61143_(DoorBlock.f_52730_));
        // Shut, the lower half's box starts at 6.5/16 (f_82290_) and m_60783_ holds toward EAST.
        // Open, f_82291_ is 3/16 and that check fails.
        assertEquals(6.5 / 16, box(P).f_82290_, 1e-9);
        assertTrue(at(P).m_60783_(g.level, P, Direction.EAST));
        seen();
        // Using the upper half opens both halves and records the iron door sound followed by
        // block_open.
        use(P1);
        assertTrue(open(P, P1));
        assertEquals("minecraft:block.iron_door.open block_open", seen());
        assertEquals(3.0 / 16, box(P).f_82291_, 1e-9);
        assertFalse(at(P).m_60783_(g.level, P, Direction.EAST));
        use(P);
        assertTrue(shut(P, P1));
        assertEquals("minecraft:block.iron_door.close block_close", seen());
    }

    @Test
    void tallDoorSegmentsMoveTogetherByHandAndRedstone() {
        put(TALL_DOOR, P);
        // Three segments: BOTTOM at P, MIDDLE at P1 and TOP at P2.
        assertEquals(List.of(DoorSegment.BOTTOM, DoorSegment.MIDDLE, DoorSegment.TOP),
                List.of(at(P).m_61143_(SEGMENT), at(P1).m_61143_(SEGMENT), at(P2).m_61143_(SEGMENT)));
        seen();
        // Using any segment toggles all three: the middle opens them and the top shuts them again.
        use(P1);
        assertTrue(open(P, P1, P2));
        assertEquals("minecraft:block.wooden_door.open block_open", seen());
        use(P2);
        assertTrue(shut(P, P1, P2));
        // Power at (1, 2, 0), beside the top segment, opens the whole door and sets POWERED on the
        // bottom segment.
        BlockPos wire = new BlockPos(1, 2, 0);
        g.level.setPowered(wire, true);
        assertTrue(open(P, P1, P2) && at(P).m_61143_(POWERED));
        // A stone placed beside P causes a neighbour update that must not close the still-powered
        // door.
        g.level.m_7731_(P.m_121945_(Direction.WEST), Blocks.f_50069_.m_49966_(), 3);
        assertTrue(open(P, P1, P2));
        g.level.setPowered(wire, false);
        assertTrue(shut(P, P1, P2));
        assertFalse(at(P).m_61143_(POWERED));
        // A door placed at (3, 0, 0) while (4, 1, 0), beside its middle segment, is already
        // powered starts open.
        g.level.setPowered(new BlockPos(4, 1, 0), true);
        put(TALL_DOOR, new BlockPos(3, 0, 0));
        assertTrue(open(new BlockPos(3, 0, 0)));
    }

    @Test
    void tallDoorNeedsRoomFloorAndBuildHeight() {
        // Stone at P2 leaves no room for the top segment, so nothing is placed at P.
        g.level.m_7731_(P2, Blocks.f_50069_.m_49966_(), 3);
        put(TALL_DOOR, P);
        assertTrue(at(P).m_60795_());
        g.level.m_7731_(new BlockPos(3, 0, 0), Blocks.f_50069_.m_49966_(), 3);
        // Clicking the east face of stone at (3, 0, 0) targets (4, 0, 0), which has no floor set
        // under it, so placement fails.
        g.place(new BlockPos(3, 0, 0), Direction.EAST, new ItemStack(TALL_DOOR.get()));
        assertTrue(at(new BlockPos(4, 0, 0)).m_60795_());
        // From y 318 the top segment would need y 320 and placement fails; from y 317 it fits with
        // TOP at 319.
        put(TALL_DOOR, new BlockPos(6, 318, 0));
        assertTrue(at(new BlockPos(6, 318, 0)).m_60795_());
        put(TALL_DOOR, new BlockPos(8, 317, 0));
        assertEquals(DoorSegment.TOP, at(new BlockPos(8, 319, 0)).m_61143_(SEGMENT));
    }

    @Test
    void tallDoorFallsWholeWithoutFloorAndCreativeBreakLeavesNoDrops() {
        put(TALL_DOOR, P);
        // Replacing the floor below P with the f_50016_ state removes all three segments and drops
        // a single door item.
        g.level.m_7731_(P.m_7495_(), Blocks.f_50016_.m_49966_(), 3);
        assertTrue(at(P).m_60795_() && at(P1).m_60795_() && at(P2).m_60795_());
        assertEquals(1, drops(TALL_DOOR));
        put(TALL_DOOR, SIDE);
        // A creative break of the top segment at SIDE clears the lower segments too and adds no
        // drop, so the total stays at the 1 from before.
        g.player.setCreative(true);
        g.breakBlock(SIDE.m_6630_(2));
        assertTrue(at(SIDE).m_60795_() && at(SIDE.m_6630_(1)).m_60795_());
        assertEquals(1, drops(TALL_DOOR));
    }

    @Test
    void tallDoorHingePairsAndMirrors() {
        put(TALL_DOOR, P);
        // The door placed beside the first takes the opposite hinge, RIGHT against LEFT, so the
        // two form a pair.
        put(TALL_DOOR, SIDE);
        assertEquals(DoorHingeSide.LEFT, at(P).m_61143_(HINGE));
        assertEquals(DoorHingeSide.RIGHT, at(SIDE).m_61143_(HINGE));
        // Mirroring LEFT_RIGHT turns FACING to SOUTH and flips the hinge to RIGHT.
        BlockState m = Game.mirror(at(P), Mirror.LEFT_RIGHT);
        assertEquals(Direction.SOUTH, m.m_61143_(FACING));
        assertEquals(DoorHingeSide.RIGHT, m.m_61143_(HINGE));
    }

    @Test
    void tombDoorSlidesBothHalvesByHandAndRedstone() {
        put(TOMB_DOOR, P);
        // Only the lower half carries a TombDoorBlockEntity.
        assertInstanceOf(TombDoorBlockEntity.class, g.level.m_7702_(P));
        assertNull(g.level.m_7702_(P1));
        assertEquals(Direction.SOUTH, at(P).m_61143_(FACING));
        // Shut, the lower box starts at 6/16; open, the upper box's f_82291_ is 2/16. Both
        // directions play the grindstone sound.
        assertEquals(6.0 / 16, box(P).f_82290_, 1e-9);
        seen();
        use(P);
        assertTrue(open(P, P1));
        assertEquals("minecraft:block.grindstone.use block_open", seen());
        assertEquals(2.0 / 16, box(P1).f_82291_, 1e-9);
        use(P1);
        assertTrue(shut(P, P1));
        assertEquals("minecraft:block.grindstone.use block_close", seen());
        // Power at (1, 1, 0), beside the upper half, opens both halves and sets POWERED on both.
        BlockPos wire = new BlockPos(1, 1, 0);
        g.level.setPowered(wire, true);
        assertTrue(open(P, P1) && at(P).m_61143_(POWERED) && at(P1).m_61143_(POWERED));
        g.level.setPowered(wire, false);
        assertTrue(shut(P, P1));
        assertFalse(at(P).m_61143_(POWERED));
        g.level.setPowered(new BlockPos(4, 1, 0), true);
        put(TOMB_DOOR, new BlockPos(3, 0, 0));
        assertTrue(open(new BlockPos(3, 0, 0)));
    }

    @Test
    void ironMaidenOpensBothHalvesByHand() {
        put(IRON_MAIDEN, P);
        seen();
        use(P1);
        assertTrue(open(P, P1));
        // Unlike the doors, the iron maiden records only the sound, with no block_open or
        // block_close event.
        assertEquals("minecraft:block.iron_door.open", seen());
        use(P);
        assertTrue(shut(P, P1));
        assertEquals("minecraft:block.iron_door.close", seen());
    }

    @Test
    void sawTrapRisesOnRedstoneCutsWithSawAndSinks() {
        put(SAW_TRAP, P);
        DamageSource[] got = new DamageSource[1];
        // This Player keeps the last DamageSource passed to m_6469_ so the test can check the
        // damage type used.
        Player victim = new Player(g.level) {
            @Override
            public boolean m_6469_(DamageSource s, float a) {
                got[0] = s;
                return super.m_6469_(s, a);
            }
        };
        // Positioned on top of the trap at P.
        victim.m_6034_(0.5, 1, 0.5);
        g.level.m_7967_(victim);
        seen();
        // Powering SIDE clicks and records block_activate at once, but the trap rises only on the
        // tenth tick: still lowered after 9 ticks, raised after one more.
        g.level.setPowered(SIDE, true);
        assertEquals("minecraft:block.tripwire.click_on block_activate", seen());
        g.tick(9);
        assertFalse(raised(P));
        g.tick(1);
        assertTrue(raised(P));
        assertTrue(got[0].m_276093_(ModDamageTypes.SAW));
        // The first cut leaves the victim at 16 health.
        assertEquals(16, victim.m_21223_());
        // With the victim removed and power still on, the trap stays raised for 30 more ticks.
        victim.m_146870_();
        g.tick(30);
        assertTrue(raised(P));
        // Removing power lowers the trap within 10 ticks and plays the piston contract sound.
        g.level.setPowered(SIDE, false);
        seen();
        g.tick(10);
        assertFalse(raised(P));
        assertEquals("minecraft:block.piston.contract block_deactivate", seen());
    }

    @Test
    void sawTrapSpringsUnderWalkingPlayerUntilLeft() {
        put(SAW_TRAP, P);
        // A spectator walking onto the trap never triggers it, even after 20 ticks.
        g.player.setSpectator(true);
        g.walkOnto(P);
        g.tick(20);
        assertFalse(raised(P));
        g.player.setSpectator(false);
        seen();
        // Two steps in a row give only one activation.
        g.walkOnto(P);
        g.walkOnto(P);
        assertEquals("minecraft:block.tripwire.click_on block_activate", seen());
        g.tick(10);
        assertTrue(raised(P));
        // The player is cut to 16 when the trap rises and to 12 ten ticks later, so cutting
        // repeats while they stay on it.
        assertEquals(16, g.player.m_21223_());
        g.tick(10);
        assertEquals(12, g.player.m_21223_());
        // Moving the player to (0.5, 0, 5.5), well off the trap, lowers it within 10 ticks.
        g.player.m_6034_(0.5, 0, 5.5);
        g.tick(10);
        assertFalse(raised(P));
    }

    @Test
    void sawTrapPlacedPoweredWaitsForNewSignalAndPatternFollowsGrid() {
        // wire sits at −x next to p and is powered before placement.
        BlockPos p = new BlockPos(-1, -1, 4), wire = new BlockPos(-2, -1, 4);
        g.level.setPowered(wire, true);
        put(PATTERN_SAW_TRAP, p);
        BlockState s = at(p);
        // Placed beside an active signal, the trap records POWERED but stays down for 20 ticks;
        // only an off-then-on edge makes it rise.
        assertTrue(s.m_61143_(POWERED));
        // At p = (−1, −1, 4), the pattern trap's TILE is 5 and LAYER is 2, taken from its position
        // on the grid.
        assertEquals(5, s.m_61143_(PatternTileBlock.TILE));
        assertEquals(2, s.m_61143_(StackedPatternTileBlock.LAYER));
        g.tick(20);
        assertFalse(raised(p));
        g.level.setPowered(wire, false);
        g.level.setPowered(wire, true);
        g.tick(10);
        assertTrue(raised(p));
        // Rotating 90° clockwise gives AXIS X, while rotating 180° returns the very same state
        // object.
        assertEquals(Direction.Axis.X, Game.rotate(s, Rotation.CLOCKWISE_90).m_61143_(SawTrapBlock.AXIS));
        assertSame(s, Game.rotate(s, Rotation.CLOCKWISE_180));
    }
}
