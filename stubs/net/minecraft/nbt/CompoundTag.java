// Stand-in for Minecraft 1.20.1: a named map of NBT values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    final Map<String, Tag> tags = new LinkedHashMap<>();

    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag getList(String key) { return tags.get(key) instanceof ListTag l ? l : new ListTag(); }
    public String getString(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }
    public int m_128451_(String key) { return tags.get(key) instanceof IntTag i ? i.value() : 0; }
    public boolean m_128471_(String key) { return m_128451_(key) != 0; }

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
    /**
     * Booleans and bytes become IntTag here, not Minecraft's ByteTag.
     */
    public void m_128379_(String key, boolean value) { tags.put(key, new IntTag(value ? 1 : 0)); }
    public void m_128359_(String key, String value) { tags.put(key, StringTag.m_129297_(value)); }
    public void m_128344_(String key, byte value) { tags.put(key, new IntTag(value)); }
    public void m_128405_(String key, int value) { tags.put(key, new IntTag(value)); }
    /**
     * Replaces nested compounds whole, where Minecraft merges them recursively.
     */
    public void merge(CompoundTag other) { tags.putAll(other.tags); }

    @Override public String toString() { return NbtIo.toJson(this).toString(); }
}
