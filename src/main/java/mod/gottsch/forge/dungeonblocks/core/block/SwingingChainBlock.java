/*
 * Builds a vertical chain column in which only the topmost segment carries a
 * SwingingChainBlockEntity. Each lower segment finds that top through findTop and passes contact
 * from a living entity to it as a nudge, along with its depth below the top. Placement and changes
 * from the block above keep the TOP flag up to date, and a segment that loses its support is
 * broken on a scheduled tick. The bottom segment can hold one ChainFixture chosen from the held
 * item. Lightable fixtures toggle LIT with an igniter or an empty hand, and the fixture item drops
 * when it is detached, knocked off by a segment added below, or when another block replaces this
 * one.
 */
package mod.gottsch.forge.dungeonblocks.core.block;

import mod.gottsch.forge.dungeonblocks.core.blockentity.SwingingChainBlockEntity;
import mod.gottsch.forge.dungeonblocks.core.state.properties.ChainFixture;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * A hanging chain column that swings. The topmost block of each run carries the
 * block entity that renders the column and any {@link ChainFixture} hanging from
 * its bottom segment.
 */
public class SwingingChainBlock extends Block implements EntityBlock {
    
    /** True for the topmost block of a column — the one carrying the block entity. */
    public static final BooleanProperty TOP = BooleanProperty.m_61465_("top");
    /** Which item hangs from the bottom of the chain, if any. */
    public static final EnumProperty<ChainFixture> FIXTURE = EnumProperty.m_61587_("fixture", ChainFixture.class);
    /** Whether a hanging fixture is currently lit. */
    public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

    /** Longest run scanned from a top block. */
    public static final int MAX_RUN = 24;

    /** The segment's default outline. */
    private static final VoxelShape SHAPE = Block.m_49796_(6.5, 0.0, 6.5, 9.5, 16.0, 9.5);

