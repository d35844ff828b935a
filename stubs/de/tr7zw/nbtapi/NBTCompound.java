// Stand-in for the NBT API's NBTCompound: named tags, kept in the item's meta. An absent string is
// null and a tag of another type reads as ""; an absent number reads as 0.
package de.tr7zw.nbtapi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NBTCompound {
    protected final Map<String, Object> tags;

    NBTCompound(Map<String, Object> tags) {
        this.tags = tags;
    }

    public void setString(String key, String value) {
        tags.put(key, value);
    }

    /**
     * An absent key gives null in this stub, unlike the NBT API, which gives an empty string.
     */
    public String getString(String key) {
        Object value = tags.get(key);
        return value == null ? null : value instanceof String ? (String) value : "";
    }

    public void setInteger(String key, Integer value) {
        tags.put(key, value);
    }

    public Integer getInteger(String key) {
        return tags.get(key) instanceof Integer ? (Integer) tags.get(key) : 0;
    }

    public void setLong(String key, Long value) {
        tags.put(key, value);
    }

    public Long getLong(String key) {
        return tags.get(key) instanceof Long ? (Long) tags.get(key) : 0L;
    }

    public void setIntArray(String key, int[] value) {
        tags.put(key, value);
    }

    /**
     * The stored list itself, so adding to it changes the tag.
     */
    @SuppressWarnings("unchecked")
    public List<String> getStringList(String key) {
        return (List<String>) tags.computeIfAbsent(key, k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    public NBTCompound addCompound(String name) {
        return new NBTCompound((Map<String, Object>) tags.computeIfAbsent(name, k -> new LinkedHashMap<>()));
    }

    @SuppressWarnings("unchecked")
    public NBTCompoundList getCompoundList(String name) {
        return new NBTCompoundList((List<Object>) tags.computeIfAbsent(name, k -> new ArrayList<>()));
    }
}
