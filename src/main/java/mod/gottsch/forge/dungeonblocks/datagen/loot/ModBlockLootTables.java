/*
 * Generates block loot tables for every block in ModBlocks.MAP plus the skeleton block. The
 * generating method walks the map's keys, unwraps each registry holder, and chooses a table by the
 * block's runtime type. Multi-part blocks get a table tied to one property value. Large candles
 * and rubble get item counts that follow their state. Any other block drops itself. getKnownBlocks
 * reports the same blocks, the map keys plus the skeleton, so a block added to one place needs the
 * same treatment in the other.
 */
package mod.gottsch.forge.dungeonblocks.datagen.loot;

import java.util.Set;
import java.util.stream.Stream;

import mod.gottsch.forge.dungeonblocks.core.block.DungeonBannerBlock;
import mod.gottsch.forge.dungeonblocks.core.block.GibbetBlock;
import mod.gottsch.forge.dungeonblocks.core.block.HugeCandleBlock;
import mod.gottsch.forge.dungeonblocks.core.block.IronMaidenBlock;
import mod.gottsch.forge.dungeonblocks.core.block.LargeCandleBlock;
import mod.gottsch.forge.dungeonblocks.core.block.ModBlocks;
import mod.gottsch.forge.dungeonblocks.core.block.RubbleScatterBlock;
import mod.gottsch.forge.dungeonblocks.core.block.SkeletonBlock;
import mod.gottsch.forge.dungeonblocks.core.block.SlabTableBlock;
import mod.gottsch.forge.dungeonblocks.core.block.TallDoorBlock;
import mod.gottsch.forge.dungeonblocks.core.block.TallPropBlock;
import mod.gottsch.forge.dungeonblocks.core.block.TapestryBlock;
import mod.gottsch.forge.dungeonblocks.core.block.TortureRackBlock;
import mod.gottsch.forge.dungeonblocks.core.state.properties.DoorSegment;

