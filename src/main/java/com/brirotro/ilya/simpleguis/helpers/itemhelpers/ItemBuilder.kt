/*
 * Collects the settings of one gui item through chained setters and turns them into an ItemStack
 * with a single build call. Setters only store values in fields. build reads them all and creates
 * the stack from material, count and durability. It then applies head data, and after that name,
 * glow, lore, flags, enchantments and leather colour through the item meta, which it stores back
 * on the stack. Last, it writes permission, click actions, cost, the no-money message and the
 * player name as NBT tags through NBTUtils. A missing material gives a bedrock placeholder
 * instead.
 */
package com.brirotro.ilya.simpleguis.helpers.itemhelpers

import com.brirotro.ilya.jlibs.XMaterial
import com.brirotro.ilya.simpleguis.guiloader.GuiConfigProvider
import com.brirotro.ilya.simpleguis.helpers.StringHelper
import com.brirotro.ilya.simpleguis.helpers.text.Messanger
import com.brirotro.ilya.simpleguis.hooks.HDBHook
import com.brirotro.ilya.simpleguis.hooks.PAPIHook
import com.brirotro.ilya.simpleguis.other.PrivateLogger
import org.bukkit.Material
import org.bukkit.enchantments.Enchantment
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemFlag
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.ItemMeta
import org.bukkit.inventory.meta.LeatherArmorMeta

/**
 * The instance keeps its fields after build, so reusing one builder carries earlier settings into
 * the next item and keeps adding to the same enchantment map.
 */
class ItemBuilder {
    private var material: Material? = null
    /**
     * Defaults used when the setters are not called: one item with durability 0.
     */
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
     * Starts at 0 rather than null, so build writes a cost tag even when no cost was set, as long
     * as the gui's economy type is a known one.
     */
    private var clickCost: Long? = 0
    /**
     * Enchantment names map to levels, and a repeated name keeps the last level given. Names stay
     * as given until build normalises them.
     */
    private var enchantmentMap: HashMap<String?, Int?>? = hashMapOf()
    private var permission: String? = null
    private var permissionMessage: String? = null
    private var guiName: String? = null
    private var player: Player? = null
    private var inputColor: String? = null
    private var customNoMoney: String? = null
    private var rightClickActions: List<String>? = null
    private var leftClickActions: List<String>? = null
    private var bothClickActions: List<String>? = null

