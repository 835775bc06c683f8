/*
 * Defines a decorative two-block-wide shelf whose CONTENTS property steps through four looks each
 * time a player uses one particular item on it, provided the player's f_35938_ ability flag is
 * set. The change happens on the server only. Placement takes its facing from an adjacent shelf or
 * from the clicked side. It derives the LEFT half from coordinate parity, so shelves placed in a
 * row alternate halves. A single three-box outline is defined for NORTH, rotated for each
 * horizontal facing in a static table, and shared by every state.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A shelf prop whose contents can be cycled by using an item on it.
 */
public class ShelfBlock extends WaterloggedNonCubeFacingBlock {

    /**
     * Declaration order sets the cycle order, and m_7912_ lowercases each name for the stored
     * property value, e.g. SKULL_AND_BONES becomes skull_and_bones.
     */
    public enum Contents implements StringRepresentable {
        EMPTY, BONES, SKULLS, SKULL_AND_BONES;

        @Override
        public String m_7912_() {
            return name().toLowerCase(Locale.ROOT);
        }

        /**
         * Wraps around: SKULL_AND_BONES has ordinal 3, and (3 + 1) % 4 = 0, so it goes back to
         * EMPTY.
         */
        Contents next() {
            return values()[(ordinal() + 1) % values().length];
        }
    }

    public static final EnumProperty<Contents> CONTENTS = EnumProperty.m_61587_("contents", Contents.class);
    /** Which half of the wide 2-block shelf this block is. */
    public static final BooleanProperty LEFT = BooleanProperty.m_61465_("left");

    /**
     * Filled once in the static block and only read afterwards; only the four horizontal facings
     * get entries.
     */
    private static final Map<Direction, VoxelShape> SHAPES = new EnumMap<>(Direction.class);

    static {
        for (Direction facing : Direction.Plane.HORIZONTAL) {
            // Boxes are given in NORTH-facing pixel coordinates, rotated by part, then unioned
            // into one outline.
            SHAPES.put(facing, Shapes.m_83124_(
                    part(facing, 0, 4, 6, 16, 8, 16),
                    part(facing, 5, 2, 10, 11, 4, 16),
                    part(facing, 5, 0, 13, 11, 2, 16)
            ));
        }
    }

    /**
     * Rotates a NORTH-facing box about the block's vertical centre line. For example the box
     * 5,2,10 to 11,4,16 becomes 10,2,5 to 16,4,11 for WEST and 0,2,5 to 6,4,11 for EAST.
     */
    private static VoxelShape part(Direction facing, double x0, double y0, double z0, double x1, double y1, double z1) {
        return switch (facing) {
            case SOUTH -> m_49796_(16 - x1, y0, 16 - z1, 16 - x0, y1, 16 - z0);
            case WEST -> m_49796_(z0, y0, 16 - x1, z1, y1, 16 - x0);
            case EAST -> m_49796_(16 - z1, y0, x0, 16 - z0, y1, x1);
            default -> m_49796_(x0, y0, z0, x1, y1, z1);
        };
    }

    /**
     * The default state faces NORTH, holds nothing and is a left half.
     */
    public ShelfBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(m_49966_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(CONTENTS, Contents.EMPTY)
                .m_61124_(LEFT, true));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(CONTENTS, LEFT);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Continue the facing of a shelf placed against; otherwise face the clicked side when it is horizontal.
        Direction face = context.m_43719_();
        // Reads the block the player clicked on, one step back through the clicked face.
        BlockState against = context.m_43725_().m_8055_(context.m_8083_().m_121945_(face.m_122424_()));
        BlockState state = super.m_5573_(context);
        Direction facing = against.m_60734_() instanceof ShelfBlock
                ? against.m_61143_(FACING)
                : (face.m_122434_().m_122479_() ? face : state.m_61143_(FACING));
        return state.m_61124_(FACING, facing)
                .m_61124_(LEFT, isLeft(context.m_8083_(), facing));
    }

    /**
     * Uses x for facings on the Z axis and z otherwise, so parity runs along the shelf's width.
     * floorMod keeps negative coordinates consistent: x = -3 gives 1, a left half, where % would
     * give -1.
     */
    private static boolean isLeft(BlockPos pos, Direction facing) {
        return Math.floorMod(facing.m_122434_() == Direction.Axis.Z ? pos.m_123341_() : pos.m_123343_(), 2) == 1;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only the Items.f_42500_ item together with the f_35938_ ability flag cycles the
        // contents; anything else returns PASS to other handling.
        if (player.m_21120_(hand).m_150930_(Items.f_42500_) && player.m_150110_().f_35938_) {
            // State change, sound and game event run on the server only; flag 3 notifies
            // neighbours and sends the change to clients.
            if (!level.f_46443_) {
                level.m_7731_(pos, state.m_61124_(CONTENTS, state.m_61143_(CONTENTS).next()), 3);
                // Pitch varies randomly from 0.8 up to 1.2.
                level.m_5594_(null, pos, SoundEvents.f_11710_, SoundSource.BLOCKS, 1.0f, 0.8f + level.f_46441_.m_188501_() * 0.4f);
                level.m_142346_(player, GameEvent.f_157792_, pos);
            }
            // Gives success on the client and consume on the server, so both sides treat the use
            // as handled.
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return InteractionResult.PASS;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Any facing without a table entry falls back to the NORTH outline.
        return SHAPES.getOrDefault(state.m_61143_(FACING), SHAPES.get(Direction.NORTH));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring swaps the two halves of the shelf, so toggle LEFT.
        BlockState mirrored = super.m_6943_(state, mirror);
        // With Mirror.NONE the halves do not swap, so LEFT keeps its value.
        return mirror == Mirror.NONE
                ? mirrored
                : mirrored.m_61124_(LEFT, !state.m_61143_(LEFT));
    }
}
