/*
 * Reads and writes custom NBT tags on ItemStacks through NBT-API's NBTItem wrapper, and writes
 * player-head skull data. Each writer wraps the stack, sets the tag, copies it back with applyNBT
 * and returns the same stack reference, so calls can be chained. The integer, long and string
 * readers wrap and read, and fall back to -1 or null when the stack is null. The head methods
 * return the wrapper's item instead of the argument, so callers use the returned stack.
 */
package com.brirotro.ilya.simpleguis.helpers

import com.brirotro.ilya.simpleguis.SimpleGuis
import com.brirotro.ilya.simpleguis.other.PrivateLogger
import de.tr7zw.nbtapi.NBTCompound
import de.tr7zw.nbtapi.NBTItem
import de.tr7zw.nbtapi.NBTListCompound
import org.bukkit.Material
import org.bukkit.inventory.ItemStack
import java.util.UUID

class NBTUtils() {

    fun addNBTString(itemStack: ItemStack?, key: String?, value: String?): ItemStack? {
        val item = NBTItem(itemStack)
        item.setString(key, value)
        item.applyNBT(itemStack)
        return itemStack
    }

    fun addNBTInteger(itemStack: ItemStack?, key: String?, value: Int): ItemStack? {
        val item = NBTItem(itemStack)
        item.setInteger(key, value)
        item.applyNBT(itemStack)
        return itemStack
    }

    /**
     * A null stack yields -1 rather than an exception.
     */
    fun getNBTInteger(itemStack: ItemStack?, key: String?): Int {
        return if (itemStack == null) {
            -1
        } else {
            val item = NBTItem(itemStack)
            item.getInteger(key)
        }
    }

    fun addNBTLong(itemStack: ItemStack?, key: String?, value: Long): ItemStack? {
        val item = NBTItem(itemStack)
        item.setLong(key, value)
        item.applyNBT(itemStack)
        return itemStack
    }

    fun getNBTLong(itemStack: ItemStack?, key: String?): Long {
        return if (itemStack == null) {
            -1
        } else {
            val item = NBTItem(itemStack)
            item.getLong(key)
        }
    }

    fun getNBTString(itemStack: ItemStack?, key: String?): String? {
        return if (itemStack == null) {
            null
        } else {
            val item = NBTItem(itemStack)
            item.getString(key)
        }
    }

    /**
     * getStringList gives the list stored under the key, and adding to it changes the wrapped NBT,
     * which applyNBT then copies back. Existing entries stay, so repeated calls append duplicates.
     */
    fun addNBTStringList(stack: ItemStack?, key: String?, values: List<String>): ItemStack?
    {
        val item = NBTItem(stack)
        val list = item.getStringList(key)
        values.forEach {
            list.add(it)
        }
        item.applyNBT(stack)
        return stack
    }

    fun getNBTStringList(stack: ItemStack?, key: String?): List<String>? {
        val item = NBTItem(stack)
        return item.getStringList(key)
    }


    fun setHead(item: ItemStack?, owner: String?, ownerUUID: String?): ItemStack? {
        // Only a player head, meaning SKULL_ITEM with damage 3, is changed; any other item is
        // logged as an error and returned as given.
        if (item != null && item.type == Material.SKULL_ITEM && item.durability == 3.toShort()) {
            val nbti = NBTItem(item)
            val skull: NBTCompound = nbti.addCompound("SkullOwner")
            skull.setString("Name", owner)
            skull.setString("Id", ownerUUID)
            return nbti.item
        } else PrivateLogger().printLog(
            PrivateLogger.InfoType.ERROR,
            "Looks like one of the head-texture corrupted, check last edited gui!"
        )
        return item
    }
    fun applyHeadTexture(itemStack: ItemStack?, textureValue: String?): ItemStack? {
        if (itemStack != null && itemStack.type == Material.SKULL_ITEM && itemStack.durability == 3.toShort()) {
            val nbti = NBTItem(itemStack)
            // Each call gets a fresh random id, and the skin itself is carried only by the texture
            // Value entry.
            val id = UUID.randomUUID()
            val skull: NBTCompound = nbti.addCompound("SkullOwner")
            // Only version strings containing 1.16 get the int-array id; every other version keeps
            // the string form.
            if (SimpleGuis.currentVersion.contains("1.16")) skull.setIntArray("Id", _16_fromUUID(id))
            else skull.setString("Id", id.toString())
            // Builds SkullOwner.Properties.textures[0].Value, the path that holds the head's skin
            // texture.
            val texture: NBTListCompound = skull.addCompound("Properties").getCompoundList("textures").addCompound()
            texture.setString("Value", textureValue)
            return nbti.item
        } else PrivateLogger().printLog(
            PrivateLogger.InfoType.ERROR,
            "Looks like one of the head-texture corrupted, check last edited gui!"
        )
        return itemStack
    }
    // Splits the UUID into four ints, as 1.16 stores skull owner ids as an int array
    private fun _16_fromUUID(uuid: UUID): IntArray {
        val MSB = uuid.mostSignificantBits
        val LSB = uuid.leastSignificantBits
        // shr 32 keeps the high half and toInt the low half, so 0x0000000100000002 becomes 1 then
        // 2.
        return intArrayOf(
            (MSB shr 32).toInt(), MSB.toInt(),
            (LSB shr 32).toInt(), LSB.toInt()
        )
    }
}