import net.minecraft.advancements.critereon.StatePropertiesPredicate;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.ExplosionCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockLootTables extends BlockLootSubProvider {

	public ModBlockLootTables() {
		// The first super argument is an empty Set.of().
		super(Set.of(), FeatureFlags.f_244280_.m_247355_());
	}

	@Override
	protected void m_245660_() {
		// Only the first matching instanceof branch applies to a block. TallDoorBlock is tested
		// ahead of DoorBlock, and SlabBlock comes near the end, so a block matching several types
		// gets the earlier branch's table.
		ModBlocks.MAP.keySet().forEach(block -> {
			// extract the block from the object holder
			Block b = block.get();
			
			// slabs and beds
			if (b instanceof SlabTableBlock) {
				// The table is built from the block, its PART property and BedPart.HEAD, which
				// ties the drop to the head part of the two-part slab table.
				m_247577_(b, m_245178_(b, SlabTableBlock.PART, BedPart.HEAD));
			}
			else if (b instanceof DungeonBannerBlock) {
				// Banners are keyed on the UPPER half, while the iron maiden, huge candle and tall
				// prop branches below use LOWER.
				m_247577_(b, m_245178_(b, DungeonBannerBlock.HALF, DoubleBlockHalf.UPPER));
			}
			else if (b instanceof IronMaidenBlock) {
				m_247577_(b, m_245178_(b, IronMaidenBlock.HALF, DoubleBlockHalf.LOWER));
			}
			else if (b instanceof LargeCandleBlock) {
				// Large candles need a count that varies with SIZE, so they use
				// createLargeCandleDrops instead of a single-part table.
				m_247577_(b, createLargeCandleDrops(b));
			}
			else if (b instanceof HugeCandleBlock) {
				m_247577_(b, m_245178_(b, HugeCandleBlock.HALF, DoubleBlockHalf.LOWER));
			}
			else if (b instanceof TallPropBlock) {
				m_247577_(b, m_245178_(b, TallPropBlock.HALF, DoubleBlockHalf.LOWER));
			}
			else if (b instanceof TortureRackBlock) {
				// The torture rack is keyed on its FOOT part.
				m_247577_(b, m_245178_(b, TortureRackBlock.PART, TortureRackBlock.Part.FOOT));
			}
			else if (b instanceof GibbetBlock) {
				// The gibbet is keyed on its BOTTOM part, like the tall door's BOTTOM segment
				// below.
				m_247577_(b, m_245178_(b, GibbetBlock.PART, GibbetBlock.Part.BOTTOM));
			}
			else if (b instanceof TallDoorBlock) {
				m_247577_(b, m_245178_(b, TallDoorBlock.SEGMENT, DoorSegment.BOTTOM));
			}
			else if (b instanceof DoorBlock) {
				// Only doors that are not TallDoorBlock reach this branch.
				m_247577_(b, m_247398_(b));
			}
			else if (b instanceof TapestryBlock) {
				// This builds one pool with a constant 1.0F roll. The tapestry drops itself only
				// from the state where COLUMN and ROW are both 0, so a tapestry spanning several
				// cells yields one item from its 0,0 cell. ExplosionCondition is added on the
				// pool.
				m_247577_(b, LootTable.m_79147_()
						.m_79161_( 
								LootPool.m_79043_()
								.m_165133_(ConstantValue.m_165692_(1.0F))
								.m_79076_(
										LootItem
										.m_79579_(b)
										.m_79080_(
												LootItemBlockStatePropertyCondition.m_81769_(b)
												.m_81784_(
														StatePropertiesPredicate.Builder.m_67693_()
														.m_67694_(TapestryBlock.COLUMN, 0)
														.m_67694_(TapestryBlock.ROW, 0)
														)
												)
										)
								.m_79080_(ExplosionCondition.m_81661_())));
			}
			else if( b instanceof RubbleScatterBlock) {
				// The rubble count follows the CHIPS stage through createStagedDrops.
				m_247577_(b, createStagedDrops(b, RubbleScatterBlock.CHIPS));
			}
			else if (b instanceof SlabBlock) {
				m_247577_(b, m_247233_(b));
			}
			else {
				// all others drop themselves
				m_245724_(b);
			}
		});
		
		
		// extract the block from the object holder
		Block skeleton = ModBlocks.SKELETON.get();
		
		// The skeleton is handled outside the loop, matching getKnownBlocks, which adds
		// ModBlocks.SKELETON separately. It is keyed on the BOTTOM part.
		m_247577_(skeleton, m_245178_(skeleton, SkeletonBlock.PART, SkeletonBlock.EnumPartType.BOTTOM));

	}
	
	/**
	 * This adds one SetItemCountFunction for each value that stages yields. Each function sets the
	 * count to that value and is guarded by a state condition requiring the property to equal it,
	 * so only the matching stage's count applies. For example, a block with CHIPS at 3 drops 3 of
	 * itself. The pool has a single constant roll.
	 */
	private LootTable.Builder createStagedDrops(Block block, IntegerProperty stages) {
		return LootTable.m_79147_().m_79161_(LootPool.m_79043_().m_165133_(ConstantValue.m_165692_(1.0F))
				.m_79076_(m_246108_(block, LootItem.m_79579_(block)
						.m_230984_(stages.m_6908_(), stage -> SetItemCountFunction.m_165412_(ConstantValue.m_165692_(stage.intValue()))
						.m_79080_(LootItemBlockStatePropertyCondition.m_81769_(block).m_81784_(StatePropertiesPredicate.Builder.m_67693_().m_67694_(stages, stage)))))));
	}
	
	/**
	 * This attaches one count function per LargeCandleBlock.Size constant. Each function sets
	 * size.candles and is guarded by SIZE equal to that constant, so a state's count equals its
	 * own size's candles value. A newly added Size constant gets its function from the loop
	 * without further changes.
	 */
	private LootTable.Builder createLargeCandleDrops(Block block) {
		LootPoolSingletonContainer.Builder<?> item = LootItem.m_79579_(block);
		for (LargeCandleBlock.Size size : LargeCandleBlock.Size.values()) {
			item.m_79078_(SetItemCountFunction.m_165412_(ConstantValue.m_165692_(size.candles))
					.m_79080_(LootItemBlockStatePropertyCondition.m_81769_(block).m_81784_(StatePropertiesPredicate.Builder.m_67693_().m_67697_(LargeCandleBlock.SIZE, size))));
		}
		return LootTable.m_79147_()
				.m_79161_(LootPool.m_79043_().m_165133_(ConstantValue.m_165692_(1.0F))
						.m_79076_(
								m_246108_(block, item)
								)
						);
	}
	
	@Override
	protected Iterable<Block> getKnownBlocks() {

		// The returned Iterable wraps the iterator of one concatenated stream: the map's blocks
		// first, then the skeleton.
		return Stream.concat(
				// add dungeon blocks
				ModBlocks.MAP.keySet().stream().map(RegistryObject::get),
				// add skeleton block 
				Stream.of(ModBlocks.SKELETON.get())
				)::iterator;
	}
}
