/*
 * Builds entity loot tables. Twelve pot entity types each receive an empty table, and the cinerary
 * urn receives a two-pool table. m_245126_ hands every table to the consumer, keyed by the entity
 * type's m_20677_ value. A pot type left out of these calls gets no table from this class.
 */
package mod.gottsch.forge.dungeonblocks.datagen.loot;

import java.util.function.BiConsumer;

import mod.gottsch.forge.dungeonblocks.core.entity.ModEntityTypes;

import net.minecraft.data.loot.LootTableSubProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

public class ModEntityLootTables implements LootTableSubProvider {

	public void m_245126_(BiConsumer<ResourceLocation, LootTable.Builder> consumer) {
		// The pots are grouped as plain, squat and thin variants for each of four materials. Each
		// variant registers an empty builder with no pools.
		noDrops(consumer, ModEntityTypes.POT.get());
		noDrops(consumer, ModEntityTypes.SQUAT_CLAY_POT.get());
		noDrops(consumer, ModEntityTypes.THIN_CLAY_POT.get());
		
		noDrops(consumer, ModEntityTypes.STONE_POT.get());
		noDrops(consumer, ModEntityTypes.SQUAT_STONE_POT.get());
		noDrops(consumer, ModEntityTypes.THIN_STONE_POT.get());

		noDrops(consumer, ModEntityTypes.RED_POT.get());
		noDrops(consumer, ModEntityTypes.SQUAT_RED_POT.get());
		noDrops(consumer, ModEntityTypes.THIN_RED_POT.get());

		noDrops(consumer, ModEntityTypes.BLUE_POT.get());
		noDrops(consumer, ModEntityTypes.SQUAT_BLUE_POT.get());
		noDrops(consumer, ModEntityTypes.THIN_BLUE_POT.get());				
		
		cineraryUrn(consumer);
	}

	/**
	 * The first pool always rolls once and gives Items.f_42499_ in a count drawn uniformly from
	 * 1.0F to 3.0F.
	 */
	private void cineraryUrn(BiConsumer<ResourceLocation, LootTable.Builder> consumer) {
		// The second pool rolls only when the 0.6F random-chance condition passes. It then picks
		// between Items.f_42587_, given m_79707_ 8 and a count from 1.0F to 4.0F, and
		// Items.f_42616_, given m_79707_ 1.
		consumer.accept(ModEntityTypes.CINERARY_URN.get().m_20677_(),
				LootTable.m_79147_()
				.m_79161_(
						LootPool.m_79043_()
						.m_165133_(ConstantValue.m_165692_(1.0F))
						.m_79076_(
								LootItem.m_79579_(Items.f_42499_)
								.m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 3.0F)))
								)
						)
				.m_79161_(
						LootPool.m_79043_()
						.m_165133_(ConstantValue.m_165692_(1.0F))
						.m_79080_(LootItemRandomChanceCondition.m_81927_(0.6F))
						.m_79076_(
								LootItem.m_79579_(Items.f_42587_)
								.m_79707_(8)
								.m_79078_(SetItemCountFunction.m_165412_(UniformGenerator.m_165780_(1.0F, 4.0F)))
								)
						.m_79076_(
								LootItem.m_79579_(Items.f_42616_)
								.m_79707_(1)
								)
						)
				);
	}
	
	/**
	 * The key is the type's m_20677_ resource location. The builder from m_79147_ gets no pools
	 * added, so it yields nothing.
	 */
	private void noDrops(BiConsumer<ResourceLocation, LootTable.Builder> consumer, EntityType<?> type) {
		consumer.accept(type.m_20677_(), LootTable.m_79147_());
	}
}
