/** Stand-in for Minecraft's Mirror: only what the mod calls. */
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    public Rotation m_54846_(Direction dir) {
        Direction.Axis axis = dir.m_122434_();
        return this == LEFT_RIGHT && axis == Direction.Axis.Z || this == FRONT_BACK && axis == Direction.Axis.X
                ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }

    public Direction m_54848_(Direction dir) {
        Direction.Axis axis = dir.m_122434_();
        return this == FRONT_BACK && axis == Direction.Axis.X || this == LEFT_RIGHT && axis == Direction.Axis.Z
                ? dir.m_122424_() : dir;
    }
}
