/** Stand-in for Minecraft's Particle: only what the mod calls. */
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.AABB;

public abstract class Particle {
    private final ClientLevel level;
    protected double f_107212_, f_107213_, f_107214_;
    protected double f_107215_, f_107216_, f_107217_;
    protected boolean f_107219_ = true;
    protected boolean f_107220_;
    protected final RandomSource f_107223_ = RandomSource.m_216335_(ThreadLocalRandom.current().nextLong());
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107226_;
    protected float f_107227_ = 1.0F, f_107228_ = 1.0F, f_107229_ = 1.0F, f_107230_ = 1.0F;
    protected float f_172258_ = 0.98F;
    private boolean onGround;
    private float bbWidth = 0.2F, bbHeight = 0.2F;
    private double[] bb;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        m_107264_(x, y, z);
        f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    public void m_5989_() {
        // Unlike Minecraft, tick keeps no previous position for render interpolation before it
        // ages and moves the particle.
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        move(f_107215_, f_107216_, f_107217_);
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
        if (onGround) {
            f_107215_ *= 0.7;
            f_107217_ *= 0.7;
        }
    }

    public abstract ParticleRenderType m_7556_();

    public void m_107274_() {
        f_107220_ = true;
    }

    public void m_107264_(double x, double y, double z) {
        f_107212_ = x;
        f_107213_ = y;
        f_107214_ = z;
        float w = bbWidth / 2.0F;
        bb = new double[] {x - w, y, z - w, x + w, y + bbHeight, z + w};
    }

    protected int m_6355_(float partialTick) {
        BlockPos pos = BlockPos.m_274561_(f_107212_, f_107213_, f_107214_);
        return level.m_46749_(pos) ? LevelRenderer.m_109541_(level, pos) : 0;
    }

    // Moves the box, stopped by block collision boxes when hasPhysics (axis by axis: y, then the larger of x/z last).
    private void move(double dx, double dy, double dz) {
        // The particle here keeps moving after its vertical motion is fully blocked. Minecraft
        // instead marks it as stopped by collision and ignores later moves.
        double ox = dx, oy = dy, oz = dz;
        if (f_107219_ && (dx != 0 || dy != 0 || dz != 0) && dx * dx + dy * dy + dz * dz < 10000) {
            List<double[]> boxes = collisionBoxes(dx, dy, dz);
            double[] move = {dx, dy, dz};
            int[] order = Math.abs(dx) < Math.abs(dz) ? new int[] {1, 2, 0} : new int[] {1, 0, 2};
            double[] box = bb.clone();
            for (int axis : order) {
                for (double[] b : boxes) move[axis] = clip(axis, b, box, move[axis]);
                box[axis] += move[axis];
                box[axis + 3] += move[axis];
            }
            dx = move[0];
            dy = move[1];
            dz = move[2];
        }
        if (dx != 0 || dy != 0 || dz != 0) {
            bb = new double[] {bb[0] + dx, bb[1] + dy, bb[2] + dz, bb[3] + dx, bb[4] + dy, bb[5] + dz};
            f_107212_ = (bb[0] + bb[3]) / 2.0;
            f_107213_ = bb[1];
            f_107214_ = (bb[2] + bb[5]) / 2.0;
        }
        onGround = oy != dy && oy < 0.0;
        if (ox != dx) f_107215_ = 0.0;
        if (oz != dz) f_107217_ = 0.0;
    }

    private List<double[]> collisionBoxes(double dx, double dy, double dz) {
        List<double[]> boxes = new ArrayList<>();
        int x0 = (int) Math.floor(Math.min(bb[0], bb[0] + dx)) - 1, x1 = (int) Math.floor(Math.max(bb[3], bb[3] + dx)) + 1;
        int y0 = (int) Math.floor(Math.min(bb[1], bb[1] + dy)) - 1, y1 = (int) Math.floor(Math.max(bb[4], bb[4] + dy)) + 1;
        int z0 = (int) Math.floor(Math.min(bb[2], bb[2] + dz)) - 1, z1 = (int) Math.floor(Math.max(bb[5], bb[5] + dz)) + 1;
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) {
            BlockPos pos = new BlockPos(x, y, z);
            for (AABB a : level.m_8055_(pos).m_60812_(level, pos).m_83299_()) {
                boxes.add(new double[] {a.f_82288_ + x, a.f_82289_ + y, a.f_82290_ + z, a.f_82291_ + x, a.f_82292_ + y, a.f_82293_ + z});
            }
        }
        return boxes;
    }

    private static double clip(int axis, double[] b, double[] box, double move) {
        for (int other = 0; other < 3; other++) {
            if (other != axis && (b[other + 3] <= box[other] + 1.0E-7 || b[other] >= box[other + 3] - 1.0E-7)) return move;
        }
        if (move > 0 && b[axis] >= box[axis + 3] - 1.0E-7) return Math.min(move, b[axis] - box[axis + 3]);
        if (move < 0 && b[axis + 3] <= box[axis] + 1.0E-7) return Math.max(move, b[axis + 3] - box[axis]);
        return move;
    }

    // Stand-in helper: the particle's state by Mojang field name, for hosts and tests.
    public Map<String, Object> state() {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("x", f_107212_);
        s.put("y", f_107213_);
        s.put("z", f_107214_);
        s.put("xd", f_107215_);
        s.put("yd", f_107216_);
        s.put("zd", f_107217_);
        s.put("age", f_107224_);
        s.put("lifetime", f_107225_);
        s.put("gravity", f_107226_);
        s.put("friction", f_172258_);
        s.put("hasPhysics", f_107219_);
        s.put("removed", f_107220_);
        s.put("onGround", onGround);
        s.put("rCol", f_107227_);
        s.put("gCol", f_107228_);
        s.put("bCol", f_107229_);
        s.put("alpha", f_107230_);
        if (level != null) s.put("light", m_6355_(0.0F));
        s.put("renderType", m_7556_());
        return s;
    }
}
