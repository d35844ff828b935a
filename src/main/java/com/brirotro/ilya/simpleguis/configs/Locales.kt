/*
 * Maps each constant to a key in language.yml and uses its msg as the default text. loadFile adds
 * any missing keys to the file. toText reads the current value, and withPrefix also replaces
 * {prefix} with the MESSAGES__PREFIX text. Each lookup loads language.yml again through
 * ConfigManager, so the returned text reflects the file at the time of the call.
 */
package com.brirotro.ilya.simpleguis.configs

import com.brirotro.ilya.simpleguis.SimpleGuis
import java.io.File
import java.util.Locale
import org.bukkit.configuration.file.YamlConfiguration

enum class Locales(val msg: String) {
    /**
     * This is stored under the key "version" like any other entry.
     */
    VERSION("1"),
    MESSAGES__PREFIX("&6&lSG &9&l»&e"),
    MESSAGES__DISABLED_WORLD("{prefix} This world disabled and you can't open here guis!"),
    MESSAGES__NO_PERMS__DEFAULT_GUI__ITEM("{prefix} You doesn't have enough permissions to click on this item!"),
    MESSAGES__NO_PERMS__DEFAULT_GUI__OPEN("{prefix} You doesn't have enough permissions to open this gui!"),
    MESSAGES__NO_PERMS__GLOBAL("{prefix} You doesn't have enough permission to do this!"),
    MESSAGES__VAULT__NOT_FOUND("{prefix} Looks like on server not installed vault, please contact administrators!"),
    MESSAGES__VAULT__MONEY("{prefix} You doesn't have enough money! You need: &3{need}&e, you have: &5{have}"),
    MESSAGES__TOKEN_ENCHANT__NOT_FOUND("{prefix} Looks like on server not installed token enchant, please contact administrators!"),
    MESSAGES__TOKEN_ENCHANT__MONEY("{prefix} You doesn't have enough tokens! You need: &2{need}&e, you have: &a{have}"),
    MESSAGES__TOKEN_MANAGER__NOT_FOUND("{prefix} Looks like on server not installed token manager, please contact administrators!"),
    MESSAGES__TOKEN_MANAGER__MONEY("{prefix} You doesn't have enough tokens! You need: &2{need}&e, you have: &a{have}"),
    MESSAGES__COMMAND__HEADER("&3&m-----------&4< &6&lSimpleGuis &4-&2 List &4>&3&m-----------&e\n &3#&e Available guis:"),
    MESSAGES__COMMAND__GUI_LIST__TEXT("  &4> &2{name}"),
    MESSAGES__COMMAND__GUI_LIST__EMPTY("{prefix} There is no any guis!"),
    MESSAGES__COMMAND__GUI_LIST__NOT_FOUND("{prefix} Gui wit name &3{req}&e, not found!"),
    MESSAGES__COMMAND__FOOTER("&3&m-----------&4< &6&lSimpleGuis &4-&2 List &4>&3&m-----------&e");



    /**
     * Returns null when language.yml is missing or has no value at the key.
     */
    fun toText(): String? {
        var msg: String? = null
        val file = ConfigManager().getFile("language")
        if (file != null) {
            // "__" is replaced before "_" so that section breaks don't turn into "--". For
            // example, MESSAGES__COMMAND__GUI_LIST__EMPTY becomes
            // "messages.command.gui-list.empty".
            msg = file.getString(this.name.lowercase(Locale.getDefault()).replace("__", ".").replace("_", "-"))
        }

        return msg
    }

    fun withPrefix(): String? {
        var msg: String? = null
        val file = ConfigManager().getFile("language")

        if (file != null) {
            msg = file.getString(this.name.lowercase(Locale.getDefault()).replace("__", ".").replace("_", "-"))

            if (msg != null) {
                // The prefix is read with toText, so it is inserted as plain text and not prefixed
                // again.
                msg = msg.replace("{prefix}", MESSAGES__PREFIX.toText()!!)
            }
        }
        return msg
    }

    companion object {
        @JvmStatic
        fun loadFile() {
            val file = File(SimpleGuis.instance?.dataFolder, "language.yml")
            if (!file.exists()) {
                // An empty file is created so that the first load finds something and gets its
                // defaults written.
                file.createNewFile()
            }

            for (i in values()) {
                // Enum name to YAML path: "__" separates sections, "_" becomes "-"
                val path = i.toString().lowercase(Locale.getDefault()).replace("__", ".").replace("_", "-")
                // The file is loaded and saved once for each constant, so every pass starts from
                // the previous save.
                val fc = YamlConfiguration.loadConfiguration(file)
                fc.addDefault(path, i.msg)
                // copyDefaults writes only the keys the file lacks, so values a server owner has
                // edited are kept.
                fc.options().copyDefaults(true)
                fc.save(file)
            }
        }
    }
}
