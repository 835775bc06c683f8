package mod.gottsch.forge.dungeonblocks.core.block;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/*
 * A PatternTileBlock (inherits the full pattern logic) that also stores a
 * LAYER property: the placement y modulo 3 (0..2).
 */
public class StackedPatternTileBlock extends PatternTileBlock {
	/**
	 * LAYER is the placement y modulo 3. For example, y = 5 gives 2, y = 6 gives 0, and y = -1
	 * gives 2.
	 */
	public static final IntegerProperty LAYER = IntegerProperty.m_61631_("layer", 0, 2);

	public StackedPatternTileBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// This starts from the parent's default state, so the pattern properties keep their
		// defaults and only LAYER is added.
		m_49959_(m_49966_().m_61124_(LAYER, 0));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		// The parent's properties must be registered too, or its placement logic would set
		// properties missing from this block.
		super.m_7926_(builder);
		builder.m_61104_(LAYER);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// floorMod keeps the layer in 0..2 for negative y as well
		return super.m_5573_(context).m_61124_(LAYER, Math.floorMod(context.m_8083_().m_123342_(), 3));
	}
}
