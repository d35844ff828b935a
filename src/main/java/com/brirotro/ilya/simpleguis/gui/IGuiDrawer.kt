/*
 * Builds a Bukkit chest inventory for one player from a YAML GUI file found under "guis/". The row
 * count comes from the number of gui.drawer strings. The title is colorized and run through
 * PAPIHook for the opener. loadButtons turns each key under gui.buttons into an ItemStack, keyed
 * by the key's first character. drawRows maps each drawer character to its button, places it at
 * its row and column, and records it in slotMap. openInventory draws before showing. getSlotsMap
 * clears slotMap and redraws, so its result follows the current file.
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
import org.bukkit.configuration.file.YamlConfiguration
import org.bukkit.entity.Player
import org.bukkit.inventory.Inventory
import org.bukkit.inventory.ItemStack

class IGuiDrawer(private val configName: String, private val opener : Player) : IGuiHolder {

    class GHelper {
        /**
         * Returns rows unchanged for 1..6. Any other value, such as 8 or 0 from an empty drawer
         * list, logs a warning and gives 6, so the inventory is 9 to 54 slots.
         */
        fun parseSize(rows: Int): Int {
            when(rows) {
                in 1..6 -> return rows
                else -> PrivateLogger().printLog(PrivateLogger.InfoType.WARNING, arrayOf(
                        "Looks like you inputted more than 6 rows in",
                        "your gui, please change it to maximum allowed"
                ))
            }
            return 6
        }

    }

    private var drawerMap: LinkedHashMap<Char, ItemStack> = linkedMapOf()
    private var slotMap: LinkedHashMap<Int, ItemStack> = linkedMapOf()
    /**
     * Runs before the init block because it is declared above it. The !! throws a
     * NullPointerException when getFile returns null for this name.
     */
    private val parsedSize: Int = GHelper().parseSize(ConfigManager().getFile("guis/$configName")?.getStringList("gui.drawer")?.size!!)
    lateinit var title: String
    private lateinit var buttonsIndexes: ConfigurationSection
    private lateinit var inventory: Inventory

    init {
        // Stored uncolored, so getMainTitle returns the raw configured text rather than the shown
        // title.
        title = ConfigManager().getFile("guis/$configName")?.getString("gui.title")!!
        buttonsIndexes = getGuiFile()?.getConfigurationSection("gui.buttons")!!
        // Slot count is rows times 9; for example, 4 drawer strings give 36 slots. Passing this as
        // holder ties the inventory back to this drawer through InventoryHolder.
        inventory = Bukkit.createInventory(this, parsedSize *9, PAPIHook.parseText(opener, Messanger.colorize(title)!!))
    }

    override fun getInventory(): Inventory = inventory

    override fun drawRows() {
        var currentRow = 0
        val map = loadButtons()
        val drawerDefinitions = getDrawer()

        for (row in drawerDefinitions!!) {
            // Counts characters with whitespace removed, so "a b c" has size 3. Rows over 9 are
            // skipped, but currentRow has already advanced, so later rows keep their places.
            val rowSize: Int = row.replace("\\s+".toRegex(), "").length

            currentRow++
            if (rowSize > 9) continue

            var slotCount = 0

            // currentRow is already incremented, so the start slot is (currentRow - 1) * 9: the
            // first row starts at 0 and the third at 18.
            if (currentRow != 1 && currentRow != 0) {
                slotCount = currentRow * 9 - 9
            }

            // '$' marks an empty slot
            map["\$".toCharArray()[0]] = ItemStack(Material.AIR)

            for (i in row.replace("\\s+".toRegex(), "").toCharArray()) {
                if (row.isEmpty()) {
                    PrivateLogger().printLog(PrivateLogger.InfoType.ERROR, "Looks like row $currentRow is empty! Skipping it...")
                    continue
                }

                if (i.toString().length > 1) {
                    PrivateLogger().printLog(PrivateLogger.InfoType.ERROR, arrayOf(
                            "GUI button identifier '$i' have length more",
                            "than one skipping it... (Gui: $configName)"
                    ))
                    continue
                }

                // Symbols with no button log a warning.
                if (!map.containsKey(i)) {
                    PrivateLogger().printLog(PrivateLogger.InfoType.WARNING, arrayOf(
                            "GUI button identifier '$i' is not found in buttons,",
                            "skipping it... (Gui: $configName)"
                    ))
                    // Stores a placeholder item under the unknown symbol, so later uses of it in
                    // this draw find a map entry; this first use leaves its slot empty.
                    map[i] = ItemBuilder().getCorruptedItem()
                    // Advancing here keeps the following characters in their own columns even
                    // though this slot gets no item.
                    slotCount++
                    continue
                }

                if (i.equals("\$")) {
                    PrivateLogger().printLog(PrivateLogger.InfoType.WARNING, arrayOf(
                            "Looks like you use '\$' as one of yours chars",
                            "skipping it... (Gui: $configName)"
                    ))
                    continue
                }

                val itemStack: ItemStack = map[i]!!
                val material = itemStack.type

                if (itemStack != null || material != Material.AIR) {
                    // Stops the row once slots run out, e.g. at slot 36 in a 4-row inventory.
                    if (slotCount >= parsedSize *9) break
                    inventory.setItem(slotCount, itemStack)
                    // slotMap is what getSlots and getSlotsMap expose, mapping each placed slot to
                    // its item.
                    slotMap[slotCount] = itemStack

                }
                // Each character that reaches here, '$' included, moves one slot to the right.
                slotCount++
            }
        }
    }

    /**
     * rowNumber is 0-based; List.get throws for an index outside the drawer list.
     */
    override fun getDrawerRow(rowNumber: Int)
            = getGuiFile()?.getStringList("gui.drawer")?.get(rowNumber)!!


    override fun getSlots(): LinkedHashMap<Int, ItemStack> {
        return slotMap
    }

    /**
     * Builds a fresh map on every call from the current file. Missing durability falls back to 0.
     * The material name is upper-cased with spaces turned to underscores, so "diamond sword"
     * becomes DIAMOND_SWORD.
     */
    override fun loadButtons(): LinkedHashMap<Char, ItemStack> {
        var buttonsMap = linkedMapOf<Char, ItemStack>()
        for (buttons in buttonsIndexes.getKeys(false)) {
            var tempButton = ItemBuilder()
                    .setPlayer(opener)
                    ?.setGuiName(configName)
                    ?.setDurability(getGuiFile()?.getString("gui.buttons.$buttons.item.durability")?.toShort() ?: 0)
                    ?.setMaterial(
                            Material.getMaterial(getGuiFile()?.getString("gui.buttons.$buttons.item.stack")?.replace(" ", "_")?.toUpperCase())
                    )
                    ?.setCount(getGuiFile()?.getInt("gui.buttons.$buttons.item.count"))
                    ?.setName(getGuiFile()?.getString("gui.buttons.$buttons.name"))
                    ?.setLore(getGuiFile()?.getStringList("gui.buttons.$buttons.lore"))
                    ?.setGlowing(getGuiFile()?.getBoolean("gui.buttons.$buttons.item.meta.glowing"))
                    ?.setClickCost(getGuiFile()?.getLong("gui.buttons.$buttons.cost"))
                    ?.applyHead(getGuiFile()?.getString("gui.buttons.$buttons.item.meta.head"))
                    ?.addPermission(getGuiFile()?.getString("gui.buttons.$buttons.permission"),
                            getGuiFile()?.getString("gui.buttons.$buttons.messages.permission"))
                    ?.applyItemFlags(getGuiFile()?.getStringList("gui.buttons.$buttons.item.meta.item-flags"))
                    ?.setLeftClickActions(getGuiFile()?.getStringList("gui.buttons.$buttons.on-click.left"))
                    ?.setRightClickActions(getGuiFile()?.getStringList("gui.buttons.$buttons.on-click.right"))
                    ?.setBothClickActions(getGuiFile()?.getStringList("gui.buttons.$buttons.on-click.both"))
                    ?.setLeatherColor(getGuiFile()?.getString("gui.buttons.$buttons.item.meta.leather-color"))
                    ?.setCustomNoMoneyMsg(getGuiFile()?.getString("gui.buttons.$buttons.messages.money"))

            // Each sub-key under enchants supplies one name and level pair.
            val enchantMap = getGuiFile()?.getConfigurationSection("gui.buttons.$buttons.item.meta.enchants")
            if (enchantMap != null) {
                for (enchantments in enchantMap.getKeys(false)) {
                    tempButton = tempButton?.applyEnchantment(
                            getGuiFile()?.getString("gui.buttons.$buttons.item.meta.enchants.$enchantments.name"),
                            getGuiFile()?.getInt("gui.buttons.$buttons.item.meta.enchants.$enchantments.level")
                    )
                }
            }

            // Only the first character of a key is used, so "ab" maps to 'a'. A later key starting
            // with the same character replaces the earlier entry.
            val mapSymbol = buttons.toCharArray()[0]

            // Throws a NullPointerException if any step of the builder chain returned null.
            buttonsMap[mapSymbol] = tempButton?.build()!!
        }

        return buttonsMap
    }

    override fun loadInventory() {
        loadButtons()
        drawRows()
    }

    /**
     * Drawing happens before the inventory is shown, so the player sees filled slots.
     */
    override fun openInventory() {
        loadInventory()
        opener.openInventory(inventory)
        drawerMap.clear()
    }

    /**
     * Clearing first drops slots recorded by earlier draws that the current drawer no longer
     * fills.
     */
    override fun getSlotsMap(): LinkedHashMap<Int, ItemStack> {
        slotMap.clear()
        drawRows()
        return slotMap
    }

    override fun getDrawer()
            = getGuiFile()?.getStringList("gui.drawer")

    override fun getGuiName(): String {
        return configName
    }

    /**
     * Returns the gui.title-animated list from the file, or null when the file is not found.
     */
    override fun getTitleMap() =
            getGuiFile()?.getStringList("gui.title-animated")

    override fun getMainTitle() = title

    /**
     * Each call asks a new ConfigManager for the file rather than keeping one reference.
     */
    override fun getGuiFile(): YamlConfiguration? =
            ConfigManager().getFile("guis/$configName")

}
