/** Stand-in for Minecraft's CollisionContext: only what the mod calls. */
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext m_82749_() { return EntityCollisionContext.EMPTY; }
}
