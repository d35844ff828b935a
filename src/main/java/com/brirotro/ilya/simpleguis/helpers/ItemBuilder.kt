/*
 * Collects item settings through chained setters and then builds an ItemStack from them in a fixed
 * order. Each setter stores one value and returns the same builder. The name and lore get {player}
 * replaced, then placeholder parsing through PAPIHook, then & colour codes translated, while glow,
 * flags and enchantments go onto the meta. After the meta is written back, NBTUtils adds head
 * data, permission, click actions and click cost as NBT tags, and the stack is reassigned after
 * each step. A missing material short-circuits to a bedrock placeholder item.
 */
package com.brirotro.ilya.simpleguis.helpers

import com.brirotro.ilya.simpleguis.hooks.externalhooks.PAPIHook
import com.brirotro.ilya.simpleguis.other.PrivateLogger
import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.enchantments.Enchantment
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemFlag
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.ItemMeta

class ItemBuilder() {
    private var material: Material? = null
    private var count: Int? = 1
    private var durability: Short? = 0
    private var stack: ItemStack? = null
    private var meta: ItemMeta? = null
    private var name: String? = null
    private var lore: List<String>? = null
    private var itemFlags: List<String>? = null
    private var isGlowing: Boolean? = null
    private var headInput: String? = null
    /**
     * Starts at 0, not null, so build writes an SGVaultCost tag of 0 unless null is set
     * explicitly.
     */
    private var clickCost: Long? = 0
    /**
     * Keyed by enchantment name as given, so applying the same name twice keeps only the last
     * level.
     */
    private var enchantmentMap: HashMap<String?, Int?>? = HashMap<String?, Int?>()
    private var permission: String? = null
    private var permissionMessage: String? = null
    private var clickActions: List<String>? = null
    private var guiName: String? = null
    /**
     * Must be set before build whenever a name or lore is set, because both are parsed against
     * this player with non-null assertions.
     */
    private var player: Player? = null

    fun setPlayer(player: Player?): ItemBuilder? {
        this.player = player
        return this
    }

    fun setMaterial(material: Material?): ItemBuilder? {
        this.material = material
        return this
    }

    fun setCount(count: Int?): ItemBuilder? {
        this.count = count
        return this
    }

    fun setDurability(durability: Short): ItemBuilder? {
        this.durability = durability
        return this
    }

    fun setName(name: String?): ItemBuilder? {
        this.name = name
        return this
    }

    fun setLore(lore: List<String>?): ItemBuilder? {
        this.lore = lore
        return this
    }

    fun setGlowing(glowing: Boolean?): ItemBuilder? {
        this.isGlowing = glowing
        return this
    }

    fun applyHead(input: String?): ItemBuilder? {
        this.headInput = input
        return this
    }

    fun setClickCost(value: Long?): ItemBuilder? {
        this.clickCost = value
        return this
    }

    fun applyEnchantment(enchantment: String?, level: Int?): ItemBuilder? {
        this.enchantmentMap?.put(enchantment, level)
        return this
    }

    fun applyItemFlags(flags: List<String>?): ItemBuilder? {
        this.itemFlags = flags
        return this
    }

    fun addPermission(permission: String?, msg: String?): ItemBuilder? {
        this.permission = permission
        this.permissionMessage = msg
        return this
    }

    fun addClickActions(clickActions: List<String>?): ItemBuilder? {
        this.clickActions = clickActions
        return this
    }

    fun setGuiName(name: String): ItemBuilder? {
        this.guiName = name
        return this
    }

    fun build(): ItemStack? {
        // Since material is a nullable Material, this test only catches a missing material; build
        // then logs and returns the placeholder without reading any other field.
        if (material !is Material) {
            PrivateLogger().printLog(PrivateLogger.InfoType.ERROR,
                    "One of your gui items isn't material,", "inputted: $material")
            return getCorruptedItem()
        }
        stack = ItemStack(material!!, count!!, durability!!)
        meta = stack!!.itemMeta
        if (name != null) {
            meta?.setDisplayName(ChatColor.translateAlternateColorCodes('&', PAPIHook.parseText(player!!, name!!.replace("{player}", player!!.name))))
        }
        // A level-1 durability enchantment combined with HIDE_ENCHANTS makes the item shine
        // without listing the enchantment.
        if (isGlowing != null) {
            if (isGlowing == true) {
                meta?.addEnchant(Enchantment.DURABILITY, 1, false)
                meta?.addItemFlags(ItemFlag.HIDE_ENCHANTS)
            }
        }
        if (lore!=null) {
            var parsedLore = ArrayList<String>()
            lore!!.forEach {
                parsedLore.add(ChatColor.translateAlternateColorCodes('&',
                        PAPIHook.parseText(player!!, it.replace("{player}", player!!.name))))
            }
            meta?.lore = parsedLore
        }
        if (itemFlags != null) {
            // Flag names are normalised, so "hide enchants" becomes HIDE_ENCHANTS; a name with no
            // matching ItemFlag makes valueOf throw.
            itemFlags!!.forEach { meta?.addItemFlags(ItemFlag.valueOf(it.replace(" ", "_").uppercase())) }
        }
        enchantmentMap?.forEach {
            // An unknown name gives getByName a null result, and that entry is skipped
            Enchantment.getByName(it.key?.replace(" ", "_")?.uppercase())?.let { e -> meta?.addEnchant(e, it.value!!, false) }
        }
        // The meta is written back before the NBT steps, so the stacks they handle already carry
        // the name, lore, flags and enchantments.
        stack!!.itemMeta = meta
        // The input is split into a type and a value. A type containing owner sets the skull owner
        // by name and looked-up UUID, and a type containing custom applies a texture value. Both
        // need a player-head skull, or NBTUtils logs an error and leaves the item unchanged.
        if (headInput != null) {
            val type = StringHelper().getSKey(headInput!!)
            val value = StringHelper().getSValue(headInput!!)
            if (type.contains("owner")) {
                stack = NBTUtils().setHead(stack, value, UUIDParser().getUUID(value).toString())
            } else if (type.contains("custom")) {
                stack = NBTUtils().applyHeadTexture(stack, value)
            } else {
                PrivateLogger().printLog(PrivateLogger.InfoType.WARNING,
                "Unknown head-item format")
            }
        }

        // The message tag is only written alongside a permission, so a message set without a
        // permission is dropped.
        if (permission != null) {
            stack = NBTUtils().addNBTString(stack, "SGPermission", permission)
            if (permissionMessage != null) {
                stack = NBTUtils().addNBTString(stack, "SGPermissionMsg", permissionMessage)
            }
        }

        // NBTUtils appends to any list already stored under SGActions on this stack.
        if (clickActions != null) {
            stack = NBTUtils().addNBTStringList(stack, "SGActions", clickActions!!)
        }

        if (clickCost != null) {
            stack = NBTUtils().addNBTLong(stack, "SGVaultCost", clickCost!!)
        }

        return stack
    }

    /**
     * Bedrock with a red bold name, so a bad material shows up in the GUI instead of stopping the
     * build.
     */
    fun getCorruptedItem(): ItemStack {
        val corrupted = ItemStack(Material.BEDROCK)
        val meta = corrupted.itemMeta
        meta!!.setDisplayName("§c§lCorrupted item input!")
        corrupted.itemMeta = meta
        return corrupted
    }
}
