/** Stand-in for Minecraft's ClientLevel: only what the mod calls. */
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClientLevel extends Level {
    public ClientLevel() { super(true, 0L); }

    /** Stand-in: the client follows the server's clock. */
    public void setGameTime(long time) { gameTime = time; }

    @Override
    public float m_7717_(Direction dir, boolean shade) {
        // This always uses the normal shading. Minecraft returns 0.9 for unshaded, down and up
        // faces in dimensions with constant ambient light.
        if (!shade) return 1.0F;
        return switch (dir) {
            case DOWN -> 0.5F;
            case UP -> 1.0F;
            case NORTH, SOUTH -> 0.8F;
            case WEST, EAST -> 0.6F;
        };
    }

    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        record("particle", particleId(particle), new Vec3(x, y, z), 1);
    }

    @Override
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        record("sound", sound.getLocation().toString(), new Vec3(x, y, z), 0);
    }
}
