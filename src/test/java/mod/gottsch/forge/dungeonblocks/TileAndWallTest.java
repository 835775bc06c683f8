/*
 * Places the mod's tile, wall and window blocks in a Game world and checks the state each derives
 * from its position, the player's yaw and sneaking, and its neighbours. It also checks how that
 * state rotates and mirrors, how crumbling walls and floors time out, and the collision shapes.
 * put drives nearly every check: it sets the yaw, places on the UP face and returns the resulting
 * state. set writes a state directly with flag 3 to build bases and water. g is an instance field,
 * so each test starts with a fresh Game.
 */
package mod.gottsch.forge.dungeonblocks;

import static org.junit.jupiter.api.Assertions.*;

import mod.gottsch.forge.dungeonblocks.core.block.*;
import mod.gottsch.forge.dungeonblocks.core.state.properties.FacadeShape;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import org.junit.jupiter.api.Test;
import standin.Game;

class TileAndWallTest {
    private final Game g = new Game();
    /**
     * Yaw in degrees, named for the direction the player then faces: 0 is south, 180 north and 270
     * east in Minecraft's convention.
     */
    private static final float S = 0, N = 180, E = 270;

    /**
     * The yaw is set first because the resulting FACING and AXIS values depend on it, as the
     * duckboard and facing-tile checks show.
     */
    private BlockState put(BlockPos p, Block b, float yaw) {
        g.player.m_146922_(yaw);
        g.place(p, Direction.UP, new ItemStack(b));
        return at(p);
    }

    private BlockState at(BlockPos p) { return g.level.m_8055_(p); }

    private static BlockPos p(int x, int y, int z) { return new BlockPos(x, y, z); }

    private void set(BlockPos p, Block b) { g.level.m_7731_(p, b.m_49966_(), 3); }

    private static int tile(BlockState s) { return s.m_61143_(PatternTileBlock.TILE); }

    /**
     * Takes the shape at BlockPos.f_121853_ and probes it at half height in block-local units, so
     * 2 / 16.0 means two pixels in from the low edge.
     */
    private boolean in(BlockState s, double x, double z) { return s.m_60808_(g.level, BlockPos.f_121853_).contains(x, 0.5, z); }

    @Test
    void patternTilesTakeTheirCellFromTheWorldGrid() {
        // These expected values pin the mapping from world coordinates, including negative ones:
        // (-1, 0, 4) must give tile 5 and (4, -1, -1) tile 7.
        assertEquals(5, tile(put(p(-1, 0, 4), ModBlocks.PATTERN_TILE.get(), N)));
        BlockState s = put(p(4, -1, -1), ModBlocks.STACKED_PATTERN_TILE.get(), N);
        assertEquals(7, tile(s));
        assertEquals(2, s.m_61143_(StackedPatternTileBlock.LAYER));
    }

    @Test
    void facingTileFollowsNeighbourUnlessSneakingAndTurnsKeepingTile() {
        Block f = ModBlocks.FACING_PATTERN_TILE.get();
        BlockState s = put(p(4, 0, -1), f, N);
        assertEquals(Direction.NORTH, s.m_61143_(FacingPatternTileBlock.FACING));
        assertEquals(7, tile(s));
        // Without sneaking, the yaw is ignored in favour of the NORTH neighbour at x = 4, while
        // the tile still comes from position: 7 at x = 4, then 8 at x = 5.
        s = put(p(5, 0, -1), f, E);
        assertEquals(Direction.NORTH, s.m_61143_(FacingPatternTileBlock.FACING));
        assertEquals(8, tile(s));
        // With m_20260_(true) the yaw wins: east gives EAST, and the tile is still 8.
        g.player.m_20260_(true);
        s = put(p(6, 0, -1), f, E);
        assertEquals(Direction.EAST, s.m_61143_(FacingPatternTileBlock.FACING));
        assertEquals(8, tile(s));
        // A quarter turn clockwise takes EAST to SOUTH with the tile kept. FRONT_BACK turns it
        // WEST, and LEFT_RIGHT leaves an east-facing state unchanged.
        BlockState r = Game.rotate(s, Rotation.CLOCKWISE_90);
        assertEquals(Direction.SOUTH, r.m_61143_(FacingPatternTileBlock.FACING));
        assertEquals(8, tile(r));
        assertEquals(Direction.WEST, Game.mirror(s, Mirror.FRONT_BACK).m_61143_(FacingPatternTileBlock.FACING));
        assertEquals(s, Game.mirror(s, Mirror.LEFT_RIGHT));
    }

