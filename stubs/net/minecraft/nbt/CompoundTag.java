// Stand-in for Minecraft.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();
    public void putInt(String key, int value) { values.put(key, value); }
    /**
     * A value stored with another numeric type reads as 0 here; Minecraft converts any numeric
     * tag.
     */
    public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public void putLong(String key, long value) { values.put(key, value); }
    public long getLong(String key) { return values.get(key) instanceof Long l ? l : 0L; }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public boolean getBoolean(String key) { return Boolean.TRUE.equals(values.get(key)); }
    public void remove(String key) { values.remove(key); }
    public Set<String> getAllKeys() { return values.keySet(); }
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.values.putAll(values);
        return copy;
    }
}
