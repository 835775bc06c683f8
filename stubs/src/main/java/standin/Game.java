/** Stand-in host: the player's actions in a server level mirrored to a client level, as Minecraft's game modes do them. */
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Game {
    public final MinecraftServer server = new MinecraftServer();
    public final ClientLevel client = new ClientLevel();
    public final ServerLevel level;
    /** A survival player at (0.5, 0, 2.5) looking north. */
    public final Player player;

    public Game() {
        Loader.load();
        level = new ServerLevel(server, 0L);
        level.client = client;
        Minecraft.m_91087_().f_91073_ = client;
        player = new Player(level);
        player.m_7678_(0.5, 0.0, 2.5, 180.0F, 0.0F);
        level.m_7967_(player);
    }

    /** Clicking the centre of a block's face. */
    public static BlockHitResult hit(BlockPos pos, Direction face) {
        Vec3 at = Vec3.m_82512_(pos).m_82520_(face.m_122429_() * 0.5, face.m_122430_() * 0.5, face.m_122431_() * 0.5);
        return new BlockHitResult(at, face, pos);
    }

    /** Holds the stack in the main hand and uses it on the clicked face (a BlockItem places its block). */
    public InteractionResult place(BlockPos clicked, Direction face, ItemStack stack) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return useItemOn(clicked, face, InteractionHand.MAIN_HAND);
    }

    /** Right-click: the block's use (skipped when sneaking with something in hand), then if that did not consume, the held item's useOn. */
    public InteractionResult use(BlockPos pos, Direction face, InteractionHand hand) {
        // A spectator always gets PASS here, unlike vanilla's game mode, which opens the clicked
        // block's menu for a spectator when the block has one.
        if (player.m_5833_()) return InteractionResult.PASS;
        boolean holding = !player.m_21120_(InteractionHand.MAIN_HAND).m_41619_() || !player.m_21120_(InteractionHand.OFF_HAND).m_41619_();
        // Sneaking with anything in either hand always skips the block's use here. Forge also lets
        // the use through when the held items' doesSneakBypassUse allows it, and first posts
        // PlayerInteractEvent.RightClickBlock, which this stub never fires.
        if (!(player.m_36341_() && holding)) {
            InteractionResult result = level.m_8055_(pos).m_60664_(level, player, hand, hit(pos, face));
            if (result.m_19077_()) return result;
        }
        return useItemOn(pos, face, hand);
    }

    /** The held item's useOn alone (a creative player's stack keeps its count). */
    public InteractionResult useItemOn(BlockPos pos, Direction face, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41619_()) return InteractionResult.PASS;
        UseOnContext ctx = new UseOnContext(player, hand, hit(pos, face));
        int count = stack.m_41613_();
        // Item cooldowns are not checked before useOn, unlike vanilla's game mode, which skips
        // useOn while the held item is on cooldown.
        InteractionResult result = stack.useOn(ctx);
        if (player.m_7500_()) stack.m_41764_(count);
        return result;
    }

    /** Breaking: playerWillDestroy, removal (the fluid's block left), destroy; unless creative, the tool is used and the block drops if harvestable. */
    public boolean breakBlock(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // Only mayBuild is tested, so an adventure-mode player can never break anything here.
        // Vanilla's blockActionRestricted lets the tool's CanDestroy list through, and also
        // refuses a creative break when the held item's canAttackBlock says no.
        if (state.m_60795_() || player.m_5833_() || !player.m_150110_().f_35938_) return false;
        BlockEntity be = level.m_7702_(pos);
        Block block = state.m_60734_();
        if (player.m_7500_()) {
            remove(pos, state);
            return true;
        }
        ItemStack tool = player.m_21205_(), used = tool.m_41777_();
        boolean canHarvest = player.m_36298_(state);
        tool.m_41720_().mineBlock(tool, level, state, pos, player);
        // No BlockEvent.BreakEvent is posted and no experience is dropped here, unlike Forge's
        // game mode, which does both when a player breaks a block.
        if (remove(pos, state) && canHarvest) block.m_6240_(level, player, pos, state, be, used);
        return true;
    }

    private boolean remove(BlockPos pos, BlockState state) {
        state.m_60734_().m_5707_(level, pos, state, player);
        boolean removed = level.m_7731_(pos, level.m_6425_(pos).m_76188_(), 3);
        if (removed) state.m_60734_().m_6786_(level, pos, state);
        return removed;
    }

    /** Left-click on a block. */
    public void attack(BlockPos pos) { level.m_8055_(pos).m_60686_(level, pos, player); }

    /** The player stands on top of pos. */
    public void walkOnto(BlockPos pos) { walkTo(pos.m_7494_()); }

    /** The player's feet enter pos. */
    public void walkInto(BlockPos pos) { walkTo(pos); }

    /** Feet at the bottom centre of pos: stepOn for the block under the feet, entityInside for every block the box touches. */
    private void walkTo(BlockPos feet) {
        player.m_6034_(feet.m_123341_() + 0.5, feet.m_123342_(), feet.m_123343_() + 0.5);
        player.m_6853_(true);
        BlockPos under = player.m_20097_();
        BlockState below = level.m_8055_(under);
        below.m_60734_().m_141947_(level, under, below, player);
        AABB box = player.m_20191_();
        BlockPos lo = BlockPos.m_274561_(box.f_82288_ + 1.0E-5, box.f_82289_ + 1.0E-5, box.f_82290_ + 1.0E-5);
        BlockPos hi = BlockPos.m_274561_(box.f_82291_ - 1.0E-5, box.f_82292_ - 1.0E-5, box.f_82293_ - 1.0E-5);
        for (int x = lo.m_123341_(); x <= hi.m_123341_(); x++)
            for (int y = lo.m_123342_(); y <= hi.m_123342_(); y++)
                for (int z = lo.m_123343_(); z <= hi.m_123343_(); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    level.m_8055_(p).m_60682_(level, p, player);
                }
    }

    /** Right-click on an entity (a creative player's stack keeps its count). */
    public InteractionResult useEntity(Entity entity, InteractionHand hand) {
        if (player.m_5833_()) return InteractionResult.PASS;
        ItemStack stack = player.m_21120_(hand);
        int count = stack.m_41613_();
        // When the entity does not consume the click, vanilla's Player.interactOn goes on to the
        // held stack's interactLivingEntity for a living target. Here that step is skipped, as is
        // Forge's EntityInteract event.
        InteractionResult result = entity.m_6096_(player, hand);
        if (result.m_19077_() && player.m_150110_().f_35937_ && stack == player.m_21120_(hand) && stack.m_41613_() < count) stack.m_41764_(count);
        return result;
    }

    /** Left-click on an entity: a player attack of 1 damage. */
    public boolean hitEntity(Entity entity) { return entity.m_6469_(level.m_269111_().m_269075_(player), 1.0F); }

    public void tick(int ticks) { level.tickTime(ticks); }

    /** The block's animateTick on the client level. */
    public void animate(BlockPos pos) {
        BlockState state = client.m_8055_(pos);
        state.m_60734_().m_214162_(state, client, pos, client.f_46441_);
    }

    public static BlockState rotate(BlockState state, Rotation rotation) { return state.m_60717_(rotation); }

    public static BlockState mirror(BlockState state, Mirror mirror) { return state.m_60715_(mirror); }
}
