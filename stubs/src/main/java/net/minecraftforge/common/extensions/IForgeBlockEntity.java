/** Stand-in for Forge's IForgeBlockEntity: only what the mod calls. */
package net.minecraftforge.common.extensions;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface IForgeBlockEntity {
    AABB INFINITE_EXTENT_AABB = new AABB(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY,
            Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);

    private BlockEntity self() { return (BlockEntity) this; }

    default void onLoad() {}

    default void onChunkUnloaded() {}

    default void onDataPacket(Connection net, ClientboundBlockEntityDataPacket pkt) {
        CompoundTag tag = pkt.m_131708_();
        if (tag != null) self().m_142466_(tag);
    }

    /** The block's collision box at its position, or the infinite box when it has none. */
    default AABB getRenderBoundingBox() {
        // Unlike Forge's default, there are no special boxes here for chests, enchanting tables,
        // beacons or structure blocks.
        BlockPos pos = self().m_58899_();
        VoxelShape shape = self().m_58900_().m_60812_(self().m_58904_(), pos);
        return shape.m_83281_() ? INFINITE_EXTENT_AABB : shape.m_83215_().m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }
}
