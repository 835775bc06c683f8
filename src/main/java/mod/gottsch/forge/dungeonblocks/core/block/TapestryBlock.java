package mod.gottsch.forge.dungeonblocks.core.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * A tile of a tapestry up to three tiles wide and three high; only the tile at column 0, row 0
 * drops the item.
 */
public class TapestryBlock extends Block {

    public static final IntegerProperty COLUMN = IntegerProperty.m_61631_("column", 0, 2);
    public static final IntegerProperty ROW = IntegerProperty.m_61631_("row", 0, 2);

    public TapestryBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(this.f_49792_.m_61090_().m_61124_(COLUMN, 0).m_61124_(ROW, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(COLUMN, ROW);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Against a tile's side the new tile continues its row, against its underside its column,
        // while that index stays within 2; anywhere else a new tapestry starts at column 0, row 0.
        Direction face = context.m_43719_();
        BlockState clicked = context.m_43725_().m_8055_(context.m_8083_().m_121945_(face.m_122424_()));
        IntegerProperty next = face == Direction.DOWN ? ROW : COLUMN;
        if (clicked.m_60713_(this) && face != Direction.UP && clicked.m_61143_(next) < 2) {
            return clicked.m_61124_(next, clicked.m_61143_(next) + 1);
        }
        return m_49966_();
    }
}
