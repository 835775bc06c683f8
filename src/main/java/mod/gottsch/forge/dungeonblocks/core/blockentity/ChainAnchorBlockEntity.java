/*
 * Keeps an anchor's chain links: at most one outgoing target with its size, and an ordered map of
 * incoming sources with their sizes. Each link is stored as an offset from this block, converted
 * by ChainAnchorBlock.toLocal against the block state, and turned back into a world position by
 * toWorld when read. Every mutation marks the entity dirty and pushes a block update so clients
 * receive the update tag. On the client the position is registered with ChainRenderer while
 * loaded; on the server a block tick is scheduled on load when any chain exists.
 */
package mod.gottsch.forge.dungeonblocks.core.blockentity;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import mod.gottsch.forge.dungeonblocks.core.block.ChainAnchorBlock;
import mod.gottsch.forge.dungeonblocks.core.block.ChainSize;
import mod.gottsch.forge.dungeonblocks.core.blockentity.client.ChainRenderer;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

public class ChainAnchorBlockEntity extends BlockEntity {
    @Nullable
    private BlockPos out;
    private ChainSize outSize = ChainSize.GIANT;
    /**
     * Insertion order is kept, so sources are written and returned in the order they were first
     * added; re-adding an existing key keeps its slot.
     */
    private final Map<BlockPos, ChainSize> in = new LinkedHashMap<>();

    public ChainAnchorBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntityTypes.CHAIN_ANCHOR.get(), pos, blockState);
    }

    @Nullable
    public BlockPos getTarget() {
        // Returns null when no target is set; otherwise the stored local offset is mapped back
        // through the current block state and added to this position.
        return out == null ? null : f_58858_.m_121955_(ChainAnchorBlock.toWorld(m_58900_(), out));
    }

    public ChainSize getTargetSize() {
        return outSize;
    }

    public Map<BlockPos, ChainSize> getSources() {
        Map<BlockPos, ChainSize> sources = new LinkedHashMap<>();
        // Builds a new map on each call, so callers get world positions and editing the result
        // does not touch the stored offsets.
        in.forEach((offset, size) -> sources.put(f_58858_.m_121955_(ChainAnchorBlock.toWorld(m_58900_(), offset)), size));
        return sources;
    }

    public boolean hasChains() {
        return out != null || !in.isEmpty();
    }

    public void setTarget(@Nullable BlockPos target, ChainSize size) {
        out = target == null ? null : ChainAnchorBlock.toLocal(m_58900_(), target.m_121996_(f_58858_));
        outSize = size;
        changed();
    }

    public void clearTarget() {
        setTarget(null, ChainSize.GIANT);
    }

    public void addSource(BlockPos source, ChainSize size) {
        BlockPos offset = ChainAnchorBlock.toLocal(m_58900_(), source.m_121996_(f_58858_));
        // put returns the previous size, so a duplicate source with the same size causes no
        // update; a new source (previous null) or a changed size does.
        if (in.put(offset, size) != size) {
            changed();
        }
    }

    public void removeSource(BlockPos source) {
        if (in.remove(ChainAnchorBlock.toLocal(m_58900_(), source.m_121996_(f_58858_))) != null) {
            changed();
        }
    }

    private void changed() {
        m_6596_();
        if (f_58857_ != null) {
            // Flag 2 sends the change to clients; the same state is passed as old and new because
            // only block entity data changed.
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (f_58857_ == null) {
            return;
        }
        if (f_58857_.f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ChainRenderer.add(f_58858_));
        }
        else if (hasChains()) {
            // Schedules a tick for this block one tick later, only on the server and only when a
            // target or a source exists.
            f_58857_.m_186460_(f_58858_, m_58900_().m_60734_(), 1);
        }
    }

    @Override
    public void m_7651_() {
        super.m_7651_();
        if (f_58857_ != null && f_58857_.f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ChainRenderer.remove(f_58858_));
        }
    }

    @Override
    public void onChunkUnloaded() {
        super.onChunkUnloaded();
        if (f_58857_ != null && f_58857_.f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ChainRenderer.remove(f_58858_));
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Type 4 is the long tag; if Out is absent the target is cleared.
        out = tag.m_128425_("Out", 4) ? BlockPos.m_122022_(tag.m_128454_("Out")) : null;
        outSize = ChainSize.byId(tag.m_128445_("OutSize"));
        in.clear();
        ListTag offsets = tag.m_128437_("In", 4);
        byte[] sizes = tag.m_128463_("InSizes");
        for (int i = 0; i < offsets.size(); i++) {
            // InSizes is read as an array parallel to the list; when it is shorter than the list,
            // the missing entries fall back to size id 0.
            in.put(BlockPos.m_122022_(((LongTag) offsets.get(i)).m_7046_()), ChainSize.byId(i < sizes.length ? sizes[i] : 0));
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        writeChains(tag);
    }

    private void writeChains(CompoundTag tag) {
        if (out != null) {
            // OutSize is written only together with Out, but it is read on every load.
            tag.m_128356_("Out", out.m_121878_());
            tag.m_128344_("OutSize", (byte) outSize.ordinal());
        }
        if (!in.isEmpty()) {
            ListTag list = new ListTag();
            byte[] sizes = new byte[in.size()];
            int i = 0;
            for (Map.Entry<BlockPos, ChainSize> entry : in.entrySet()) {
                list.add(LongTag.m_128882_(entry.getKey().m_121878_()));
                sizes[i++] = (byte) entry.getValue().ordinal();
            }
            tag.m_128365_("In", list);
            tag.m_128382_("InSizes", sizes);
        }
    }

    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The packet is built from this entity and carries the tag produced by the update-tag
        // method below.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        writeChains(tag);
        // always send the list so the client clears sources that were removed
        if (!tag.m_128441_("In")) {
            tag.m_128365_("In", new ListTag());
        }
        return tag;
    }

    @Override
    public Packet m_58483_() {
        return getUpdatePacket();
    }
}
