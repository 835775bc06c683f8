/** Stand-in for Minecraft's BlockBehaviour: only what the mod calls. */
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockBehaviour {
    private final Properties props;

    public BlockBehaviour(Properties properties) { this.props = properties; }

    /** Stand-in: the Properties this block was made with. */
    public Properties props() { return props; }

    public abstract Item m_5456_();

    public boolean m_6104_(BlockState state, BlockState adjacent, Direction dir) { return false; }

    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        return switch (type) {
            case LAND, AIR -> !state.m_60838_(level, pos);
            case WATER -> level.m_6425_(pos).m_76152_() == Fluids.f_76193_ || level.m_6425_(pos).m_76152_() == Fluids.f_76192_;
        };
    }

    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {}

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.m_155947_() && (!state.m_60713_(newState.m_60734_()) || !newState.m_155947_())) level.m_46747_(pos);
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    public void m_6256_(BlockState state, Level level, BlockPos pos, Player player) {}

    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    public boolean m_7923_(BlockState state) { return false; }

    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }

    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }

    public boolean m_6864_(BlockState state, BlockPlaceContext ctx) {
        return props.replaceable && (ctx.m_43722_().m_41619_() || !ctx.m_43722_().m_150930_(m_5456_()));
    }

    public FluidState m_5888_(BlockState state) { return Fluids.f_76191_.m_76145_(); }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return Shapes.m_83144_(); }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return props.hasCollision ? state.m_60808_(level, pos) : Shapes.m_83040_();
    }

    public VoxelShape m_7947_(BlockState state, BlockGetter level, BlockPos pos) {
        return m_5939_(state, level, pos, CollisionContext.m_82749_());
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }

    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {}

    public void m_213646_(BlockState state, ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {}

    public final ResourceLocation m_60589_() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey((Block) this);
        return id == null ? new ResourceLocation("minecraft", "empty") : new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_());
    }

    public static class Properties {
        public boolean hasCollision = true, replaceable, requiresCorrectToolForDrops, isAir;
        public float destroyTime;
        public SoundType soundType = SoundType.f_56742_;
        public ToIntFunction<BlockState> lightEmission = s -> 0;

        public static Properties m_284310_() { return new Properties(); }

        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            // Only the destroy time is kept and explosionResistance is ignored, whereas Minecraft
            // also stores the resistance, clamped to at least zero.
            this.destroyTime = destroyTime;
            return this;
        }

        /**
         * Returns the builder unchanged, unlike Minecraft's noOcclusion, which marks the block as
         * not occluding.
         */
        public Properties m_60955_() { return this; }

        /**
         * Clears only hasCollision, while Minecraft's version also marks the block as not
         * occluding.
         */
        public Properties m_60910_() { hasCollision = false; return this; }

        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) { this.lightEmission = lightEmission; return this; }

        public Properties m_60918_(SoundType soundType) { this.soundType = soundType; return this; }

        public Properties m_60966_() { return m_60978_(0.0F); }

        public Properties m_280170_() { replaceable = true; return this; }

        public Properties m_60999_() { requiresCorrectToolForDrops = true; return this; }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

        private BlockState self() { return (BlockState) this; }

        public Block m_60734_() { return owner; }

        public boolean m_60713_(Block block) { return owner == block; }

        public boolean m_60795_() { return owner.props().isAir; }

        public boolean m_155947_() { return owner instanceof EntityBlock; }

        public int m_60791_() { return owner.props().lightEmission.applyAsInt(self()); }

        public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return owner.m_6227_(self(), level, hit.m_82425_(), player, hand, hit);
        }

        public void m_60686_(Level level, BlockPos pos, Player player) { owner.m_6256_(self(), level, pos, player); }

        public void m_222963_(ServerLevel level, BlockPos pos, RandomSource random) { owner.m_213897_(self(), level, pos, random); }

        public boolean m_60710_(LevelReader level, BlockPos pos) { return owner.m_7898_(self(), level, pos); }

        public boolean m_247087_() { return owner.props().replaceable; }

        public boolean m_60629_(BlockPlaceContext ctx) { return owner.m_6864_(self(), ctx); }

        public BlockState m_60728_(Direction dir, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
            return owner.m_7417_(self(), dir, neighborState, level, pos, neighborPos);
        }

        public final void m_60701_(LevelAccessor level, BlockPos pos, int flags) {
            for (Direction dir : new Direction[] {Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH, Direction.DOWN, Direction.UP}) {
                level.m_213683_(dir.m_122424_(), self(), pos.m_121945_(dir), pos, flags, 512);
            }
        }

        public void m_60690_(Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
            owner.m_6861_(self(), level, pos, neighborBlock, neighborPos, movedByPiston);
        }

        public void m_60696_(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
            owner.m_6807_(self(), level, pos, oldState, movedByPiston);
        }

        public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
            owner.m_6810_(self(), level, pos, newState, movedByPiston);
        }

        public VoxelShape m_60808_(BlockGetter level, BlockPos pos) { return m_60651_(level, pos, CollisionContext.m_82749_()); }

        public VoxelShape m_60651_(BlockGetter level, BlockPos pos, CollisionContext ctx) { return owner.m_5940_(self(), level, pos, ctx); }

        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
            return owner.m_5939_(self(), level, pos, CollisionContext.m_82749_());
        }

        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction dir) {
            return owner.m_7947_(self(), level, pos).coversFace(dir);
        }

        public boolean m_60838_(BlockGetter level, BlockPos pos) { return Block.m_49916_(m_60812_(level, pos)); }

        public boolean m_60828_(BlockGetter level, BlockPos pos) { return owner.props().hasCollision && m_60838_(level, pos); }

        public FluidState m_60819_() { return owner.m_5888_(self()); }

        public BlockState m_60717_(Rotation rotation) { return owner.m_6843_(self(), rotation); }

        public BlockState m_60715_(Mirror mirror) { return owner.m_6943_(self(), mirror); }

        public void m_60682_(Level level, BlockPos pos, Entity entity) { owner.m_7892_(self(), level, pos, entity); }

        public void m_222967_(ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {
            owner.m_213646_(self(), level, pos, tool, dropExperience);
        }
    }
}