    @Test
    void ritualCircleContinuesFromNeighbourAndRemapsTiles() {
        Block r = ModBlocks.RITUAL_CIRCLE.get();
        // After a pattern tile at x = 10, circles along x read 4, 5, 4. The circle at (12, 0, -1)
        // reads 2.
        put(p(10, 0, 0), ModBlocks.PATTERN_TILE.get(), N);
        assertEquals(4, tile(put(p(11, 0, 0), r, N)));
        assertEquals(5, tile(put(p(12, 0, 0), r, N)));
        assertEquals(4, tile(put(p(13, 0, 0), r, N)));
        BlockState s = put(p(12, 0, -1), r, N);
        assertEquals(2, tile(s));
        // Turns and mirrors remap the tile rather than copying it: 2 becomes 8, 6 and 0 under the
        // three rotations, and 8 and 0 under LEFT_RIGHT and FRONT_BACK.
        assertEquals(8, tile(Game.rotate(s, Rotation.CLOCKWISE_90)));
        assertEquals(6, tile(Game.rotate(s, Rotation.CLOCKWISE_180)));
        assertEquals(0, tile(Game.rotate(s, Rotation.COUNTERCLOCKWISE_90)));
        assertEquals(8, tile(Game.mirror(s, Mirror.LEFT_RIGHT)));
        assertEquals(0, tile(Game.mirror(s, Mirror.FRONT_BACK)));
    }

    /**
     * Joins X, Y and Z into one string such as "221" so one assertion covers all three. This only
     * stays unambiguous while each value is a single digit.
     */
    private static String xyz(BlockState s) {
        return "" + s.m_61143_(WallPatternBlock.X) + s.m_61143_(WallPatternBlock.Y) + s.m_61143_(WallPatternBlock.Z);
    }

    @Test
    void wallPatternCellAndItsTurns() {
        // Clockwise rotation and LEFT_RIGHT must agree ("222"), as must counter-clockwise rotation
        // and FRONT_BACK ("121").
        BlockState s = put(p(-1, 5, 4), ModBlocks.WALL_PATTERN.get(), N);
        assertEquals("221", xyz(s));
        assertEquals("222", xyz(Game.rotate(s, Rotation.CLOCKWISE_90)));
        assertEquals("121", xyz(Game.rotate(s, Rotation.COUNTERCLOCKWISE_90)));
        assertEquals("222", xyz(Game.mirror(s, Mirror.LEFT_RIGHT)));
        assertEquals("121", xyz(Game.mirror(s, Mirror.FRONT_BACK)));
    }

    private boolean shaking(BlockPos p) { return at(p).m_61143_(CrumblingFloorBlock.SHAKING); }

