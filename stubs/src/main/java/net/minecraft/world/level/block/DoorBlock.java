/** Stand-in for Minecraft's DoorBlock: only what the mod calls (a two-high door). */
package net.minecraft.world.level.block;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class DoorBlock extends Block {
    public static final DirectionProperty f_52726_ = HorizontalDirectionalBlock.f_54117_;
    public static final BooleanProperty f_52727_ = BlockStateProperties.f_61446_;
    public static final EnumProperty<DoorHingeSide> f_52728_ = BlockStateProperties.f_61394_;
    public static final BooleanProperty f_52729_ = BlockStateProperties.f_61448_;
    public static final EnumProperty<DoubleBlockHalf> f_52730_ = BlockStateProperties.f_61401_;
    protected static final VoxelShape SOUTH_AABB = Block.m_49796_(0, 0, 0, 16, 16, 3);
    protected static final VoxelShape NORTH_AABB = Block.m_49796_(0, 0, 13, 16, 16, 16);
    protected static final VoxelShape WEST_AABB = Block.m_49796_(13, 0, 0, 16, 16, 16);
    protected static final VoxelShape EAST_AABB = Block.m_49796_(0, 0, 0, 3, 16, 16);
    private final BlockSetType type;

    public DoorBlock(BlockBehaviour.Properties properties, BlockSetType type) {
        // Passes the properties on as given, whereas Minecraft first sets their sound type from
        // the block set type.
        super(properties);
        this.type = type;
        m_49959_(m_49966_().m_61124_(f_52726_, Direction.NORTH).m_61124_(f_52727_, false).m_61124_(f_52728_, DoorHingeSide.LEFT)
                .m_61124_(f_52729_, false).m_61124_(f_52730_, DoubleBlockHalf.LOWER));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_52730_, f_52726_, f_52727_, f_52728_, f_52729_);
    }

    public boolean m_52815_(BlockState state) { return state.m_61143_(f_52727_); }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        boolean closed = !state.m_61143_(f_52727_);
        boolean right = state.m_61143_(f_52728_) == DoorHingeSide.RIGHT;
        return switch (state.m_61143_(f_52726_)) {
            case SOUTH -> closed ? SOUTH_AABB : right ? EAST_AABB : WEST_AABB;
            case WEST -> closed ? WEST_AABB : right ? SOUTH_AABB : NORTH_AABB;
            case NORTH -> closed ? NORTH_AABB : right ? WEST_AABB : EAST_AABB;
            default -> closed ? EAST_AABB : right ? NORTH_AABB : SOUTH_AABB;
        };
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        DoubleBlockHalf half = state.m_61143_(f_52730_);
        if (dir.m_122434_() == Direction.Axis.Y && (half == DoubleBlockHalf.LOWER) == (dir == Direction.UP)) {
            return neighbor.m_60713_(this) && neighbor.m_61143_(f_52730_) != half
                    ? state.m_61124_(f_52726_, neighbor.m_61143_(f_52726_)).m_61124_(f_52727_, neighbor.m_61143_(f_52727_))
                            .m_61124_(f_52728_, neighbor.m_61143_(f_52728_)).m_61124_(f_52729_, neighbor.m_61143_(f_52729_))
                    : Blocks.f_50016_.m_49966_();
        }
        return half == DoubleBlockHalf.LOWER && dir == Direction.DOWN && !state.m_60710_(level, pos)
                ? Blocks.f_50016_.m_49966_() : super.m_7417_(state, dir, neighbor, level, pos, neighborPos);
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.f_46443_ && player.m_7500_() && state.m_61143_(f_52730_) == DoubleBlockHalf.UPPER) {
            BlockPos below = pos.m_7495_();
            BlockState lower = level.m_8055_(below);
            if (lower.m_60713_(this) && lower.m_61143_(f_52730_) == DoubleBlockHalf.LOWER) {
                BlockState left = lower.m_60819_().m_192917_(Fluids.f_76193_) ? Blocks.f_49990_.m_49966_() : Blocks.f_50016_.m_49966_();
                level.m_7731_(below, left, 35);
                level.m_5898_(player, 2001, below, Block.m_49956_(lower));
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        return type != PathComputationType.WATER && state.m_61143_(f_52727_);
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        BlockPos pos = ctx.m_8083_();
        Level level = ctx.m_43725_();
        if (pos.m_123342_() >= level.m_151558_() - 1 || !level.m_8055_(pos.m_7494_()).m_60629_(ctx)) return null;
        boolean powered = level.m_276867_(pos) || level.m_276867_(pos.m_7494_());
        return m_49966_().m_61124_(f_52726_, ctx.m_8125_()).m_61124_(f_52728_, hinge(ctx)).m_61124_(f_52729_, powered)
                .m_61124_(f_52727_, powered).m_61124_(f_52730_, DoubleBlockHalf.LOWER);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        level.m_7731_(pos.m_7494_(), state.m_61124_(f_52730_, DoubleBlockHalf.UPPER), 3);
    }

    private DoorHingeSide hinge(BlockPlaceContext ctx) {
        BlockGetter level = ctx.m_43725_();
        BlockPos pos = ctx.m_8083_(), above = pos.m_7494_();
        Direction facing = ctx.m_8125_(), ccw = facing.m_122428_(), cw = facing.m_122427_();
        BlockPos l = pos.m_121945_(ccw), al = above.m_121945_(ccw), r = pos.m_121945_(cw), ar = above.m_121945_(cw);
        BlockState ls = level.m_8055_(l), rs = level.m_8055_(r);
        int score = (ls.m_60838_(level, l) ? -1 : 0) + (level.m_8055_(al).m_60838_(level, al) ? -1 : 0)
                + (rs.m_60838_(level, r) ? 1 : 0) + (level.m_8055_(ar).m_60838_(level, ar) ? 1 : 0);
        boolean leftDoor = ls.m_60713_(this) && ls.m_61143_(f_52730_) == DoubleBlockHalf.LOWER;
        boolean rightDoor = rs.m_60713_(this) && rs.m_61143_(f_52730_) == DoubleBlockHalf.LOWER;
        if ((!leftDoor || rightDoor) && score <= 0) {
            if ((!rightDoor || leftDoor) && score >= 0) {
                Vec3 click = ctx.m_43720_();
                double dx = click.f_82479_ - pos.m_123341_(), dz = click.f_82481_ - pos.m_123343_();
                int sx = facing.m_122429_(), sz = facing.m_122431_();
                return (sx >= 0 || dz >= 0.5) && (sx <= 0 || dz <= 0.5) && (sz >= 0 || dx <= 0.5) && (sz <= 0 || dx >= 0.5)
                        ? DoorHingeSide.LEFT : DoorHingeSide.RIGHT;
            }
            return DoorHingeSide.LEFT;
        }
        return DoorHingeSide.RIGHT;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!type.f_278463_()) return InteractionResult.PASS;
        state = state.m_61122_(f_52727_);
        level.m_7731_(pos, state, 10);
        playSound(player, level, pos, state.m_61143_(f_52727_));
        level.m_142346_(player, m_52815_(state) ? GameEvent.f_157796_ : GameEvent.f_157793_, pos);
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        boolean powered = level.m_276867_(pos) || level.m_276867_(
                pos.m_121945_(state.m_61143_(f_52730_) == DoubleBlockHalf.LOWER ? Direction.UP : Direction.DOWN));
        if (!m_49966_().m_60713_(neighborBlock) && powered != state.m_61143_(f_52729_)) {
            if (powered != state.m_61143_(f_52727_)) {
                playSound(null, level, pos, powered);
                level.m_142346_(null, powered ? GameEvent.f_157796_ : GameEvent.f_157793_, pos);
            }
            level.m_7731_(pos, state.m_61124_(f_52729_, powered).m_61124_(f_52727_, powered), 2);
        }
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        BlockState bs = level.m_8055_(below);
        return state.m_61143_(f_52730_) == DoubleBlockHalf.LOWER ? bs.m_60783_(level, below, Direction.UP) : bs.m_60713_(this);
    }

    private void playSound(@Nullable Entity entity, Level level, BlockPos pos, boolean open) {
        level.m_245803_(entity, pos, open ? type.f_271141_() : type.f_271502_(), SoundSource.BLOCKS, 1.0F,
                level.m_213780_().m_188501_() * 0.1F + 0.9F);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(f_52726_, rotation.m_55954_(state.m_61143_(f_52726_)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return mirror == Mirror.NONE ? state : state.m_60717_(mirror.m_54846_(state.m_61143_(f_52726_))).m_61122_(f_52728_);
    }
}
