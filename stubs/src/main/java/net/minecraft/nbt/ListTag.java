/** Stand-in for Minecraft's ListTag: only what the mod calls. */
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public byte getElementType() { return type; }

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public Tag remove(int i) { Tag t = list.remove(i); if (list.isEmpty()) type = 0; return t; }

    /**
     * With a single element the type is not checked, so set(0, StringTag) on a one-int list
     * succeeds and retypes the list to 8. Minecraft's ListTag throws in that case.
     */
    @Override public Tag set(int i, Tag tag) { check(tag, list.size() > 1); return list.set(i, tag); }

    @Override public void add(int i, Tag tag) { check(tag, !list.isEmpty()); list.add(i, tag); }

    private void check(Tag tag, boolean typed) {
        if (tag.getId() == TAG_END) throw new UnsupportedOperationException("Can't add an end tag to a list");
        if (typed && type != tag.getId()) throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        type = tag.getId();
    }

    @Override public byte getId() { return TAG_LIST; }

    @Override public ListTag copy() {
        ListTag l = new ListTag();
        for (Tag t : list) l.add(t.copy());
        return l;
    }
}
