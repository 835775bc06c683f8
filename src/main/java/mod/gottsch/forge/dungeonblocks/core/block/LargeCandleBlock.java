/*
 * Candle block whose SIZE property, in three steps, sets its shape, its one flame point and,
 * through LIGHT_EMISSION, its light level. A fresh placement starts at SMALL. Placing the same
 * item onto a placed candle is allowed by m_6864_ until LARGE, and m_5573_ then raises the
 * existing state one step while keeping its other properties. Light is the size's level only while
 * f_151895_ is true, otherwise 0.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import java.util.List;
import java.util.Locale;
import java.util.function.ToIntFunction;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A candle in three sizes; placing another candle on a placed one grows it to
 * the next size.
 */
public class LargeCandleBlock extends CandlePropBlock {

    /**
     * Each size derives a footprint centred on x and z and a single flame point from its width,
     * height and wick length; light is stored as given.
     */
    public enum Size implements StringRepresentable {
        SMALL(4, 6, 1, 9),
        MEDIUM(4, 10, 2, 11),
        LARGE(6, 13, 2, 13);

        /**
         * This is 1, 2 and 3 in declaration order, and m_5573_ also steps by ordinal, so
         * reordering the constants changes both the count and the growth order.
         */
        public final int candles = ordinal() + 1;
        private final int light;
        private final VoxelShape shape;
        private final List<Vec3> flame;

        private Size(int width, int height, int wick, int light) {
            this.light = light;
            // This centres the footprint; for LARGE, width 6 gives off = 5, so the shape spans 5
            // to 11 on x and z and 0 to 13 upward.
            final double off = 8.0 - width / 2.0;
            this.shape = Block.m_49796_(off, 0.0, off, off + width, height, off + width);
            // The flame sits at the block centre, one unit above the wick top; for SMALL that is
            // (6 + 1 + 1) / 16 = 0.5.
            this.flame = List.of(new Vec3(0.5, (height + wick + 1) / 16.0, 0.5));
        }

        @Override
        public String m_7912_() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    public static final EnumProperty<Size> SIZE = EnumProperty.m_61587_("size", Size.class);

    public static final ToIntFunction<BlockState> LIGHT_EMISSION = state -> state.m_61143_(f_151895_)
            ? state.m_61143_(SIZE).light : 0;

    public LargeCandleBlock(BlockBehaviour.Properties props) {
        super(props);
        m_49959_(f_49792_.m_61090_().m_61124_(SIZE, Size.LARGE)
                .m_61124_(f_151895_, false).m_61124_(WATERLOGGED, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(SIZE, f_151895_, WATERLOGGED);
    }

    @Override
    public boolean m_6864_(BlockState state, BlockPlaceContext ctx) {
        // the same candle can be stacked on until it reaches the largest size
        return (!ctx.m_7078_() && ctx.m_43722_().m_150930_(m_5456_()) && state.m_61143_(SIZE) != Size.LARGE)
                || super.m_6864_(state, ctx);
    }

    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // The state already at the placement position is read, and if it is this block, the
        // placement is a stack, e.g. MEDIUM (ordinal 1) becomes LARGE with its other properties
        // unchanged.
        BlockState existing = ctx.m_43725_().m_8055_(ctx.m_8083_());
        if (existing.m_60713_(this)) {
            return existing.m_61124_(SIZE, Size.values()[existing.m_61143_(SIZE).ordinal() + 1]);
        }
        // A fresh candle starts at SMALL, and the parent's placed(...) fills in the rest.
        return placed(m_49966_().m_61124_(SIZE, Size.SMALL), ctx);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // The shape comes only from SIZE; the level, position and context are ignored.
        return state.m_61143_(SIZE).shape;
    }

    @Override
    protected Iterable<Vec3> m_142199_(BlockState state) {
        return state.m_61143_(SIZE).flame;
    }
}
