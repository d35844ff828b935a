// Stand-in for the NBT API's NBTCompoundList: a list tag of compounds.
package de.tr7zw.nbtapi;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NBTCompoundList {
    private final List<Object> list;

    NBTCompoundList(List<Object> list) {
        this.list = list;
    }

    public NBTListCompound addCompound() {
        Map<String, Object> compound = new LinkedHashMap<>();
        list.add(compound);
        return new NBTListCompound(compound);
    }
}
