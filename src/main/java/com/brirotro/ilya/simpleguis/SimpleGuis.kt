/*
 * Starts the plugin on enable. It records the singleton instance and prints a colour-coded startup
 * banner; building that banner also picks the NMS provider for the running server. It then starts
 * an asynchronous update check and loads, in this order, config folders and files, the command,
 * event listeners, the outgoing BungeeCord channel and the built-in click actions. The companion
 * object gives other code the instance and the server version strings, while nms and econ hold the
 * version adapter and the Vault economy. econ is looked up again each time isEconomy is called.
 */
package com.brirotro.ilya.simpleguis

import com.brirotro.ilya.nms.NMSProvider
import com.brirotro.ilya.nms.v1_10_R1
import com.brirotro.ilya.nms.v1_11_R1
import com.brirotro.ilya.nms.v1_12_R1
import com.brirotro.ilya.nms.v1_13_R1
import com.brirotro.ilya.nms.v1_13_R2
import com.brirotro.ilya.nms.v1_14_R1
import com.brirotro.ilya.nms.v1_15_R1
import com.brirotro.ilya.nms.v1_16_R1
import com.brirotro.ilya.nms.v1_16_R2
import com.brirotro.ilya.nms.v1_16_R3
import com.brirotro.ilya.nms.v1_8_R1
import com.brirotro.ilya.nms.v1_8_R2
import com.brirotro.ilya.nms.v1_8_R3
import com.brirotro.ilya.nms.v1_9_R1
import com.brirotro.ilya.nms.v1_9_R2
import com.brirotro.ilya.simpleguis.cmds.SimpleGuisCmd
import com.brirotro.ilya.simpleguis.configs.FileLoader
import com.brirotro.ilya.simpleguis.events.ClickEvent
import com.brirotro.ilya.simpleguis.events.OpenEvent
import com.brirotro.ilya.simpleguis.guiloader.CommandProvider
import com.brirotro.ilya.simpleguis.helpers.actions.builder.RegisterAction
import com.brirotro.ilya.simpleguis.helpers.actions.builtin.ActionBarAction
import com.brirotro.ilya.simpleguis.helpers.actions.builtin.BroadcastAction
import com.brirotro.ilya.simpleguis.helpers.actions.builtin.CloseAction
import com.brirotro.ilya.simpleguis.helpers.actions.builtin.ConnectAction
import com.brirotro.ilya.simpleguis.helpers.actions.builtin.ConsoleCommandAction
import com.brirotro.ilya.simpleguis.helpers.actions.builtin.JSONAction
import com.brirotro.ilya.simpleguis.helpers.actions.builtin.JSONBroadcastAction
import com.brirotro.ilya.simpleguis.helpers.actions.builtin.MessageAction
import com.brirotro.ilya.simpleguis.helpers.actions.builtin.OpenAction
import com.brirotro.ilya.simpleguis.helpers.actions.builtin.PlayerCommandAction
import com.brirotro.ilya.simpleguis.helpers.actions.builtin.TitleAction
import com.brirotro.ilya.simpleguis.other.PrivateLogger

import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger

import net.milkbowl.vault.economy.Economy

import org.bukkit.Bukkit
import org.bukkit.plugin.java.JavaPlugin

/**
 * Main plugin class: Bukkit creates it and calls onEnable, which stores it in the companion so
 * that code without a reference can still reach it.
 */
public class SimpleGuis : JavaPlugin() {
    companion object {
        @JvmStatic
        val CONSOLE_UUID: UUID = UUID(0L, 0L)
        /**
         * Null until onEnable runs. UpdateChecker passes it to the scheduler as the task owner, so
         * the update check only works once this is set.
         */
        var instance: SimpleGuis? = null

        /**
         * Both values are computed once when the companion is first used, so a server must already
         * be running; the !! throws if Bukkit reports no version string.
         */
        var currentVersion: String = Bukkit.getServer().bukkitVersion!!
        val nmsVersion = Bukkit.getServer().javaClass.`package`.name.split("\\.")[0]
    }