    /**
     * Each setter only stores its argument and returns this for chaining. Nothing is checked or
     * applied until build.
     */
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
    /**
     * build writes the message only when a permission is also set.
     */
    fun addPermission(permission: String?, msg: String?): ItemBuilder? {
        this.permission = permission
        this.permissionMessage = msg
        return this
    }
    fun setGuiName(name: String): ItemBuilder? {
        this.guiName = name
        return this
    }
    fun setLeatherColor(input: String?): ItemBuilder? {
        this.inputColor = input
        return this
    }
    fun setCustomNoMoneyMsg(input: String?): ItemBuilder? {
        this.customNoMoney = input
        return this
    }
    fun setLeftClickActions(clickActions: List<String>?): ItemBuilder? {
        this.leftClickActions = clickActions
        return this
    }
    fun setRightClickActions(clickActions: List<String>?): ItemBuilder? {
        this.rightClickActions = clickActions
        return this
    }
    fun setBothClickActions(clickActions: List<String>?): ItemBuilder? {
        this.bothClickActions = clickActions
        return this
    }
    fun build(): ItemStack? {
        // Without a material no stack can be made, so build logs the error and returns the
        // placeholder from getCorruptedItem without applying any other setting.
        if(material == null) {
            PrivateLogger().printLog(PrivateLogger.InfoType.ERROR, "One of your gui items isn't material,",
                    "inputted: ${material}")
            return this.getCorruptedItem()
        }
        this.stack = ItemStack(material!!, count!!, durability!!)
        this.stack = XMaterial.matchXMaterial(stack!!).parseItem()

        /*
        ~~~~ Applying head to the item
         */
        if(headInput != null) {
            // StringHelper splits headInput into a key and a value. {player} in the value becomes
            // the player's name, so a player must be set before building a head item.
            val type = StringHelper().getSKey(headInput!!)
            val value = StringHelper().getSValue(headInput!!).replace("{player}", player!!.name)

            // Types are matched by substring in this order, so a key containing both "owner" and
            // "custom" takes the owner branch. For owner heads the UUID is looked up from the
            // resolved name.
            if(type.contains("owner")) {
                stack = NBTUtils().setHead(stack, value, UUIDParser().getUUID(value).toString())

            } else if(type.contains("custom")) {
                this.stack = NBTUtils().applyHeadTexture(stack, value)

            } else if(type.contains("hdb")) {
                this.stack = HDBHook.parseStack(this.stack!!, value)

            } else {
                PrivateLogger().printLog(PrivateLogger.InfoType.WARNING, "Unknown head-item format")
            }
        }

        /*
        ~~~~ Applying name lore for item
         */
        if(stack!!.itemMeta != null) {
            // meta stays null for stacks without meta, and the safe-call edits below are then
            // skipped.
            meta = stack!!.itemMeta
        }
        if (name != null && meta != null) {
            // {player} is replaced before placeholder parsing, and colour codes are translated
            // last. Lore follows the same order.
            meta!!.setDisplayName(Messanger.colorize(PAPIHook.parseText(player!!, name!!.replace("{player}", player!!.name))))
        }
        // Glow is a level-1 durability enchantment with enchantments hidden, which also hides any
        // enchantments configured for the item.
        if(isGlowing != null && isGlowing!!) {
            meta?.addEnchant(Enchantment.DURABILITY, 1, false)
            meta?.addItemFlags(ItemFlag.HIDE_ENCHANTS)
        }
        if(lore != null) {
            val parsedLore = arrayListOf<String>()
            for (s in lore!!) {
                parsedLore.add(Messanger.colorize(PAPIHook.parseText(player!!, s.replace("{player}", player!!.name)))!!)
            }
            meta?.lore = parsedLore
        }

        /*
        ~~~~ Applying item-flags for item
         */
        if(itemFlags != null) {
            for (flag in itemFlags!!) {
                // Flag names are normalised, so "hide attributes" becomes HIDE_ATTRIBUTES. A name
                // that matches no ItemFlag makes valueOf throw, which ends the build.
                meta?.addItemFlags(ItemFlag.valueOf(flag.replace(" ", "_").uppercase()))
            }
        }

        /*
        ~~~~ Applying enchantments for item
         */
        if(enchantmentMap != null) {
            // Keys are normalised the same way as flags. An unknown name gives getByName a null
            // result, and that entry is skipped.
            enchantmentMap?.forEach { entry ->
                Enchantment.getByName(entry.key?.replace(" ", "_")?.uppercase())?.let { meta?.addEnchant(it, entry.value!!, false) }
            }
        }

        /*
        ~~~~ Applying leather color for item
         */
        if(inputColor != null) {
            // LeatherArmorParser looks up the colour name. The cast below needs the meta to be
            // leather armour meta.
            val color = LeatherArmorParser().parseInput(inputColor!!)
            (meta as LeatherArmorMeta).setColor(color)
        }

        /*
        ~~~~ Applying item-meta for item
         */
        this.stack!!.itemMeta = meta


        /*
        ~~~~ Applying NBT params for item
         */


        // Permission
        if(permission != null) {
            // Tags are added after the meta has been stored back on the stack. The permission
            // message tag exists only alongside a permission tag.
            this.stack = NBTUtils().addNBTString(this.stack, "SGPermission", permission)
            if(permissionMessage != null) {
                this.stack = NBTUtils().addNBTString(this.stack, "SGPermissionMsg", permissionMessage)
            }
        }

        // Actions
        if(leftClickActions != null) {
            // Each click type uses its own key, because addNBTStringList appends to any list
            // already stored under a key.
            this.stack = NBTUtils().addNBTStringList(this.stack, "SGLeftActions", leftClickActions!!)
        }
        if(rightClickActions != null) {
            this.stack = NBTUtils().addNBTStringList(this.stack, "SGRightActions", rightClickActions!!)
        }
        if(bothClickActions != null) {
            this.stack = NBTUtils().addNBTStringList(this.stack, "SGActions", bothClickActions!!)
        }

        // Cost
        if(clickCost != null) {
            // guiName must be set, because the economy type comes from that gui's config. For
            // example, type Vault with cost 100 writes SGVaultCost = 100, and any other type
            // writes no cost tag.
            val economyType = GuiConfigProvider(guiName!!).economyType
            when {
                economyType == "Vault" -> {
                    this.stack = NBTUtils().addNBTLong(this.stack, "SGVaultCost", clickCost!!)
                }
                economyType == "TokenEnchant" -> {
                    this.stack = NBTUtils().addNBTLong(this.stack, "SGTokensECost", clickCost!!)
                }
                economyType == "TokenManager" -> {
                    this.stack = NBTUtils().addNBTLong(this.stack, "SGTokensMCost", clickCost!!)
                }
            }
        }

        if(customNoMoney != null) {
            this.stack = NBTUtils().addNBTString(this.stack, "SGNoMoneyMsg", customNoMoney)
        }

        // Items built without a player get no SGPlayer tag.
        if(player != null) {
            this.stack = NBTUtils().addNBTString(this.stack, "SGPlayer", player!!.name)
        }

        return this.stack
    }
    private fun isHDBHead() : Boolean {
        return this.headInput?.contains("hdb") == true
    }
    /**
     * Bedrock placeholder whose lore names the gui's yml file from guiName. build returns it when
     * the material is missing.
     */
    fun getCorruptedItem() : ItemStack {
        val corrupted = ItemStack(Material.BEDROCK)
        val meta = corrupted.itemMeta
        meta.setDisplayName("§c§lCorrupted item input!")
        meta.lore = arrayListOf("§ePlease, check §6${guiName}.yml §efile", "§eand change this item.", " ", "§eCorruption reasons:",
        "§4> §eInvalid material name", "§4> §eNot set: §3Name/Material/Durability/Count")
        corrupted.itemMeta = meta
        return corrupted
    }
}
