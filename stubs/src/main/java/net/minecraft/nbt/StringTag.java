/** Stand-in for Minecraft's StringTag: only what the mod calls. */
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    @Override public byte getId() { return TAG_STRING; }
    @Override public Tag copy() { return this; }
    /**
     * Quotes and backslashes are not escaped, unlike Minecraft's StringTag.
     */
    @Override public String toString() { return '"' + value + '"'; }
}