    /**
     * Set as a side effect of versionProvider while the startup banner is built; it stays null
     * when the server package matches none of the known tags.
     */
    var nms: NMSProvider? = null

    /**
     * Only setupEconomy assigns this, so read it after isEconomy has returned true.
     */
    var econ: Economy? = null

    override fun onEnable() {
        // Assigned before anything else so that the update check and other classes can reach the
        // plugin through the companion.
        instance = this
        // Building this array calls versionProvider and hookMessage, so the NMS provider is chosen
        // here, before any file, command or listener is loaded.
        PrivateLogger().printLog(
            arrayOf(
                "&3---------------------------------------------------------------------",
                "       _________   ________          .__",
                "      /   _____/  /  _____/   __ __  |__|  ______",
                "      \\_____  \\  /   \\  ___  |  |  \\ |  | /  ___/",
                "      /        \\ \\    \\_\\  \\ |  |  / |  | \\____\\",
                "     /_______  /  \\______  / |____/  |__| /_____>",
                "             \\/          \\/",
                "",
                "        &eCreated by &4Sample_Author &4> &6SimpleGuis &3v${this.description.version}",
                "",
                "        &eChecking your server version...",
                "        &eVersion detected! ${versionProvider()}",
                "",
                "    &e${hookMessage("Vault")}",
                "    &e${hookMessage("PlaceholderAPI")}",
                "    &e${hookMessage("TokenEnchant")}",
                "    &e${hookMessage("TokenManager")}",
                "    &e${hookMessage("HeadDatabase")}",
                "",
            )
        )
        // Returns at once. The result line is printed later from an async task, so it may appear
        // after the divider below, or not at all if nothing was read.
        checkPluginVersion()
        PrivateLogger().printLog("&3---------------------------------------------------------------------")
        // Files load before listeners are registered, so no event reaches these handlers before
        // loading has finished.
        loadFiles()
        loadCommands()
        loadListeners()
        loadOther()
        registerActions()
    }

    /**
     * Reports only whether a plugin with this name is loaded and does not call into it; for
     * example, with PlaceholderAPI absent the banner suggests installing it.
     */
    private fun hookMessage(name: String): String {
        return if (Bukkit.getPluginManager().getPlugin(name) != null) "Plugin successfully hooked into &3$name&e!" else {
            "If you want have more features, install &3$name&e!"
        }
    }

    private fun loadFiles() {
        // Folders are loaded before the files.
        FileLoader().loadFolders()
        FileLoader().loadFiles()
    }

    private fun loadListeners() {
        Bukkit.getPluginManager().registerEvents(CommandProvider(), this)
        Bukkit.getPluginManager().registerEvents(ClickEvent(), this)
        Bukkit.getPluginManager().registerEvents(OpenEvent(), this)
    }

    private fun loadCommands() {
        // getCommand returns null when the command is not declared in plugin.yml, and then both
        // calls do nothing. The completer and the executor are two separate SimpleGuisCmd
        // instances.
        getCommand("simpleguis")?.tabCompleter = SimpleGuisCmd()
        getCommand("simpleguis")?.setExecutor(SimpleGuisCmd())
    }

    private fun loadOther() {
        // Turns the NBTAPI logger off so its output stays out of the server log.
        Logger.getLogger("NBTAPI").level = Level.OFF
        // Bukkit requires an outgoing channel to be registered before this plugin can send plugin
        // messages on BungeeCord.
        server.messenger.registerOutgoingPluginChannel(this, "BungeeCord")
    }

    /**
     * Returns false when Vault is not loaded or no Economy service is registered, and in those
     * cases econ keeps its previous value.
     */
    private fun setupEconomy(): Boolean {
        if (server.pluginManager.getPlugin("Vault") == null) {
            return false
        }
        val rsp = server.servicesManager.getRegistration(Economy::class.java)
        if (rsp != null) {
            econ = rsp.provider
            return econ != null
        }
        return false
    }

