/*
 * Spreads one placed tapestry item over a three-by-three grid of tiles, each tile carrying its
 * column and row in block state. The base state is tile 0,0. After placement, the server writes
 * the other eight tiles, using the placer's yaw to choose which way is right.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * A tile of a tapestry three tiles wide and three high. The placed tile is column 0, row 0; it
 * fills the rest, column c c steps to the placer's right and row r r steps down, wherever that
 * cell can be replaced. Only the tile at column 0, row 0 drops the item.
 */
public class TapestryBlock extends Block {

    public static final IntegerProperty COLUMN = IntegerProperty.m_61631_("column", 0, 2);
    public static final IntegerProperty ROW = IntegerProperty.m_61631_("row", 0, 2);

    public TapestryBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Column 0, row 0 marks the tile that the item itself places.
        m_49959_(this.f_49792_.m_61090_().m_61124_(COLUMN, 0).m_61124_(ROW, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(COLUMN, ROW);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // One item hangs the whole tapestry: columns go to the placer's right, rows go down, each
        // tile only where its cell can be replaced.
        if (!level.f_46443_ && placer != null) {
            // Clockwise from the placer's horizontal facing is to their right: facing north gives
            // east.
            Direction right = Direction.m_122364_(placer.m_146908_()).m_122427_();
            for (int column = 0; column < 3; column++) {
                for (int row = 0; row < 3; row++) {
                    // With right being east, column 2, row 1 is two blocks east of the placed tile
                    // and one block down.
                    BlockPos tile = pos.m_5484_(right, column).m_6625_(row);
                    // Skipping 0,0 leaves the placed tile as it is. An occupied cell is skipped
                    // without stopping the rest, so a tapestry can end up with gaps. A null placer
                    // gets only the single tile.
                    if ((column > 0 || row > 0) && level.m_8055_(tile).m_247087_()) {
                        level.m_7731_(tile, state.m_61124_(COLUMN, column).m_61124_(ROW, row), 3);
                    }
                }
            }
        }
    }
}