    /**
     * Every new state starts as an unlit top segment with no fixture; m_5573_ and m_7417_ then
     * clear TOP wherever another chain piece sits above.
     */
    public SwingingChainBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(TOP, true)
                .m_61124_(FIXTURE, ChainFixture.NONE)
                .m_61124_(LIT, false));
    }

    /**
     * All three properties must be registered here so the states can hold the TOP, FIXTURE and LIT
     * values set throughout the class.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(TOP, FIXTURE, LIT);
    }

    /** The fixture's light level for this state. */
    public static int lightEmission(BlockState state) {
        // FIXTURE picks the rule and LIT is passed to it, so the level for an unlit fixture, or
        // for NONE, is whatever that enum reports.
        return state.m_61143_(FIXTURE).lightLevel(state.m_61143_(LIT));
    }

    /** The block entity renders the column. */
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    /**
     * Fire basket and soul fire basket share one outline. Every fixture not listed, such as
     * lanterns, manacles, the meat hook, the censer and NONE, falls through to SHAPE: a column 3
     * units wide (6.5 to 9.5), centred in the cell and 16 high.
     */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // A fixtured segment uses its fixture's outline.
        return switch (state.m_61143_(FIXTURE)) {
            case CHANDELIER -> ChandelierBlock.SHAPE;
            case BONE_CHANDELIER -> BoneChandelierBlock.SHAPE;
            case MEDIUM_BONE_CHANDELIER -> MediumBoneChandelierBlock.SHAPE;
            case MEDIUM_CHANDELIER -> MediumChandelierBlock.SHAPE;
            case FIRE_BASKET, SOUL_FIRE_BASKET -> FireBasketBlock.SHAPE;
            case OIL_LAMP -> HangingOilLampBlock.SHAPE;
            default -> SHAPE;
        };
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // No collision; contact is handled in m_7892_.
        return Shapes.m_83040_();
    }

    /** Lets skylight pass through. */
    @Override
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }

    /**
     * Answers true whatever the PathComputationType, in line with the empty collision shape.
     */
    @Override
    public boolean m_7357_(BlockState state, BlockGetter level, BlockPos pos, PathComputationType type) {
        return true;
    }

    /**
     * TOP is true unless the position above already holds this block, so a segment placed under an
     * existing column joins it instead of starting a new top with its own block entity.
     */
    @Override
    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_()
                .m_61124_(TOP, !context.m_43725_().m_8055_(context.m_8083_().m_7494_()).m_60713_(this));
    }

    /**
     * Because && binds tighter than ||, the check that the facing is not UP applies only to the
     * WallRingBlock case. For any other block, a sturdy downward face on the supporting block is
     * enough.
     */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos above = pos.m_7494_();
        BlockState supporting = level.m_8055_(above);
        // Hangs from another chain piece, a wall ring not facing up, or a sturdy underside.
        return supporting.m_60713_(this)
                || supporting.m_60713_(Blocks.f_50184_)
                || supporting.m_60734_() instanceof WallRingBlock
            && supporting.m_61143_(WallRingBlock.FACING) != Direction.UP
                || supporting.m_60783_(level, above, Direction.DOWN);
    }

    /**
     * Only a change from above can alter TOP, but a change from any direction re-checks support.
     * When a segment breaks, the one below sees air above, fails m_7898_ and schedules its own
     * tick, so an unanchored column falls one segment per tick.
     */
    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
            LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (direction == Direction.UP) {
            state = state.m_61124_(TOP, !neighborState.m_60713_(this));
        }
        // An unsupported segment breaks on the next tick.
        if (!state.m_60710_(level, pos)) {
            level.m_186460_(pos, this, 1);
        }
        return state;
    }

    /**
     * The support test is repeated when the scheduled tick runs, so a segment that regained
     * support in the meantime is left standing.
     */
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!state.m_60710_(level, pos)) {
            level.m_46961_(pos, true);
        }
    }

    /**
     * Together with m_142194_, this keeps the block entity on the top segment only: once TOP has
     * been cleared because chain now sits above, the leftover block entity is removed, and
     * m_142194_ returns null for such states.
     */
    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        // A segment that is no longer the top drops any block entity it carried.
        if (!state.m_61143_(TOP) && level.m_7702_(pos) != null) {
            level.m_46747_(pos);
        }
    }

    @Override
    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Only the top segment carries the block entity.
        return state.m_61143_(TOP) ? new SwingingChainBlockEntity(pos, state) : null;
    }

    /**
     * Nothing happens unless level.f_46443_ is false and the entity is a LivingEntity for which
     * m_6084_ holds; other entities have no effect.
     */
    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (!level.f_46443_
                && entity instanceof LivingEntity living
                && living.m_6084_()) {
            BlockPos topPos = findTop(level, pos);
            // The column's top block entity takes the push, given how far below it this segment hangs.
            if (level.m_7702_(topPos) instanceof SwingingChainBlockEntity chain) {
                // For a top at y 70 and this segment at y 67, depth is 3; contact with the top
                // segment itself passes 0.
                int depth = topPos.m_123342_() - pos.m_123342_();
                chain.nudge(living, depth);
            }
        }
    }

    /**
     * Checks run in a fixed order: light or snuff a lightable fixture, attach a fixture to an
     * empty segment, then detach with an empty hand. An empty hand therefore snuffs a lit fixture
     * but removes an unlit or non-lightable one. Each acting branch changes the world only when
     * level.f_46443_ is false and returns m_19078_ of that flag.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        ItemStack held = player.m_21120_(hand);
        ChainFixture fixture = state.m_61143_(FIXTURE);

        // Lightable fixtures are lit with an igniter and snuffed with an empty hand.
        if (fixture.isLightable()) {
            // The soul variant applies only to fire baskets, and the Blocks.f_50139_ item counts
            // as an igniter only for them. Any other lightable fixture keeps its own type when
            // lit.
            boolean soul = fixture.isFireBasket() && held.m_150930_(Blocks.f_50139_.m_5456_());
            boolean igniter = soul || held.m_150930_(Items.f_42409_) || held.m_150930_(Blocks.f_50081_.m_5456_());
            if (!state.m_61143_(LIT) && igniter) {
                if (!level.f_46443_) {
                    ChainFixture lit = !fixture.isFireBasket() ? fixture
                            : soul ? ChainFixture.SOUL_FIRE_BASKET : ChainFixture.FIRE_BASKET;
                    level.m_7731_(pos, state.m_61124_(FIXTURE, lit).m_61124_(LIT, true), 3);
                    level.m_5594_(null, pos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0F, 1.0F);
                    // Only an Items.f_42409_ stack is passed to m_41622_, with an amount of 1; the
                    // other igniters are left untouched.
                    if (held.m_150930_(Items.f_42409_)) {
                        held.m_41622_(1, player, p -> p.m_21190_(hand));
                    }
                }
                return InteractionResult.m_19078_(level.f_46443_);
            }
            // A lit fixture with a non-empty hand, igniter or not, falls through to the later
            // checks, where a present fixture and a non-empty hand end in PASS.
            if (state.m_61143_(LIT) && held.m_41619_()) {
                if (!level.f_46443_) {
                    // Snuffing reverts a soul fire basket to the plain fire basket.
                    ChainFixture out = fixture == ChainFixture.SOUL_FIRE_BASKET
                            ? ChainFixture.FIRE_BASKET : fixture;
                    level.m_7731_(pos, state.m_61124_(FIXTURE, out).m_61124_(LIT, false), 3);
                    level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.5F, 1.5F);
                }
                return InteractionResult.m_19078_(level.f_46443_);
            }
        }

        // Attaching needs a held item that fixtureFor maps to a fixture and a segment with no
        // chain below it. The new fixture always starts with LIT false.
        if (!fixture.isPresent()) {
            ChainFixture attaching = fixtureFor(held);
            if (attaching.isPresent() && canHoldFixture(level, pos)) {
                if (!level.f_46443_) {
                    level.m_7731_(pos, state.m_61124_(FIXTURE, attaching).m_61124_(LIT, false),
                            3);
                    level.m_5594_(null, pos, SoundEvents.f_11745_, SoundSource.BLOCKS, 0.7F, 1.1F);
                    // One item is used up unless player.m_150110_().f_35937_ is set.
                    if (!player.m_150110_().f_35937_) {
                        held.m_41774_(1);
                    }
                }
                return InteractionResult.m_19078_(level.f_46443_);
            }
            return InteractionResult.PASS;
        }

        // Reached only with a fixture present. A lit lightable fixture never gets here with an
        // empty hand, because the snuff branch returns first.
        if (held.m_41619_()) {
            if (!level.f_46443_) {
                detachFixture(state, level, pos);
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }
        return InteractionResult.PASS;
    }

    /**
     * The drop is read from the old state's FIXTURE before the state is rewritten to NONE and
     * unlit. Since the block stays the same, m_6810_ adds no second drop.
     */
    private static void detachFixture(BlockState state, Level level, BlockPos pos) {
        Block.m_49840_(level, pos, dropFor(state.m_61143_(FIXTURE)));
        level.m_7731_(pos, state.m_61124_(FIXTURE, ChainFixture.NONE).m_61124_(LIT, false),
                3);
        level.m_5594_(null, pos, SoundEvents.f_11744_, SoundSource.BLOCKS, 0.7F, 0.9F);
    }

    /**
     * A segment counts as the bottom whenever the block below is anything other than this block.
     */
    private boolean canHoldFixture(Level level, BlockPos pos) {
        // Fixtures hang only from the bottom segment.
        return !level.m_8055_(pos.m_7495_()).m_60713_(this);
    }

    /**
     * Checks run in order and the first match wins. A stack that matches none gives NONE, which
     * the caller treats as nothing to attach. No item maps to SOUL_FIRE_BASKET, which is reached
     * only by lighting a fire basket.
     */
    private static ChainFixture fixtureFor(ItemStack stack) {
        if (stack.m_150930_(Items.f_42778_)) return ChainFixture.LANTERN;
        if (stack.m_150930_(Items.f_42779_)) return ChainFixture.SOUL_LANTERN;
        if (stack.m_150930_(ModBlocks.DUNGEON_LANTERN.get().m_5456_())) return ChainFixture.DUNGEON_LANTERN;
        if (stack.m_150930_(ModBlocks.MANACLES.get().m_5456_())) return ChainFixture.MANACLES;
        if (stack.m_150930_(ModBlocks.MEAT_HOOK.get().m_5456_())) return ChainFixture.MEAT_HOOK;
        if (stack.m_150930_(ModBlocks.CENSER.get().m_5456_())) return ChainFixture.CENSER;
        if (stack.m_150930_(ModBlocks.CHANDELIER.get().m_5456_())) return ChainFixture.CHANDELIER;
        if (stack.m_150930_(ModBlocks.BONE_CHANDELIER.get().m_5456_())) return ChainFixture.BONE_CHANDELIER;
        if (stack.m_150930_(ModBlocks.MEDIUM_BONE_CHANDELIER.get().m_5456_())) return ChainFixture.MEDIUM_BONE_CHANDELIER;
        if (stack.m_150930_(ModBlocks.MEDIUM_CHANDELIER.get().m_5456_())) return ChainFixture.MEDIUM_CHANDELIER;
        if (stack.m_150930_(ModBlocks.FIRE_BASKET.get().m_5456_())) return ChainFixture.FIRE_BASKET;
        if (stack.m_150930_(ModBlocks.HANGING_OIL_LAMP.get().m_5456_())) return ChainFixture.OIL_LAMP;
        return ChainFixture.NONE;
    }

    /**
     * Mirrors fixtureFor. Both fire basket states give back the plain fire basket item, so
     * lighting never changes what is recovered, and NONE gives ItemStack.f_41583_.
     */
    private static ItemStack dropFor(ChainFixture fixture) {
        return switch (fixture) {
            case LANTERN -> new ItemStack(Items.f_42778_);
            case SOUL_LANTERN -> new ItemStack(Items.f_42779_);
            case DUNGEON_LANTERN -> new ItemStack(ModBlocks.DUNGEON_LANTERN.get());
            case MANACLES -> new ItemStack(ModBlocks.MANACLES.get());
            case MEAT_HOOK -> new ItemStack(ModBlocks.MEAT_HOOK.get());
            case CENSER -> new ItemStack(ModBlocks.CENSER.get());
            case CHANDELIER -> new ItemStack(ModBlocks.CHANDELIER.get());
            case BONE_CHANDELIER -> new ItemStack(ModBlocks.BONE_CHANDELIER.get());
            case MEDIUM_BONE_CHANDELIER -> new ItemStack(ModBlocks.MEDIUM_BONE_CHANDELIER.get());
            case MEDIUM_CHANDELIER -> new ItemStack(ModBlocks.MEDIUM_CHANDELIER.get());
            case FIRE_BASKET, SOUL_FIRE_BASKET -> new ItemStack(ModBlocks.FIRE_BASKET.get());
            case OIL_LAMP -> new ItemStack(ModBlocks.HANGING_OIL_LAMP.get());
            case NONE -> ItemStack.f_41583_;
        };
    }

    /**
     * The detach runs only when level.f_46443_ is false, the change came from the position
     * directly below, and that position now holds this block. A different block appearing below
     * leaves the fixture in place.
     */
    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block block,
            BlockPos fromPos, boolean isMoving) {
        super.m_6861_(state, level, pos, block, fromPos, isMoving);
        // A chain segment added below knocks the fixture off, since fixtures hang only from the bottom.
        if (!level.f_46443_ && state.m_61143_(FIXTURE).isPresent()
                && fromPos.equals(pos.m_7495_()) && level.m_8055_(pos.m_7495_()).m_60713_(this)) {
            detachFixture(state, level, pos);
        }
    }

    /**
     * The fixture item drops only when the new state belongs to another block. Rewrites by this
     * block, such as lighting, snuffing or detachFixture, keep the block and drop nothing here.
     */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (!level.f_46443_ && !newState.m_60713_(this) && state.m_61143_(FIXTURE).isPresent()) {
            Block.m_49840_(level, pos, dropFor(state.m_61143_(FIXTURE)));
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    /**
     * Exits early for fixtures that are not lightable, for DUNGEON_LANTERN, for unlit fixtures,
     * and when no SwingingChainBlockEntity is found at the column's top.
     */
    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        ChainFixture fixture = state.m_61143_(FIXTURE);
        if (!fixture.isLightable() || fixture == ChainFixture.DUNGEON_LANTERN
                || !state.m_61143_(LIT)) return;
        if (!(level.m_7702_(findTop(level, pos))
                instanceof SwingingChainBlockEntity chain)) return;
        // Particle origins are read off the swinging column's bottom.
        if (fixture == ChainFixture.CHANDELIER) {
            // Each helper receives a function from a local offset to a world point. bottomPoint,
            // evaluated with level.m_46467_(), places that offset on the swinging bottom of the
            // column, so the particles follow the chain's current position.
            ChandelierBlock.flames(level, random, wick -> chain.bottomPoint(level.m_46467_(), wick));
        } else if (fixture == ChainFixture.BONE_CHANDELIER) {
            BoneChandelierBlock.flames(level, random, wick -> chain.bottomPoint(level.m_46467_(), wick));
        } else if (fixture == ChainFixture.MEDIUM_BONE_CHANDELIER) {
            MediumBoneChandelierBlock.flames(level, random,
                    wick -> chain.bottomPoint(level.m_46467_(), wick));
        } else if (fixture == ChainFixture.MEDIUM_CHANDELIER) {
            MediumChandelierBlock.flames(level, random,
                    wick -> chain.bottomPoint(level.m_46467_(), wick));
        } else if (fixture == ChainFixture.OIL_LAMP) {
            HangingOilLampBlock.flame(level, random,
                    at -> chain.bottomPoint(level.m_46467_(), at));
        } else if (fixture.isFireBasket()) {
            FireBasketBlock.particles(
                    fixture == ChainFixture.SOUL_FIRE_BASKET
                            ? BrazierBlock.BrazierFire.SOUL : BrazierBlock.BrazierFire.LIT,
                    level, random,
                    at -> chain.bottomPoint(level.m_46467_(), at));
        } else {
            // Any other lit, lightable fixture emits smoke from CenserBlock.smokeOrigin: one
            // particle rising at 0.015 on every call, plus a second one 0.1 higher and rising at
            // 0.02 whenever random.m_188503_(4) returns 0.
            Vec3 at = chain.bottomPoint(level.m_46467_(), CenserBlock.smokeOrigin(random));
            level.m_7106_(ParticleTypes.f_123762_,
                    at.f_82479_, at.f_82480_, at.f_82481_, 0.0D, 0.015D, 0.0D);
            if (random.m_188503_(4) == 0) {
                level.m_7106_(ParticleTypes.f_123762_,
                        at.f_82479_, at.f_82480_ + 0.1D, at.f_82481_, 0.0D, 0.02D, 0.0D);
            }
        }
    }

    /** The number of chain segments from a top block downward, capped at {@link #MAX_RUN}. */
    public static int runLength(BlockGetter level, BlockPos topPos) {
        // run starts at 1 for the top block. The loop condition moves the cursor down one step per
        // check, and the empty body only counts. With two chain segments under the top and a
        // non-chain block beneath them, run goes 1, 2, 3 and stops at 3. Once run reaches 24, the
        // loop stops without looking further.
        int run = 1;
        for (BlockPos.MutableBlockPos cursor = topPos.m_122032_();
                run < MAX_RUN && level.m_8055_(cursor.m_122173_(Direction.DOWN))
                        .m_60734_() instanceof SwingingChainBlock;
                run++) { }
        return run;
    }

    /**
     * Walks upward from a chain segment to its column's top block, scanning at most
     * {@link #MAX_RUN} blocks.
     */
    public static BlockPos findTop(BlockGetter level, BlockPos pos) {
        // A position that is not a chain segment, or is already a top, is returned unchanged.
        BlockState state = level.m_8055_(pos);
        if (!(state.m_60734_() instanceof SwingingChainBlock) || state.m_61143_(TOP)) {
            return pos;
        }
        BlockPos.MutableBlockPos cursor = pos.m_122032_();
        // A non-chain block above ends the climb at the highest segment reached, even though it
        // lacks TOP, and a TOP segment ends it at that segment. If neither happens within 24
        // steps, the position 24 above pos is returned, which may hold a segment without a block
        // entity, so the callers' instanceof checks then find nothing.
        for (int i = 0; i < MAX_RUN; i++) {
            cursor.m_122173_(Direction.UP);
            BlockState above = level.m_8055_(cursor);
            if (!(above.m_60734_() instanceof SwingingChainBlock)) {
                return cursor.m_122173_(Direction.DOWN).m_7949_();
            }
            if (above.m_61143_(TOP)) {
                return cursor.m_7949_();
            }
        }
        return cursor.m_7949_();
    }

    /**
     * The bottom segment of the run below a top block — the one the fixture hangs from.
     */
    public static BlockState bottomSegment(BlockGetter level, BlockPos topPos) {
        // The bottom sits runLength minus 1 below topPos: a run of 3 topped at y 70 gives the
        // segment at y 68. Because runLength stops at MAX_RUN, a longer column yields its 24th
        // segment.
        return level.m_8055_(topPos.m_6625_(runLength(level, topPos) - 1));
    }
}
