/*
 * Reads one GUI's settings from guis/<name>.yml in the plugin data folder. Every property getter
 * reloads the file from disk, so nothing is cached and edits show on the next read. Getters for
 * absent keys fall back to Bukkit defaults, or to the GUI name for command and aliases.
 * CommandProvider relies on aliases to match chat commands.
 */
package com.brirotro.ilya.simpleguis.guiloader

import com.brirotro.ilya.simpleguis.SimpleGuis
import com.brirotro.ilya.simpleguis.configs.Locales
import org.bukkit.configuration.file.FileConfiguration
import org.bukkit.configuration.file.YamlConfiguration
import java.io.File

class GuiConfigProvider(private val guiName: String) {
    fun getYamlGui(): FileConfiguration {
        val file = File(SimpleGuis.instance?.dataFolder, "guis/$guiName.yml")
        return YamlConfiguration.loadConfiguration(file)
    }

    val permission: String?
        get() {
            var permission = getYamlGui().getString("settings.permission.need")
            if (permission == null) {
                permission = Locales.MESSAGES__NO_PERMS__DEFAULT_GUI__OPEN.withPrefix()
            }
            return permission
        }
    /**
     * An absent key reads as 0.
     */
    val updateDelay: Long get() = getYamlGui().getLong("settings.update-delay")
    val permissionMsg: String? get() = getYamlGui().getString("settings.permission.message")

    private val command: String
        get() {
            val command = getYamlGui().getString("settings.command")

            // An absent or empty command falls back to the GUI name, for example "shop" for
            // guiName "shop".
            return if (command == null || command.isEmpty()) guiName.replace(".yml", "") else command
        }
    val isUseGlobalEconomy: Boolean get() = getYamlGui().getBoolean("settings.economy.use-global")
    val economyType: String get() = getYamlGui().getString("settings.economy.type")
    val isValidName: Boolean
        get() {
            val file = File(SimpleGuis.instance?.dataFolder, "guis/$guiName.yml")
            return file.exists()
        }
    val isPermission: Boolean get() = getYamlGui().getString("settings.permission.need") != null

    val commands: List<String>
        get() {
            val cmdArray = ArrayList<String>()
            // Collects settings.command from every file in the guis folder, not just this GUI's.
            File(SimpleGuis.instance?.dataFolder, "guis").listFiles()
                    .forEach {
                        val customConfig = YamlConfiguration.loadConfiguration(it)
                        cmdArray.add(customConfig.getString("settings.command"))
                    }
            return cmdArray
        }

    val aliases: List<String>
        get() {
            val aliases = getYamlGui().getStringList("settings.aliases")
            // Example: with no aliases and no command, guiName "shop" gives ["shop"], so "/shop"
            // still matches.
            return if (aliases == null || aliases.isEmpty()) arrayListOf(command) else aliases
        }
}
