/** Stand-in for Minecraft's EntityCollisionContext: only what the mod calls. */
package net.minecraft.world.phys.shapes;

public class EntityCollisionContext implements CollisionContext {
    static final CollisionContext EMPTY = new EntityCollisionContext();
}
