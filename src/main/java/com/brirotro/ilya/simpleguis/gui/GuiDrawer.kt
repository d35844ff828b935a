/*
 * Builds a chest inventory for one player from a GUI config file. The file's 'gui.drawer' list
 * gives one string per row. Each non-blank character in a row names a button defined under
 * 'gui.buttons', or is '$' for an empty slot. The constructor reads the file once to fix the row
 * count and title and to create the inventory. openInventory builds every button into drawerMap,
 * lays out each row through drawRow, shows the inventory and then empties drawerMap, while slotMap
 * records the item placed at each slot index.
 */
package com.brirotro.ilya.simpleguis.gui

import com.brirotro.ilya.simpleguis.configs.ConfigManager
import com.brirotro.ilya.simpleguis.helpers.itemhelpers.ItemBuilder
import com.brirotro.ilya.simpleguis.helpers.text.Messanger
import com.brirotro.ilya.simpleguis.hooks.PAPIHook
import com.brirotro.ilya.simpleguis.other.PrivateLogger
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.configuration.ConfigurationSection
import org.bukkit.entity.Player
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.ItemStack

class GuiDrawer(private val configName: String, private val opener: Player) {

    /**
     * Maps each symbol to its built item. loadButtons fills it, drawRow adds '$' and unknown
     * symbols, and openInventory empties it after each open.
     */
    private val drawerMap = LinkedHashMap<Char, ItemStack>()
    /**
     * Maps each slot index to the item placed there. This class never clears it, so it keeps
     * entries from every draw made by this instance.
     */
    private val slotMap = LinkedHashMap<Int, ItemStack>()

    private var parsedSize: Int = 0
    private lateinit var title: String
    private lateinit var buttonsIndexes: ConfigurationSection
    private lateinit var inventory: Inventory


    init {
        val gHelper = GHelper()
        // The row count is the number of drawer strings. The !! calls in this block throw if the
        // file, the title or the 'gui.buttons' section is missing.
        val size = ConfigManager().getFile("guis/$configName")?.getStringList("gui.drawer")?.size!!
        parsedSize = gHelper.parseSize(size)

        title = ConfigManager().getFile("guis/$configName")?.getString("gui.title")!!
        buttonsIndexes = getGuiFile()?.getConfigurationSection("gui.buttons")!!
        // The slot count is rows times nine, so 3 rows give 27 slots. The title is colorized
        // first, then placeholders are applied for the opener.
        inventory = Bukkit.createInventory(GuiHolder(configName, opener), parsedSize*9, PAPIHook.parseText(opener, Messanger.colorize(title)!!))
    }

    private fun getGuiFile() = ConfigManager().getFile("guis/$configName")

    private fun drawRow(rowNumber: Int, design: String, map: LinkedHashMap<Char, ItemStack>) : GuiDrawer {

        val lineWithoutWhitespaces = design.replace("\\s+".toRegex(), "")
        val symbolsSize = lineWithoutWhitespaces.length
        // Once whitespace is removed, a row may hold at most nine symbols. A longer row is logged
        // and none of it is drawn.
        if (symbolsSize <= 9) {
            // Rows are numbered from 1, so row 1 starts at slot 0 and row 3 at 3*9-9 = 18. Row 0
            // is treated like row 1.
            var counter = when (rowNumber) {
                1, 0 -> 0
                else -> rowNumber * 9 - 9
            }

            //"$" stands for an empty slot
            map["$".toCharArray()[0]] = ItemStack(Material.AIR)

            // Each symbol moves counter forward by one slot. This includes '$', which maps to air
            // and so empties its slot.
            lineWithoutWhitespaces.toCharArray().forEach {
                if (design.isEmpty()) {
                    PrivateLogger().printLog(
                        PrivateLogger.InfoType.ERROR,
                        "Looks like row $rowNumber is empty! Skipping it..."
                    )
                } else if (it.toString().length > 1) {
                    PrivateLogger().printLog(
                        PrivateLogger.InfoType.ERROR,
                        "GUI button identifier '$it' have length more",
                        "than one skipping it... (Gui: $configName)"
                    )
                } else if (!map.containsKey(it)) {
                    PrivateLogger().printLog(
                        PrivateLogger.InfoType.WARNING,
                        "GUI button identifier '$it' is not found in buttons,",
                        "skipping it... (Gui: $configName)"
                    )
                    // An unknown symbol is stored in the shared map as the corrupted item, so any
                    // later use of the same symbol in this draw takes the placeholder branch and
                    // no further warning is logged; this first use leaves its slot empty.
                    map[it] = ItemBuilder().getCorruptedItem()
                    counter++
                } else if (it.equals("$")) {
                    PrivateLogger().printLog(
                        PrivateLogger.InfoType.WARNING,
                        "Looks like you use '$' as one of yours chars",
                        "skipping it... (Gui: $configName)"
                    )
                } else {
                    //GETTING INFORMATION ABOUT ITEM FROM 'MAP<Char, ItemStack>' OBJECT
                    var item = map[it]!!
                    var material = item.type

                    //PUT ITEM IN INVENTORY AND REMEMBER ITS SLOT
                    if (item != null || material != Material.AIR) {

                        // Stops the whole row once the slot passes the end of the inventory. For
                        // example, row 4 of a 3-row GUI starts at slot 27 and places nothing.
                        if(counter >= parsedSize*9) {
                            return this
                        }

                        inventory.setItem(counter, item)
                        slotMap[counter] = item
                    }
                    counter++
                }
            }

        } else {
            PrivateLogger().printLog(
                PrivateLogger.InfoType.ERROR,
                "Invalid gui input, please check &2$configName.yml&e for validity of 'drawer'",
                "This problem may cause by: You inputted &3${symbolsSize}&e symbols in 'drawer',",
                "but you can input only: &29&e, &218&e, &227&e, &236&e, &245&e, &254&e symbols!"
            )
        }
        return this
    }

