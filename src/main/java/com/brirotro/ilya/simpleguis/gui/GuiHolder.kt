/*
 * Builds the slot-to-item layout of a configured GUI for one player. The holder reads its YAML
 * file through ConfigManager and turns every entry under gui.buttons into an ItemStack, keyed by
 * the first character of its key. It then walks the gui.drawer rows and places each character's
 * item at consecutive slots, nine per row. getSlotsMap is the entry point: it clears slotMap and
 * refills it, so each call reflects the file as read at that moment. Construction throws a
 * NullPointerException when the file or its gui.buttons section is absent.
 */
package com.brirotro.ilya.simpleguis.gui

import com.brirotro.ilya.simpleguis.configs.ConfigManager
import com.brirotro.ilya.simpleguis.helpers.itemhelpers.ItemBuilder
import com.brirotro.ilya.simpleguis.other.PrivateLogger
import org.bukkit.Material
import org.bukkit.configuration.ConfigurationSection
import org.bukkit.configuration.file.YamlConfiguration
import org.bukkit.entity.Player
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.InventoryHolder
import org.bukkit.inventory.ItemStack

class GuiHolder(val configName: String, val opener: Player) : InventoryHolder {

    private val slotMap: LinkedHashMap<Int, ItemStack> = LinkedHashMap()

    /**
     * Resolved once at construction, and the !! throws here if the file or the gui.buttons section
     * cannot be found.
     */
    private var buttonsIndexes: ConfigurationSection = guiFile?.getConfigurationSection("gui.buttons")!!
    /**
     * The row count of gui.drawer is passed to parseSize, and fillSlotMap multiplies the result by
     * 9 to get its slot limit.
     */
    private var parsedSize = GuiDrawer.GHelper().parseSize(
        ConfigManager().getFile("guis/$configName")?.getStringList("gui.drawer")?.size!!
    )

    fun getGuiName(): String = configName

    /**
     * Has no backing field, so every read calls ConfigManager().getFile again, including each of
     * the many reads inside loadButtons.
     */
    val guiFile: YamlConfiguration?
        get() = ConfigManager().getFile("guis/$configName")

    /**
     * Returns null, so the holder carries only the config name and the opening player.
     */
    override fun getInventory(): Inventory? = null

    /*
        This shit will fill slotMap for us
     */
    fun fillSlotMap() {
        var rowNum = 0
        val buttonsMap = loadButtons()
        // Throws if drawer is null, which happens when guiFile cannot be loaded.
        for (row in drawer!!) {
            // Whitespace is removed before measuring. A row longer than nine characters is skipped
            // whole, but rowNum still counts it, so the following rows keep their positions.
            val rowSize = row.replace("\\s+".toRegex(), "").length
            // Incremented before use, so the first row is 1.
            rowNum++
            if (rowSize <= 9) {
                // Each row starts at a multiple of nine: row 1 gives 0, and row 3 gives 3 * 9 - 9
                // = 18.
                var slot = if ((rowNum != 1) && (rowNum != 0)) rowNum * 9 - 9 else 0
                val skipChar = "$".toCharArray()[0]
                // '$' maps to an AIR stack, so it reaches the last branch, is stored in slotMap as
                // air and advances the slot. For example, row 2 written as "A $ B" puts A at 9,
                // air at 10 and B at 11.
                buttonsMap[skipChar] = ItemStack(Material.AIR)
                for (button in row.replace("\\s+".toRegex(), "").toCharArray()) {
                    if (row.isEmpty()) {
                        PrivateLogger().printLog(
                            PrivateLogger.InfoType.ERROR,
                            "Looks like row $rowNum is empty! Skipping it..."
                        )
                    } else if (button.toString().length > 1) {
                        PrivateLogger().printLog(
                            PrivateLogger.InfoType.ERROR,
                            "GUI button identifier '$button' have length more",
                            "than one skipping it... (Gui: $configName)"
                        )
                    } else if (!buttonsMap.containsKey(button)) {
                        PrivateLogger().printLog(
                            PrivateLogger.InfoType.WARNING,
                            "GUI button identifier '$button' is not found in buttons,",
                            "skipping it... (Gui: $configName)"
                        )
                        // The first unknown character leaves its slot empty. Later uses in the same
                        // pass find the corrupted item and are placed.
                        buttonsMap[button] = ItemBuilder().getCorruptedItem()
                        slot++
                    } else if (button.equals("$")) {
                        PrivateLogger().printLog(
                            PrivateLogger.InfoType.WARNING,
                            "Looks like you use '$' as one of yours chars",
                            "skipping it... (Gui: $configName)"
                        )
                    } else {
                        val buStack = buttonsMap[button]
                        val buMaterial = buStack!!.type
                        if (buStack != null || buMaterial != Material.AIR) {
                            // Placement stops for the rest of this row once the slot reaches
                            // parsedSize * 9.
                            if (slot >= (parsedSize * 9)) break
                            slotMap[slot] = buStack
                        }
                        slot++
                    }
                }
            }
        }
    }

