/** Stand-in for Minecraft's Level: only what the mod calls. */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.ticks.LevelTicks;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Level implements LevelAccessor {
    /** What happened: kind "sound" (sound id), "particle" (type id; data = count), "gameEvent" (event name; data = entity id or -1),
     *  "levelEvent" (the number; data = its data), "entityEvent" (the number; data = entity id). */
    public record Recorded(String kind, String name, Vec3 pos, int data) {}

    private static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("overworld"));
    private static final Direction[] UPDATE_ORDER = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};

    public final RandomSource f_46441_;
    public final boolean f_46443_;
    public final List<Recorded> recorded = new ArrayList<>();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final Set<BlockPos> powered = new HashSet<>();
    protected final LevelTicks<Block> blockTicks = new LevelTicks<>(this::m_46467_);
    protected final LevelTicks<Fluid> fluidTicks = new LevelTicks<>(this::m_46467_);
    private final WorldBorder worldBorder = new WorldBorder();
    private final RegistryAccess registryAccess = DamageSources.datapackRegistries();
    private final DamageSources damageSources = new DamageSources(registryAccess);
    protected long gameTime;

    protected Level(boolean clientSide, long seed) {
        this.f_46443_ = clientSide;
        this.f_46441_ = RandomSource.m_216335_(seed);
    }

    /**
     * These are fixed to the overworld's floor of -64 and height of 384 for every level here;
     * Minecraft reads both from the level's dimension type.
     */
    @Override public int getMinBuildHeight() { return -64; }
    @Override public int getHeight() { return 384; }
    @Override public boolean m_5776_() { return f_46443_; }
    @Override public RegistryAccess m_9598_() { return registryAccess; }
    @Override public RandomSource m_213780_() { return f_46441_; }
    @Override public WorldBorder m_6857_() { return worldBorder; }
    @Override public LevelTicks<Block> m_183326_() { return blockTicks; }
    @Override public LevelTicks<Fluid> fluidTicks() { return fluidTicks; }

    public DamageSources m_269111_() { return damageSources; }
    public long m_46467_() { return gameTime; }
    /**
     * Every level here answers with the overworld key, where Minecraft gives each level its own
     * dimension key.
     */
    public ResourceKey<Level> m_46472_() { return OVERWORLD; }
    public boolean m_46749_(BlockPos pos) { return !isOutsideBuildHeight(pos) && !unloadedChunks.contains(new BlockPos(pos.m_123341_() >> 4, 0, pos.m_123343_() >> 4)); }

    /** Stand-in: chunk columns, as BlockPos(x >> 4, 0, z >> 4), that m_46749_ calls unloaded; their blocks and block entities are still served, as a server loads a chunk when asked. */
    public final Set<BlockPos> unloadedChunks = new HashSet<>();

    // blocks

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Outside the build height this gives plain air, where Minecraft gives void air.
        BlockState state = isOutsideBuildHeight(pos) ? null : blocks.get(pos);
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    @Override
    public FluidState m_6425_(BlockPos pos) { return isOutsideBuildHeight(pos) ? Fluids.f_76191_.m_76145_() : m_8055_(pos).m_60819_(); }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /** Stand-in: every block that is not air. */
    public Map<BlockPos, BlockState> blocks() { return Collections.unmodifiableMap(blocks); }

    /** Stand-in: adds a block entity at its position (level set, onLoad called), replacing any there. */
    public void setBlockEntity(BlockEntity be) {
        BlockPos pos = be.m_58899_();
        if (isOutsideBuildHeight(pos) || !m_8055_(pos).m_155947_()) return;
        be.m_142339_(this);
        be.m_6339_();
        BlockEntity old = blockEntities.put(pos, be);
        if (old != null && old != be) old.m_7651_();
        be.onLoad();
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.m_7651_();
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) return false;
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        Block block = state.m_60734_();
        boolean moving = (flags & 64) != 0;
        if (!f_46443_) old.m_60753_(this, pos, state, moving);
        else if ((!old.m_60713_(block) || !state.m_155947_()) && old.m_155947_()) m_46747_(pos);
        if (!m_8055_(pos).m_60713_(block)) return false;
        if (!f_46443_) state.m_60696_(this, pos, old, moving);
        if (state.m_155947_()) {
            BlockEntity be = blockEntities.get(pos);
            if (be == null) {
                be = ((EntityBlock) block).m_142194_(pos, state);
                if (be != null) setBlockEntity(be);
            } else be.setCachedBlockState(state);
        }
        // Unlike Minecraft's markAndNotifyBlock, no comparator next to an analog-output block is
        // told, no indirect neighbour shapes are updated and no depth limit is passed on. On the
        // client, flag 4 does not hold back m_7260_.
        if (m_8055_(pos) == state) {
            if ((flags & 2) != 0) m_7260_(pos, old, state, flags);
            if ((flags & 1) != 0) m_6289_(pos, old.m_60734_());
            if ((flags & 16) == 0) state.m_60701_(this, pos, flags & -34);
        }
        return true;
    }

    @Override
    public boolean m_7471_(BlockPos pos, boolean isMoving) { return m_7731_(pos, m_6425_(pos).m_76188_(), 3 | (isMoving ? 64 : 0)); }

    @Override
    public boolean m_7740_(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        FluidState fluid = m_6425_(pos);
        // Event 2001 is sent even for a fire block, which Minecraft's destroyBlock skips;
        // recursionLeft is not passed on to m_7731_.
        m_5898_(null, 2001, pos, Block.m_49956_(state));
        if (dropBlock) Block.m_49881_(state, this, pos, state.m_155947_() ? m_7702_(pos) : null, entity, ItemStack.f_41583_);
        boolean done = m_7731_(pos, fluid.m_76188_(), 3);
        if (done) m_142346_(entity, GameEvent.f_157794_, pos);
        return done;
    }

    public abstract void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags);

    /**
     * Empty here; Minecraft's Level tells the six neighbours through neighborChanged, in the same
     * order as UPDATE_ORDER.
     */
    public void m_46672_(BlockPos pos, Block block) {}

    /**
     * Empty here; Minecraft calls neighborChanged on the block state at pos.
     */
    public void m_46586_(BlockPos pos, Block sourceBlock, BlockPos sourcePos) {}

    /** Neighbours in Minecraft's update order. */
    protected static Direction[] updateOrder() { return UPDATE_ORDER; }

    // redstone

    @Override
    public int signalAt(BlockPos pos, Direction dir) { return powered.contains(pos) ? 15 : 0; }

    /** Stand-in: powers or unpowers a position (as a redstone block would) and tells its six neighbours. */
    public void setPowered(BlockPos pos, boolean on) {
        if (!(on ? powered.add(pos.m_7949_()) : powered.remove(pos))) return;
        Block source = m_8055_(pos).m_60734_();
        for (Direction d : UPDATE_ORDER) {
            BlockPos n = pos.m_121945_(d);
            m_8055_(n).m_60690_(this, n, source, pos, false);
        }
    }

    // light

    @Override
    public int m_45517_(LightLayer layer, BlockPos pos) {
        int light = 0;
        // Sky light is 15 or 0 per column: any block above pos with the same x and z that does not
        // let skylight down gives 0. Unlike Minecraft, there is no sideways spread and no falloff.
        if (layer == LightLayer.SKY) {
            light = 15;
            for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
                BlockPos p = e.getKey();
                if (p.m_123341_() == pos.m_123341_() && p.m_123343_() == pos.m_123343_() && p.m_123342_() > pos.m_123342_()
                        && !e.getValue().m_60734_().m_7420_(e.getValue(), this, p)) return 0;
            }
            return light;
        }
        // Block light is the largest emission minus the Manhattan distance, with no blocking by
        // opaque blocks; an emission of 15 at (0,0,0) gives 12 at (1,1,1).
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            int emission = e.getValue().m_60791_();
            if (emission <= light) continue;
            BlockPos p = e.getKey();
            int d = Math.abs(p.m_123341_() - pos.m_123341_()) + Math.abs(p.m_123342_() - pos.m_123342_()) + Math.abs(p.m_123343_() - pos.m_123343_());
            light = Math.max(light, emission - d);
        }
        return light;
    }

    // entities

    /** Stand-in: the entities in this level. */
    public List<Entity> entities() { return Collections.unmodifiableList(entities); }

    /** Stand-in: called when an entity is removed. */
    public void entityRemoved(Entity entity) { entities.remove(entity); }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities)
            if (cls.isInstance(e) && e.m_20191_().m_82381_(box) && predicate.test(cls.cast(e))) out.add(cls.cast(e));
        return out;
    }

    /** Stand-in: whether no building-blocking entity (living ones) stands where the state's collision shape would be. */
    public boolean isUnobstructed(BlockState state, BlockPos pos) {
        for (AABB b : state.m_60812_(this, pos).m_83299_()) {
            AABB at = b.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            for (Entity e : entities) if (e.blocksBuilding() && !e.m_213877_() && e.m_20191_().m_82381_(at)) return false;
        }
        return true;
    }

    // what happened

    protected void record(String kind, String name, Vec3 pos, int data) { recorded.add(new Recorded(kind, name, pos, data)); }

    /** Stand-in: the recorded entries of one kind. */
    public List<Recorded> recorded(String kind) { return recorded.stream().filter(r -> r.kind.equals(kind)).toList(); }

    protected static String particleId(ParticleOptions options) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(options.m_6012_());
        return id != null ? id.toString() : String.valueOf(options.m_6012_());
    }

    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        record("sound", sound.getLocation().toString(), new Vec3(x, y, z), 0);
    }

    @Override
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_245803_(@Nullable Entity entity, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_5594_(entity instanceof Player p ? p : null, pos, sound, source, volume, pitch);
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {}

    public void m_245747_(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        m_7785_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch, distanceDelay);
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {}

    @Override
    public void m_5898_(@Nullable Player except, int type, BlockPos pos, int data) { record("levelEvent", String.valueOf(type), Vec3.m_82512_(pos), data); }

    @Override
    public void m_220400_(@Nullable Entity entity, GameEvent event, Vec3 pos) { record("gameEvent", event.getName(), pos, entity == null ? -1 : entity.m_19879_()); }

    /** Stand-in: an entity event (47/48: main/off-hand item broke). */
    public void broadcastEntityEvent(Entity entity, byte event) { record("entityEvent", String.valueOf(event), entity.m_20182_(), entity.m_19879_()); }
}
