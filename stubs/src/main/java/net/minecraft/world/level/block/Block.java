/** Stand-in for Minecraft's Block: only what the mod calls. */
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.extensions.IForgeBlock;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike, IForgeBlock {
    private static final Map<BlockState, Integer> STATE_IDS = new IdentityHashMap<>();
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        f_49792_ = builder.m_61101_(Block::m_49966_, BlockState::new);
        for (BlockState s : f_49792_.m_61056_()) STATE_IDS.put(s, STATE_IDS.size());
        m_49959_(f_49792_.m_61090_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}

    protected final void m_49959_(BlockState state) { defaultState = state; }

    public final BlockState m_49966_() { return defaultState; }

    public static int m_49956_(@Nullable BlockState state) { return state == null ? 0 : STATE_IDS.getOrDefault(state, 0); }

    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    public static boolean m_49916_(VoxelShape shape) {
        return Shapes.m_83113_(Shapes.m_83144_(), shape, BooleanOp.f_82685_).m_83281_()
                && Shapes.m_83113_(shape, Shapes.m_83144_(), BooleanOp.f_82685_).m_83281_();
    }

    public static boolean m_49863_(LevelReader level, BlockPos pos, Direction dir) {
        BlockState state = level.m_8055_(pos);
        return state.m_60734_().m_7947_(state, level, pos).coversFaceCentre(dir);
    }

    public static void m_49902_(BlockState oldState, BlockState newState, LevelAccessor level, BlockPos pos, int flags) {
        if (newState == oldState) return;
        if (newState.m_60795_()) {
            if (!level.m_5776_()) level.m_7740_(pos, (flags & 32) == 0, null, 512);
        } else {
            level.m_7731_(pos, newState, flags & ~32);
        }
    }

    @Override
    public Item m_5456_() { return Item.f_41373_.getOrDefault(this, Items.f_41852_); }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext ctx) { return m_49966_(); }

    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {}

    /**
     * Sends only the break event and the game event, whereas Minecraft's version also angers
     * nearby piglins when the block is one they guard.
     */
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        level.m_5898_(player, 2001, pos, m_49956_(state));
        level.m_142346_(player, GameEvent.f_157794_, pos);
    }

    /**
     * Goes straight to dropping resources, whereas Minecraft first records the mined-block
     * statistic and adds food exhaustion to the player.
     */
    public void m_6240_(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity be, ItemStack tool) {
        m_49881_(state, level, pos, be, player, tool);
    }

    public void m_6786_(LevelAccessor level, BlockPos pos, BlockState state) {}

    public void m_7592_(Level level, BlockPos pos, Explosion explosion) {}

    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {}

    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {}

    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return !m_49916_(state.m_60808_(level, pos)) && state.m_60819_().m_76178_();
    }

    public static void m_49881_(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity be, @Nullable Entity entity, ItemStack tool) {
        if (level instanceof ServerLevel server) {
            m_49874_(state, server, pos, be, entity, tool).forEach(stack -> m_49840_(level, pos, stack));
            state.m_222967_(server, pos, tool, true);
        }
    }

    /** Rolls the block's loot table from the server's loaded loot data (no BLOCK_ENTITY parameter in the stand-in). */
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, @Nullable BlockEntity be, @Nullable Entity entity, ItemStack tool) {
        LootParams params = new LootParams.Builder(level)
                .m_287286_(LootContextParams.f_81461_, state)
                .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos))
                .m_287286_(LootContextParams.f_81463_, tool)
                .m_287289_(LootContextParams.f_81455_, entity)
                .m_287235_(LootContextParamSets.f_81421_);
        List<ItemStack> drops = new ArrayList<>();
        // Reads the loot table by the block's id, so a block's own drop logic never runs, whereas
        // Minecraft asks the state for its drops and a block can override them.
        level.m_7654_().m_278653_().m_278676_(state.m_60734_().m_60589_()).m_287228_(params, drops::add);
        return drops;
    }

    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // Unlike Minecraft, this ignores the game rule for block drops and gives the item entity
        // no default pickup delay.
        if (level.f_46443_ || stack.m_41619_()) return;
        RandomSource r = level.f_46441_;
        double x = pos.m_123341_() + 0.5 + (r.m_188500_() * 0.5 - 0.25);
        double y = pos.m_123342_() + 0.5 + (r.m_188500_() * 0.5 - 0.25) - 0.125;
        double z = pos.m_123343_() + 0.5 + (r.m_188500_() * 0.5 - 0.25);
        level.m_7967_(new ItemEntity(level, x, y, z, stack));
    }

    @Override
    public String toString() { return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}"; }
}