    @Test
    void boneWallShakesSpreadsAndCollapsesLeavingPileAtFoot() {
        Block w = ModBlocks.CRUMBLING_BONE_WALL.get();
        // Layout: top sits on foot, side is one step east of foot, and floor is one step south.
        // Foot and side stand on f_50069_ bases.
        BlockPos top = p(20, 1, 0), foot = p(20, 0, 0), side = p(21, 0, 0), floor = p(20, 0, 1);
        set(p(20, -1, 0), Blocks.f_50069_);
        set(p(21, -1, 0), Blocks.f_50069_);
        put(foot, w, N);
        put(top, w, N);
        put(side, w, N);
        put(floor, ModBlocks.CRUMBLING_FLOOR.get(), N);
        // Neither using the wall with an f_41905_ in hand nor a sneaking empty-hand use or attack
        // may set it shaking.
        g.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_41905_));
        g.use(top, Direction.NORTH, InteractionHand.MAIN_HAND);
        g.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        g.player.m_20260_(true);
        g.use(top, Direction.UP, InteractionHand.MAIN_HAND);
        g.attack(top);
        assertFalse(shaking(top));
        g.player.m_20260_(false);
        // Only a plain empty-hand use succeeds; it sets SHAKING and records the bone block break
        // sound.
        assertTrue(g.use(top, Direction.UP, InteractionHand.MAIN_HAND).m_19077_());
        assertTrue(shaking(top));
        assertTrue(g.level.recorded("sound").stream().anyMatch(r -> r.name().equals("minecraft:block.bone_block.break")));
        // Timeline from that use: by tick 3 shaking has spread to foot but not to the crumbling
        // floor. By tick 20 top has collapsed (m_60795_) while foot still shakes. By tick 26 foot
        // and side are BONE_PILE, and nothing dropped as an ItemEntity.
        g.tick(3);
        assertTrue(shaking(foot));
        assertFalse(shaking(floor));
        g.tick(17);
        assertTrue(at(top).m_60795_());
        assertTrue(shaking(foot));
        g.tick(6);
        assertTrue(at(foot).m_60713_(ModBlocks.BONE_PILE.get()));
        assertTrue(at(side).m_60713_(ModBlocks.BONE_PILE.get()));
        assertFalse(shaking(floor));
        assertTrue(g.level.entities().stream().noneMatch(e -> e instanceof ItemEntity));
    }

    @Test
    void boneWallSetOffByHitOrPowerAndDustsOnlyWhileShaking() {
        Block w = ModBlocks.CRUMBLING_BONE_WALL.get();
        BlockPos a = p(30, 0, 0), b = p(33, 0, 0);
        put(a, w, N);
        put(b, w, N);
        // Animating before any trigger records no particle, so the 4 recorded later all come from
        // the shaking state.
        g.animate(a);
        assertEquals(0, g.client.recorded("particle").size());
        g.attack(a);
        assertTrue(shaking(a));
        g.animate(a);
        assertEquals(4, g.client.recorded("particle").size());
        // Powering the position above b sets b shaking without a hit. Both walls are gone 20 ticks
        // later.
        g.level.setPowered(b.m_7494_(), true);
        assertTrue(shaking(b));
        g.tick(20);
        assertTrue(at(a).m_60795_());
        assertTrue(at(b).m_60795_());
    }

    @Test
    void floorShakesUnderAStepAndCrumblesAway() {
        BlockPos f = p(90, 0, 0);
        put(f, ModBlocks.CRUMBLING_FLOOR.get(), N);
        // A sneaking step leaves the floor still. An ordinary step sets it shaking, and it lasts
        // exactly 20 ticks: still shaking at 19, gone at 20.
        g.player.m_20260_(true);
        g.walkOnto(f);
        assertFalse(shaking(f));
        g.player.m_20260_(false);
        g.walkOnto(f);
        assertTrue(shaking(f));
        assertTrue(g.level.recorded("sound").stream().anyMatch(r -> r.name().equals("minecraft:block.bone_block.break")));
        g.tick(19);
        assertTrue(shaking(f));
        g.tick(1);
        assertTrue(at(f).m_60795_());
        assertTrue(g.level.entities().stream().noneMatch(e -> e instanceof ItemEntity));
    }

    @Test
    void duckboardLiesAlongLookTakesWaterAndTurns() {
        Block d = ModBlocks.DUCKBOARD.get();
        BlockState s = put(p(40, 0, 0), d, N);
        // Yaw N lays it along Z. It is not waterlogged, and the shape's m_83297_ on Y is 3/16,
        // three pixels high.
        assertEquals(Direction.Axis.Z, s.m_61143_(DuckboardBlock.AXIS));
        assertFalse(s.m_61143_(DuckboardBlock.WATERLOGGED));
        assertEquals(3 / 16.0, s.m_60808_(g.level, BlockPos.f_121853_).m_83297_(Direction.Axis.Y), 1e-9);
        assertEquals(Direction.Axis.X, put(p(42, 0, 0), d, E).m_61143_(DuckboardBlock.AXIS));
        // A quarter turn swaps the axis, while a half turn returns an equal state, since an axis
        // has no direction.
        assertEquals(Direction.Axis.X, Game.rotate(s, Rotation.CLOCKWISE_90).m_61143_(DuckboardBlock.AXIS));
        assertEquals(s, Game.rotate(s, Rotation.CLOCKWISE_180));
        BlockPos wet = p(44, 0, 0);
        set(wet, Blocks.f_49990_);
        // Placing into the f_49990_ block at wet gives a waterlogged state holding f_76193_.
        // Setting a neighbour afterwards must schedule an f_76193_ tick at wet.
        assertTrue(put(wet, d, N).m_61143_(DuckboardBlock.WATERLOGGED));
        assertTrue(g.level.m_6425_(wet).m_192917_(Fluids.f_76193_));
        set(p(45, 0, 0), Blocks.f_50069_);
        assertTrue(g.level.fluidTicks().m_183582_(wet, Fluids.f_76193_));
    }

    private StainedGlassWindowBlock.Part part(BlockPos p) { return at(p).m_61143_(StainedGlassWindowBlock.PART); }

    @Test
    void windowsJoinIntoColumnsOfOneAxis() {
        Block w = ModBlocks.STAINED_GLASS_WINDOW.get();
        BlockPos a = p(50, 0, 0), b = a.m_7494_(), c = b.m_7494_();
        BlockState s = put(a, w, N);
        // Yaw N gives AXIS X: the shape reaches x = 0.05 at the middle of z but not z = 0.05, so
        // the pane runs along X.
        assertEquals(Direction.Axis.X, s.m_61143_(StainedGlassWindowBlock.AXIS));
        assertTrue(in(s, 0.05, 0.5));
        assertFalse(in(s, 0.5, 0.05));
        put(b, w, N);
        put(c, w, N);
        // The fourth window, placed with yaw E, takes AXIS Z and so does not join the column: it
        // stays SINGLE while the three below become BOTTOM, MIDDLE, TOP.
        put(c.m_7494_(), w, E);
        assertEquals(Direction.Axis.Z, at(c.m_7494_()).m_61143_(StainedGlassWindowBlock.AXIS));
        assertEquals("BOTTOM MIDDLE TOP SINGLE", part(a) + " " + part(b) + " " + part(c) + " " + part(c.m_7494_()));
        // m_6104_ is true only between same-axis windows across the pane's own axis, never toward
        // NORTH or toward the Z-axis window above.
        assertTrue(w.m_6104_(s, s, Direction.EAST));
        assertFalse(w.m_6104_(s, s, Direction.NORTH));
        assertFalse(w.m_6104_(s, at(c.m_7494_()), Direction.UP));
        assertEquals(Direction.Axis.Z, Game.rotate(at(b), Rotation.COUNTERCLOCKWISE_90).m_61143_(StainedGlassWindowBlock.AXIS));
        // Removing the middle window leaves both ends SINGLE.
        g.breakBlock(b);
        assertEquals("SINGLE SINGLE", part(a) + " " + part(c));
        BlockPos wet = p(52, 0, 0);
        set(wet, Blocks.f_49990_);
        s = put(wet, w, N);
        assertTrue(s.m_61143_(StainedGlassWindowBlock.WATERLOGGED));
        // A waterlogged window must answer false to m_7420_.
        assertFalse(w.m_7420_(s, g.level, wet));
    }

    @Test
    void facadeLiesAgainstTheWallAndTakesWater() {
        BlockState s = put(p(60, 0, 5), ModBlocks.BONE_FACADE.get(), N);
        // Yaw N gives FACING SOUTH. The bone facade's shape reaches 2/16 in from the north edge
        // but not 4/16, while the skull facade reaches 5/16.
        assertEquals(Direction.SOUTH, s.m_61143_(FacadeShapeBlock.FACING));
        assertTrue(in(s, 0.5, 2 / 16.0));
        assertFalse(in(s, 0.5, 4 / 16.0));
        assertTrue(in(put(p(62, 0, 5), ModBlocks.SKULL_FACADE.get(), N), 0.5, 5 / 16.0));
        BlockPos wet = p(64, 0, 5);
        set(wet, Blocks.f_49990_);
        assertTrue(put(wet, ModBlocks.BONE_FACADE.get(), N).m_61143_(FacadeShapeBlock.WATERLOGGED));
    }

    @Test
    void facadeCornersCloseAroundTheWall() {
        Block f = ModBlocks.BONE_FACADE.get();
        // Probe points one pixel in from each edge, so in() tells which sides of the block the
        // corner shape covers.
        double lo = 1 / 16.0, hi = 15 / 16.0;
        // concave: walls south and east of c; the west-facing facade in front lines the east wall
        BlockPos c = p(60, 0, 0);
        put(c, f, S);
        put(c.m_122012_(), f, E);
        BlockState s = at(c);
        assertTrue(in(s, hi, 0.5) && in(s, 0.5, hi) && !in(s, lo, 0.5), s.toString());
        BlockState m = Game.mirror(s, Mirror.FRONT_BACK);
        assertTrue(in(m, lo, 0.5) && in(m, 0.5, hi) && !in(m, hi, 0.5), m.toString());
        BlockState r = Game.rotate(s, Rotation.CLOCKWISE_90);
        assertTrue(in(r, 0.5, hi) && in(r, lo, 0.5) && !in(r, 0.5, lo), r.toString());
        // convex: a pillar south-east of c; the west-facing facade behind c lines its west face
        c = p(70, 0, 0);
        put(c, f, S);
        put(c.m_122019_(), f, E);
        s = at(c);
        // The convex corner covers only the (hi, hi) corner, not the side along either low edge.
        assertTrue(in(s, hi, hi) && !in(s, lo, hi) && !in(s, hi, lo), s.toString());
        c = p(80, 0, 0);
        put(c, ModBlocks.SKULL_FACADE.get(), S);
        put(c.m_122019_(), f, E);
        // A SKULL_FACADE beside a BONE_FACADE must stay STRAIGHT instead of forming a corner.
        assertEquals(FacadeShape.STRAIGHT, at(c).m_61143_(IFacadeShapeBlock.SHAPE));
    }
}