    /*
        Return all gui drawer rows
     */
    val drawer: List<String>?
        get() {
            return guiFile?.getStringList("gui.drawer")
        }

    /*
        Return final slot-button list that translated to inventory
     */
    fun getSlotsMap(): LinkedHashMap<Int, ItemStack> {
        // Clearing first drops the slots from an earlier call. The returned map is the field
        // itself, so callers share it and a later call changes it.
        slotMap.clear()
        fillSlotMap()
        return slotMap
    }

    /*
        Load all buttons
        Return map of buttons in style: (button identifier(char): item(ItemStack))
     */
    fun loadButtons(): LinkedHashMap<Char, ItemStack> {
        val buttonsMap: LinkedHashMap<Char, ItemStack> = LinkedHashMap()
        // Only top-level keys are iterated, and the first character of each becomes the
        // identifier. Keys sharing a first character overwrite each other, and the later one wins.
        for (buttons in buttonsIndexes.getKeys(false)) {
            // A missing durability is 0, as in ItemBuilder. The material name has spaces turned
            // into underscores and is uppercased, so "diamond sword" becomes DIAMOND_SWORD.
            var builder = ItemBuilder().setPlayer(opener)
                ?.setGuiName(configName)
                ?.setDurability(guiFile?.getString("gui.buttons.$buttons.item.durability")?.toShort() ?: 0)
                ?.setMaterial(Material.getMaterial(guiFile?.getString("gui.buttons.$buttons.item.stack")?.replace(" ", "_")?.uppercase()))
                ?.setCount(guiFile?.getInt("gui.buttons.$buttons.item.count"))
                ?.setName(guiFile?.getString("gui.buttons.$buttons.name"))
                ?.setLore(guiFile?.getStringList("gui.buttons.$buttons.lore"))
                ?.setGlowing(guiFile?.getBoolean("gui.buttons.$buttons.item.meta.glowing"))
                ?.setClickCost(guiFile?.getLong("gui.buttons.$buttons.cost"))
                ?.applyHead(guiFile?.getString("gui.buttons.$buttons.item.meta.head"))
                ?.addPermission(
                    guiFile?.getString("gui.buttons.$buttons.permission"),
                    guiFile?.getString("gui.buttons.$buttons.messages.permission")
                )
                ?.applyItemFlags(guiFile?.getStringList("gui.buttons.$buttons.item.meta.item-flags"))
                ?.setLeftClickActions(guiFile?.getStringList("gui.buttons.$buttons.on-click.left"))
                ?.setRightClickActions(guiFile?.getStringList("gui.buttons.$buttons.on-click.right"))
                ?.setBothClickActions(guiFile?.getStringList("gui.buttons.$buttons.on-click.both"))
                ?.setLeatherColor(guiFile?.getString("gui.buttons.$buttons.item.meta.leather-color"))
                ?.setCustomNoMoneyMsg(guiFile?.getString("gui.buttons.$buttons.messages.money"))

            /*
                Apply every enchantment listed under item.meta.enchants
             */
            val enchantCS = guiFile?.getConfigurationSection("gui.buttons.$buttons.item.meta.enchants")
            if (enchantCS != null) {
                for (enchant in enchantCS.getKeys(false)) {
                    // builder is reassigned for each enchantment, so each applyEnchantment call
                    // continues from the previous result.
                    builder = builder?.applyEnchantment(
                        guiFile?.getString("gui.buttons.$buttons.item.meta.enchants.$enchant.name"),
                        guiFile?.getInt("gui.buttons.$buttons.item.meta.enchants.$enchant.level")
                    )
                }
            }
            // If any builder step returns null, the chain yields null and build()!! throws. A
            // non-numeric durability already throws earlier, from toShort.
            buttonsMap[buttons.toCharArray()[0]] = builder?.build()!!
        }
        // A fresh map is built on each call, so the '$' and corrupted-item entries that
        // fillSlotMap adds do not persist between calls.
        return buttonsMap
    }
}
