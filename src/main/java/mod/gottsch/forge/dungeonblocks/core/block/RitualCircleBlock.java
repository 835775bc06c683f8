package mod.gottsch.forge.dungeonblocks.core.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A freely-rotatable 3x3 pattern whose tiles follow the circle rather than the
 * world grid: the centre tile marks the middle of the circle, a placed piece
 * continues the circle from an adjacent piece, and tile states are remapped
 * under rotation and mirroring.
 */
public class RitualCircleBlock extends PatternTileBlock {
    public static final int CENTRE = 4;

    public RitualCircleBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public boolean alignsToWorld() {
        return false;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // join up with an adjacent circle piece so the circle is continued
        // rather than restarted
        var level = context.m_43725_();
        var pos = context.m_8083_();
        for (var direction : Direction.Plane.HORIZONTAL) {
            var neighbour = level.m_8055_(pos.m_121945_(direction));
            // Only neighbours of this same block are joined; other pattern blocks are ignored.
            if (!neighbour.m_60713_(this)) {
                continue;
            }
            var tile = neighbour.m_61143_(TILE);
            // Step back from the neighbour's cell. A neighbour to the east (step x = +1) holding
            // centre 4 (column 1, row 1) gives column 0, row 1, which is tile 3.
            var column = tile % SPAN - direction.m_122429_();
            var row = tile / SPAN - direction.m_122431_();
            // A cell off the grid cannot continue that neighbour, so the next direction is tried.
            // The first neighbour in iteration order that fits wins.
            if (column >= 0 && column < SPAN && row >= 0 && row < SPAN) {
                return m_49966_().m_61124_(TILE, column + SPAN * row);
            }
        }
        // the first piece laid is the centre
        return m_49966_().m_61124_(TILE, CENTRE);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(TILE, rotated(state.m_61143_(TILE), rotation));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_61124_(TILE, mirrored(state.m_61143_(TILE), mirror));
    }

    /**
     * A clockwise quarter turn maps (column, row) to (last - row, column). Tile 0 goes to 2, tile
     * 1 goes to 5, and centre 4 stays fixed under every rotation.
     */
    static int rotated(int tile, Rotation rotation) {
        int column = tile % SPAN;
        int row = tile / SPAN;
        int last = SPAN - 1;
        return switch (rotation) {
            case NONE -> tile;
            case CLOCKWISE_90 -> last - row + SPAN * column;
            case CLOCKWISE_180 -> last - column + SPAN * (last - row);
            case COUNTERCLOCKWISE_90 -> row + SPAN * (last - column);
        };
    }

    /**
     * LEFT_RIGHT flips rows and FRONT_BACK flips columns, so tile 0 becomes 6 and 2 respectively.
     * Centre 4 is fixed under both.
     */
    static int mirrored(int tile, Mirror mirror) {
        int column = tile % SPAN;
        int row = tile / SPAN;
        int last = SPAN - 1;
        return switch (mirror) {
            case NONE -> tile;
            case LEFT_RIGHT -> column + SPAN * (last - row);
            case FRONT_BACK -> last - column + SPAN * row;
        };
    }
}
