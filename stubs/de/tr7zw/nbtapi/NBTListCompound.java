// Stand-in for the NBT API's NBTListCompound: a compound inside a list tag.
package de.tr7zw.nbtapi;

import java.util.Map;

public class NBTListCompound extends NBTCompound {
    NBTListCompound(Map<String, Object> tags) {
        super(tags);
    }
}
