/** Stand-in for Minecraft's Abilities: only what the mod calls. */
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean f_35937_;
    public boolean f_35938_ = true;
}