    /**
     * Runs the whole lookup on every call, so an economy provider registered after enable is still
     * found.
     */
    public fun isEconomy(): Boolean {
        return setupEconomy()
    }

    private fun checkPluginVersion() {
        val updateChecker = UpdateChecker()
        updateChecker.getVersion { version: String? ->
            if (this.description.version.equals(version, true)) {
                PrivateLogger().printLog("You use latest version of the plugin!")
            } else {
                PrivateLogger().printLog("Looks like you use old version of the plugin, please, update it: &3spigotmc.org/resources/85496/")
            }
        }
    }

    /**
     * Runs last in onEnable; each built-in action is passed to RegisterAction in the order listed.
     */
    private fun registerActions() {
        RegisterAction.registerAction(MessageAction())
        RegisterAction.registerAction(CloseAction())
        RegisterAction.registerAction(ConnectAction())
        RegisterAction.registerAction(ConsoleCommandAction())
        RegisterAction.registerAction(OpenAction())
        RegisterAction.registerAction(PlayerCommandAction())
        RegisterAction.registerAction(ActionBarAction())
        RegisterAction.registerAction(TitleAction())
        RegisterAction.registerAction(JSONAction())
        RegisterAction.registerAction(BroadcastAction())
        RegisterAction.registerAction(JSONBroadcastAction())
    }

    // *REFLECTION* PART

    private fun versionProvider(): String {
        // The text comes from the package name of the server implementation class, and the tests
        // below match by substring.
        val version = Bukkit.getServer().javaClass.`package`.name.split("\\.")[0]
        // The first matching tag wins: a package containing 1_16_R3 fails every earlier test and
        // gets the v1_16_R3 provider. If nothing matches, nms stays unset and an error line is
        // returned.
        return if (version.contains("1_8_R1")) {
            nms = v1_8_R1()
            "&2Using 1_8_R1"
        } else if (version.contains("1_8_R2")) {
            nms = v1_8_R2()
            "&2Using 1_8_R2"
        } else if (version.contains("1_8_R3")) {
            nms = v1_8_R3()
            "&2Using 1_8_R3"
        } else if (version.contains("1_9_R1")) {
            nms = v1_9_R1()
            "&2Using 1_9_R1"
        } else if (version.contains("1_9_R2")) {
            nms = v1_9_R2()
            "&2Using 1_9_R2"
        } else if (version.contains("1_10_R1")) {
            nms = v1_10_R1()
            "&2Using 1_10_R1"
        } else if (version.contains("1_11_R1")) {
            nms = v1_11_R1()
            "&2Using 1_11_R1"
        } else if (version.contains("1_12_R1")) {
            nms = v1_12_R1()
            "&2Using v1_12_R1"
        } else if (version.contains("1_13_R1")) {
            nms = v1_13_R1()
            "&2Using 1_13_R1"
        } else if (version.contains("1_13_R2")) {
            nms = v1_13_R2()
            "&2Using 1_13_R2"
        } else if (version.contains("1_14_R1")) {
            nms = v1_14_R1()
            "&2Using 1_14_R1"
        } else if (version.contains("1_15_R1")) {
            nms = v1_15_R1()
            "&2Using 1_15_R1"
        } else if (version.contains("1_16_R1")) {
            nms = v1_16_R1()
            "&2Using 1_16_R1"
        } else if (version.contains("1_16_R2")) {
            nms = v1_16_R2()
            "&2Using 1_16_R2"
        } else if (version.contains("1_16_R3")) {
            nms = v1_16_R3()
            "&2Using 1_16_R3"
        } else {
            "&cUnknow version... Contact plugin developer! (https://support.example/invite)"
        }
    }
}
