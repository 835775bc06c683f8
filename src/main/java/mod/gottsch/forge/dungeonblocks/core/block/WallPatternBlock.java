/*
 * Gives each placed block a 3×3×3 cell inside a repeating pattern, taken from its world position
 * modulo SPAN, so neighbouring blocks can show different cells of one tiled design. Rotation and
 * mirroring remap only the horizontal X and Z cells and leave Y as placed.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class WallPatternBlock extends Block {
    public static final int SPAN = 3;
    /**
     * Each axis property ranges from 0 to SPAN - 1, so changing SPAN resizes all three together.
     */
    public static final IntegerProperty X = IntegerProperty.m_61631_("x", 0, SPAN - 1);
    public static final IntegerProperty Y = IntegerProperty.m_61631_("y", 0, SPAN - 1);
    public static final IntegerProperty Z = IntegerProperty.m_61631_("z", 0, SPAN - 1);

    public WallPatternBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_()
                .m_61124_(X, 0)
                .m_61124_(Y, 0)
                .m_61124_(Z, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(X, Y, Z);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos pos = context.m_8083_();
        // floorMod keeps negative coordinates in range: x = -1 gives cell 2, where % would give
        // -1, which the property would reject.
        return m_49966_()
                .m_61124_(X, Math.floorMod(pos.m_123341_(), SPAN))
                .m_61124_(Y, Math.floorMod(pos.m_123342_(), SPAN))
                .m_61124_(Z, Math.floorMod(pos.m_123343_(), SPAN));
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        int x = state.m_61143_(X);
        int z = state.m_61143_(Z);
        return switch (rotation) {
            case NONE -> state;
            // A quarter turn clockwise maps (x, z) to (-z, x); for x = 1, z = 2 this gives x =
            // floorMod(-2, 3) = 1 and z = 1.
            case CLOCKWISE_90 -> withColumn(state, -z, x);
            case CLOCKWISE_180 -> withColumn(state, -x, -z);
            case COUNTERCLOCKWISE_90 -> withColumn(state, z, -x);
        };
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        int x = state.m_61143_(X);
        int z = state.m_61143_(Z);
        return switch (mirror) {
            case NONE -> state;
            // LEFT_RIGHT flips only z: z = 1 becomes floorMod(-1, 3) = 2, while z = 0 stays 0.
            case LEFT_RIGHT -> withColumn(state, x, -z);
            case FRONT_BACK -> withColumn(state, -x, z);
        };
    }

    /**
     * Wraps both values back into 0..SPAN-1, which lets the rotation and mirror cases pass negated
     * cells.
     */
    private static BlockState withColumn(BlockState state, int x, int z) {
        return state.m_61124_(X, Math.floorMod(x, SPAN))
                .m_61124_(Z, Math.floorMod(z, SPAN));
    }
}
