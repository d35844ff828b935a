/*
 * Wraps NBT-API's NBTItem to store and read custom tags on item stacks and to build player-head
 * skull data. The add methods wrap the given stack, set one value, copy the NBT back onto that
 * same stack with applyNBT and return it, so callers can chain reassignments as ItemBuilder does.
 * The get methods read through a fresh wrapper, and the integer, long and string getters return -1
 * or null for a null stack. The head methods instead return the wrapper's item.
 */
package com.brirotro.ilya.simpleguis.helpers.itemhelpers

import com.brirotro.ilya.jlibs.XMaterial
import com.brirotro.ilya.simpleguis.SimpleGuis
import com.brirotro.ilya.simpleguis.other.PrivateLogger
import de.tr7zw.nbtapi.NBTItem
import org.bukkit.inventory.ItemStack
import java.util.UUID

class NBTUtils {
    fun addNBTString(itemStack: ItemStack?, key: String?, value: String?) : ItemStack? {
        val item = NBTItem(itemStack)
        item.setString(key, value)
        item.applyNBT(itemStack)
        return itemStack
    }
    fun addNBTInteger(itemStack: ItemStack?, key: String?, value: Int) : ItemStack? {
        val item = NBTItem(itemStack)
        item.setInteger(key, value)
        item.applyNBT(itemStack)
        return itemStack
    }
    /**
     * -1 comes only from a null stack. For a present stack the result is whatever NBT-API returns
     * for the key.
     */
    fun getNBTInteger(itemStack: ItemStack?, key: String?) : Int {
        if(itemStack == null) {
            return -1
        }
        val item = NBTItem(itemStack)
        return item.getInteger(key)
    }
    fun addNBTLong(itemStack: ItemStack?, key: String?, value: Long) : ItemStack? {
        val item = NBTItem(itemStack)
        item.setLong(key, value)
        item.applyNBT(itemStack)
        return itemStack
    }
    fun getNBTLong(itemStack: ItemStack?, key: String?) : Long {
        if(itemStack == null) {
            return -1
        }
        val item = NBTItem(itemStack)
        return item.getLong(key)
    }
    fun getNBTString(itemStack: ItemStack?, key: String?) : String? {
        if(itemStack == null) {
            return null
        }
        val item = NBTItem(itemStack)
        return item.getString(key)
    }
    /**
     * The list from getStringList writes through to the wrapped NBT, so values are appended after
     * entries already under the key instead of replacing them. applyNBT then copies the result
     * back.
     */
    fun addNBTStringList(stack: ItemStack?, key: String?, values: List<String>) : ItemStack? {
        val item = NBTItem(stack)
        val list = item.getStringList(key)
        for (s in values) {
            list.add(s)
        }
        item.applyNBT(stack)
        return stack
    }
    fun getNBTStringList(stack: ItemStack?, key: String?) : List<String>? {
        val item = NBTItem(stack)
        return item.getStringList(key)
    }

    /**
     * Writes SkullOwner with Name and Id only on a player head. Any other stack is logged and
     * returned unchanged.
     */
    fun setHead(item: ItemStack?, owner: String?, ownerUUID: String?) : ItemStack? {
        if(item?.type == XMaterial.PLAYER_HEAD.parseMaterial()) {
            val nbti = NBTItem(item)
            val skull = nbti.addCompound("SkullOwner")
            skull.setString("Name", owner)
            skull.setString("Id", ownerUUID)
            return nbti.item
        } else {
            PrivateLogger().printLog(PrivateLogger.InfoType.ERROR, "Looks like one of the head-texture corrupted," +
                    " check last edited gui!")
        }
        return item
    }
    fun applyHeadTexture(itemStack: ItemStack?, textureValue: String?) : ItemStack? {
        var itemStack = itemStack
        if(itemStack?.type == XMaterial.PLAYER_HEAD.parseMaterial()) {
            val nbti = NBTItem(itemStack)
            // A fresh random id is made on each call, so two heads built from the same texture get
            // different ids.
            val id = UUID.randomUUID()
            val mainCompound = nbti.addCompound("SkullOwner")

            // Only versions whose string contains 1.16 get the four-int id form. All others store
            // the id as text.
            if(SimpleGuis.currentVersion.contains("1.16")) {
                mainCompound.setIntArray("Id", _16_fromUUID(id))
            }else {
                mainCompound.setString("Id", id.toString())
            }

            val compound = mainCompound.addCompound("Properties")
            // The texture goes into SkullOwner.Properties.textures as a newly added compound,
            // under Value.
            val valuesCompound = compound.getCompoundList("textures").addCompound()
            valuesCompound.setString("Value", textureValue)
            itemStack = nbti.item

        } else {
            PrivateLogger().printLog(PrivateLogger.InfoType.ERROR, "Looks like one of the head-texture corrupted," +
                    " check last edited gui!")
        }
        return itemStack
    }

    // Splits the UUID into four ints, the skull id format used on 1.16
    private fun _16_fromUUID(uuid: UUID): IntArray {
        val MSB = uuid.mostSignificantBits
        val LSB = uuid.leastSignificantBits
        // For example, most significant bits 0x0123456789ABCDEF give 0x01234567 and 0x89ABCDEF.
        // toInt keeps the low 32 bits as a signed int, so the second is negative.
        return intArrayOf((MSB shr 32).toInt(), MSB.toInt(), (LSB shr 32).toInt(), LSB.toInt())
    }
}
