/** Stand-in for Minecraft's ServerLevel: only what the mod calls. */
package net.minecraft.server.level;

import java.util.ArrayList;
import javax.annotation.Nullable;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    /** The client level that mirrors this one's blocks (may be null). */
    @Nullable public ClientLevel client;

    public ServerLevel(MinecraftServer server, long seed) {
        super(false, seed);
        this.server = server;
    }

    @Override public MinecraftServer m_7654_() { return server; }

    @Override public float m_7717_(Direction dir, boolean shade) { return 1.0F; }

    /** Sends the block (flags 19, as a block update packet does) and the block entity's update packet to the client level. */
    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        if (client == null) return;
        client.m_7731_(pos, newState, 19);
        BlockEntity be = m_7702_(pos);
        Packet<?> packet = be == null ? null : be.m_58483_();
        BlockEntity clientBe = client.m_7702_(pos);
        if (packet instanceof ClientboundBlockEntityDataPacket p && clientBe != null) clientBe.onDataPacket(null, p);
    }

    @Override public void m_6289_(BlockPos pos, Block block) { m_46672_(pos, block); }

    @Override
    public void m_46672_(BlockPos pos, Block block) {
        for (Direction d : updateOrder()) m_46586_(pos.m_121945_(d), block, pos);
    }

    @Override
    public void m_46586_(BlockPos pos, Block sourceBlock, BlockPos sourcePos) { m_8055_(pos).m_60690_(this, pos, sourceBlock, sourcePos, false); }

    @Override
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_()) return false;
        for (Entity e : entities) if (e == entity || e.getUUID().equals(entity.getUUID())) return false;
        entities.add(entity);
        return true;
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        // Only records the call and counts players here, while Minecraft's server also sends each
        // of those players a particle packet.
        record("particle", particleId(particle), new Vec3(x, y, z), count);
        int players = 0;
        for (Entity e : entities) if (e instanceof Player && Vec3.m_82512_(e.m_20183_()).m_82557_(new Vec3(x, y, z)) < 32 * 32) players++;
        return players;
    }

    /** Stand-in: advances game time tick by tick, running due block ticks (block still there), then ticking entities. */
    public void tickTime(int ticks) {
        for (int i = 0; i < ticks; i++) {
            gameTime++;
            if (client != null) client.setGameTime(gameTime);
            blockTicks.runDue((pos, block) -> {
                BlockState state = m_8055_(pos);
                if (state.m_60713_(block)) state.m_222963_(this, pos, f_46441_);
            });
            for (Entity e : new ArrayList<>(entities)) {
                if (e.m_213877_() || e.m_20159_()) continue;
                e.m_8119_();
                tickPassengers(e);
            }
        }
    }

    private void tickPassengers(Entity vehicle) {
        for (Entity p : vehicle.m_20197_()) {
            if (p.m_213877_() || p.m_20202_() != vehicle) continue;
            p.m_8119_();
            vehicle.positionRider(p);
            tickPassengers(p);
        }
    }
}
