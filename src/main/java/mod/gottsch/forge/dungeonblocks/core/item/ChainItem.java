package mod.gottsch.forge.dungeonblocks.core.item;

import mod.gottsch.forge.dungeonblocks.core.block.ChainAnchorBlock;
import mod.gottsch.forge.dungeonblocks.core.block.ChainSize;
import mod.gottsch.forge.dungeonblocks.core.blockentity.ChainAnchorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * Joins two chain anchors. Using it on an anchor remembers that anchor in the
 * item's NBT; using it on another anchor within 32 blocks joins the two and
 * consumes one item, and using it on the same anchor again lets go.
 */
public class ChainItem extends Item {
	/**
	 * Both keys are written together and removed together by letGo; a pending anchor counts only
	 * when ANCHOR holds a long and DIMENSION matches the current dimension.
	 */
	private static final String ANCHOR = "Anchor";
	private static final String DIMENSION = "AnchorDimension";
	
	/**
	 * The same size is passed to both ends of a join, so the two anchors record matching sizes.
	 */
	private final ChainSize size;

	public ChainItem(Properties properties, ChainSize size) {
		super(properties);
		this.size = size;
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		Level level = context.m_43725_();
		BlockPos pos = context.m_8083_();
		if (!(level.m_7702_(pos) instanceof ChainAnchorBlockEntity end)) {
			return InteractionResult.PASS;
		}
		if (level.f_46443_) {
			return InteractionResult.SUCCESS;
		}
		
		Player player = context.m_43723_();
		ItemStack stack = context.m_43722_();
		CompoundTag tag = stack.m_41783_();
		String dimension = level.m_46472_().m_135782_().toString();
		
		// 4 is the NBT type id of a long
		if (tag != null && tag.m_128425_(ANCHOR, 4) && dimension.equals(tag.m_128461_(DIMENSION))) {
			// a pending anchor in this dimension
			BlockPos start = BlockPos.m_122022_(tag.m_128454_(ANCHOR));
			if (start.equals(pos)) {
				letGo(stack);
				tell(player, "let_go");
				return InteractionResult.CONSUME;
			}
			
			// The pending anchor is cleared so the stack does not keep pointing at a stale
			// position.
			if (!level.m_46749_(start) || !(level.m_7702_(start) instanceof ChainAnchorBlockEntity anchor) || anchor.getTarget() != null) {
				// the starting anchor is not loaded, gone, or already has a target
				letGo(stack);
				tell(player, "lost");
				return InteractionResult.CONSUME;
			}
			
			// Distance is between block centres, so anchors exactly 32 blocks apart on one axis
			// (32.0) may join, but 33 apart may not. The pending anchor is kept, so another end
			// can be tried.
			if (start.m_252807_().m_82554_(pos.m_252807_()) > ChainAnchorBlock.MAX_LENGTH) {
				tell(player, "too_far");
				return InteractionResult.CONSUME;
			}
			// Rejects joining back to an anchor whose target is already the start; the pending
			// anchor is kept.
			if (start.equals(end.getTarget())) {
				tell(player, "already_joined");
				return InteractionResult.CONSUME;
			}
			
			anchor.setTarget(pos, size);
			end.addSource(start, size);
			letGo(stack);
			
			// A null player always consumes one item. The item is used up only on a successful
			// join.
			if (player == null || !player.m_150110_().f_35937_) {
				stack.m_41774_(1);
			}
			
			level.m_5594_(null, pos, SoundEvents.f_11745_, SoundSource.BLOCKS, 1.0F, 0.6F);
			level.m_142346_(player, GameEvent.f_157792_, pos);
			return InteractionResult.CONSUME;
		}
		
		// A pending anchor from another dimension is not cleared here; it is overwritten below.
		if (end.getTarget() != null) {
			// this anchor already has a target
			tell(player, "already_chained");
			return InteractionResult.CONSUME;
		}
		
		// remember the starting anchor
		stack.m_41784_().m_128356_(ANCHOR, pos.m_121878_());
		stack.m_41784_().m_128359_(DIMENSION, dimension);
		tell(player, "started");
		return InteractionResult.CONSUME;
	}

	private static void letGo(ItemStack stack) {
		CompoundTag tag = stack.m_41783_();
		if (tag != null) {
			tag.m_128473_(ANCHOR);
			tag.m_128473_(DIMENSION);
			// Drops the tag entirely rather than leaving an empty one.
			if (tag.m_128456_()) {
				stack.m_41751_(null);
			}
		}
	}
	
	private static void tell(Player player, String message) {
		if (player != null) {
			player.m_5661_(Component.m_237115_("message.dungeonblocks.chain." + message), true);
		}
	}

	/**
	 * Unlike the check in m_6225_, this ignores the dimension, so the stack glints even when the
	 * pending anchor is elsewhere.
	 */
	@Override
	public boolean m_5812_(ItemStack stack) {
		// glints while an anchor is pending
		return stack.m_41782_() && stack.m_41783_().m_128425_(ANCHOR, 4);
	}
}
