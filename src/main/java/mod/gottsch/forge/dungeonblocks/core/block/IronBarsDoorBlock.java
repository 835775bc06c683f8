/*
 * Door block that replaces the inherited shapes with fixed thin panels while f_52727_ is false,
 * picking the panel from the axis of f_52726_, and keeps the parent door shapes while it is true.
 * Using the block flips f_52727_, writes the new state, plays the open or close sound of the
 * f_271132_ set type matching the new value, and emits a game event chosen by m_52815_ on that
 * same new state.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Iron bars door: when closed it collides as a thin centred pane and its
 * support shape adds the two edge strips; when open it uses the door's own
 * shapes.
 */
public class IronBarsDoorBlock extends DoorBlock {

    /**
     * The X-axis panel spans 6.5 to 9.5 on x, 3 units thick around the middle at 8, and covers the
     * full height and the full z depth.
     */
    private static final VoxelShape SHUT_X = Block.m_49796_(6.5, 0, 0, 9.5, 16, 16);
    private static final VoxelShape SHUT_Z = Block.m_49796_(0, 0, 6.5, 16, 16, 9.5);

    /**
     * The X-axis panel is joined with 1-unit strips at z 0 to 1 and z 15 to 16, which are the
     * edges its span reaches.
     */
    private static final VoxelShape SUPPORT_X = Shapes.m_83124_(SHUT_X,
            Block.m_49796_(0, 0, 0, 16, 16, 1), Block.m_49796_(0, 0, 15, 16, 16, 16));

    private static final VoxelShape SUPPORT_Z = Shapes.m_83124_(SHUT_Z,
            Block.m_49796_(0, 0, 0, 1, 16, 16), Block.m_49796_(15, 0, 0, 16, 16, 16));

    public IronBarsDoorBlock(BlockBehaviour.Properties props) {
        super(props, BlockSetType.f_271132_); // reuse an iron-like set type
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // A true f_52727_ defers to the parent; otherwise the axis of f_52726_ picks the panel,
        // e.g. an X-axis facing gives SHUT_X.
        if (state.m_61143_(f_52727_)) {
            return super.m_5940_(state, level, pos, ctx);
        } else {
            return state.m_61143_(f_52726_).m_122434_() == Direction.Axis.X ? SHUT_X : SHUT_Z;
        }
    }

    @Override
    public VoxelShape m_7947_(BlockState state, BlockGetter level, BlockPos pos) {
        // This uses the same branch as m_5940_, so the SUPPORT panel always matches the SHUT panel
        // for a given axis.
        if (state.m_61143_(f_52727_)) {
            return super.m_7947_(state, level, pos);
        } else {
            return state.m_61143_(f_52726_).m_122434_() == Direction.Axis.X ? SUPPORT_X : SUPPORT_Z;
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The toggled state is reassigned before its use below, so the sound and event reflect the
        // value after the flip, e.g. false becomes true and the first sound is picked.
        state = state.m_61122_(f_52727_);
        level.m_7731_(pos, state, 10);
        level.m_5594_(player, pos, state.m_61143_(f_52727_)
                        ? BlockSetType.f_271132_.f_271141_()
                        : BlockSetType.f_271132_.f_271502_(),
                SoundSource.BLOCKS, 1, level.m_213780_().m_188501_() * 0.1f + 0.9f);
        level.m_142346_(player, m_52815_(state) ? GameEvent.f_157796_ : GameEvent.f_157793_, pos);
        // The result depends only on the level's f_46443_ flag, because the state change above
        // runs whatever that flag is.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