    /**
     * Indexes the drawer list from 0, unlike drawRow's row numbers. It throws if the file is
     * missing or the index is out of range.
     */
    fun getDrawerRow(rowNumber: Int) = getGuiFile()?.getStringList("gui.drawer")?.get(rowNumber)!!
    /**
     * Returns the live map itself, not a copy.
     */
    fun getSlots() = slotMap

    fun loadButtons() {
        // Only top-level button keys are read, and every call rebuilds each button from the file.
        for (buttons in buttonsIndexes.getKeys(false)) {

            // Material names are normalized, so 'stone bricks' becomes STONE_BRICKS. A missing
            // durability defaults to 0, while a non-numeric one throws NumberFormatException in
            // toShort.
            var item = ItemBuilder()
                .setPlayer(opener)?.setGuiName(configName)
                ?.setDurability(getGuiFile()?.getString("gui.buttons.$buttons.item.durability")?.toShort() ?: 0)
                ?.setMaterial(Material.getMaterial(getGuiFile()?.getString("gui.buttons.${buttons}.item.stack")?.replace(" ", "_")?.uppercase()))
                ?.setCount(getGuiFile()?.getInt("gui.buttons.$buttons.item.count"))
                ?.setName(getGuiFile()?.getString("gui.buttons.$buttons.name"))
                ?.setLore(getGuiFile()?.getStringList("gui.buttons.$buttons.lore"))
                ?.setGlowing(getGuiFile()?.getBoolean("gui.buttons.$buttons.item.meta.glowing"))
                ?.setClickCost(getGuiFile()?.getLong("gui.buttons.$buttons.cost"))
                ?.applyHead(getGuiFile()?.getString("gui.buttons.$buttons.item.meta.head"))
                ?.addPermission(getGuiFile()?.getString("gui.buttons.$buttons.permission"), getGuiFile()?.getString("gui.buttons.$buttons.messages.permission"))
                ?.applyItemFlags(getGuiFile()?.getStringList("gui.buttons.$buttons.item.meta.item-flags"))
                ?.setLeftClickActions(getGuiFile()?.getStringList("gui.buttons.$buttons.on-click.left"))
                ?.setRightClickActions(getGuiFile()?.getStringList("gui.buttons.$buttons.on-click.right"))
                ?.setBothClickActions(getGuiFile()?.getStringList("gui.buttons.$buttons.on-click.both"))
                ?.setLeatherColor(getGuiFile()?.getString("gui.buttons.$buttons.item.meta.leather-color"))
                ?.setCustomNoMoneyMsg(getGuiFile()?.getString("gui.buttons.$buttons.messages.money"))


            // ENCHANTMENT SETUP
            var enchants = getGuiFile()?.getConfigurationSection("gui.buttons.$buttons.item.meta.enchants")
            // Each entry under 'enchants' gives a name and a level, applied in key order.
            if(enchants != null) {
                for (enchantments in enchants.getKeys(false)) {
                    item = item?.applyEnchantment(
                            getGuiFile()?.getString("gui.buttons.$buttons.item.meta.enchants.$enchantments.name"),
                            getGuiFile()?.getInt("gui.buttons.$buttons.item.meta.enchants.$enchantments.level")
                        )
                }
            }

            // Only the first character of the key is the symbol, so when two keys share a first
            // character, only the later one stays in the map. The !! throws if the builder chain
            // returned null.
            drawerMap[buttons[0]] = item?.build()!!
        }
    }

    fun loadInventory() {
        // Buttons must be built first because drawRow looks up each symbol in drawerMap.
        loadButtons()

        var counter = 0
        for (row in getGuiFile()?.getStringList("gui.drawer")!!){
            // The check runs before the increment, so up to seven rows reach drawRow. A seventh
            // row starts at slot 54, past the largest inventory, so none of its buttons are
            // placed.
            if(counter > 6) {
              break
            }
            counter++

            val line = row.replace("\\s+".toRegex(), "")
            // counter is the 1-based row number that drawRow expects.
            drawRow(counter, line, drawerMap)
        }
    }

    fun getInventory(): Inventory {
        return inventory
    }

    fun openInventory() {
        loadInventory()
        opener.openInventory(inventory)
        // After this clear, the next call rebuilds every button from the file and forgets symbols
        // stored as corrupted. The same inventory object is reused, and each draw writes over it.
        drawerMap.clear()
    }

    class GHelper {
        /**
         * True only for a slot count of one to six whole rows, so 27 passes and 30 fails.
         */
        fun isValidSize(count: Int): Boolean {
            when (count) {
                9 -> return true
                18 -> return true
                27 -> return true
                36 -> return true
                45 -> return true
                54 -> return true
            }
            return false
        }

        fun parseSize(rows: Int): Int {
            when(rows) {
                // Zero, negative or more than six rows all fall back to six with a warning, so an
                // empty drawer list gives 6.
                1, 2, 3, 4, 5, 6 -> return rows
                else -> {
                    PrivateLogger().printLog(
                        PrivateLogger.InfoType.WARNING,
                        "Looks like you inputted more than 6 rows in",
                        "your gui, please change it to maximum allowed"
                    )

                    return 6
                }
            }
        }
    }
}
