/** Stand-in for Minecraft's Tag: only what the mod calls. */
package net.minecraft.nbt;

public interface Tag {
    byte TAG_END = 0, TAG_FLOAT = 5, TAG_DOUBLE = 6, TAG_BYTE_ARRAY = 7,
            TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11;
    int TAG_ANY_NUMERIC = 99;

    byte getId();

    Tag copy();
}
