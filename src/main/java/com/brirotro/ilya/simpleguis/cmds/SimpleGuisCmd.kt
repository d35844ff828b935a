/*
 * Runs the plugin's command for players who hold "simpleguis.*". With no arguments it lists the
 * files in the data folder's "guis" directory between a header and a footer. With an argument it
 * opens the gui of that name through GConfigLoader. Tab completion offers the same file names with
 * ".yml" removed. Text comes from Locales and is sent by Messanger, and a sender that is not a
 * player only causes a logged error.
 */
package com.brirotro.ilya.simpleguis.cmds

import com.brirotro.ilya.simpleguis.SimpleGuis
import com.brirotro.ilya.simpleguis.configs.Locales
import com.brirotro.ilya.simpleguis.guiloader.GConfigLoader
import com.brirotro.ilya.simpleguis.guiloader.GuiConfigProvider
import com.brirotro.ilya.simpleguis.helpers.text.Messanger
import com.brirotro.ilya.simpleguis.other.PrivateLogger
import java.io.File
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.command.TabCompleter
import org.bukkit.entity.Player

class SimpleGuisCmd : CommandExecutor, TabCompleter {
    override fun onCommand(
        sender: CommandSender?,
        cmd: Command?,
        label: String?,
        args: Array<out String>?
    ): Boolean {
        if (sender is Player) {
            if (sender.hasPermission("simpleguis.*")) {
                val guis = File(SimpleGuis.instance?.dataFolder, "guis")

                // An empty argument array means list mode, and any argument switches to opening a
                // gui.
                if (args != null && args.size == 0) {
                    Messanger().createMessage(Locales.MESSAGES__COMMAND__HEADER.toText()).send(sender)
                    val files = guis.listFiles()
                    // An empty guis folder prints the prefixed "empty" message, which still sits
                    // between the header and the footer.
                    if (files.size == 0) {
                        Messanger().createMessage(Locales.MESSAGES__COMMAND__GUI_LIST__EMPTY.withPrefix())
                            .send(sender)
                    } else {
                        for (file in files) {
                            Messanger()
                                .createMessage(
                                    Locales.MESSAGES__COMMAND__GUI_LIST__TEXT.toText()
                                        ?.replace("{name}", file.name)
                                ).send(sender)
                        }
                    }
                    Messanger().createMessage(Locales.MESSAGES__COMMAND__FOOTER.toText()).send(sender)
                } else {
                    // The name must first pass GuiConfigProvider. Only then is the folder scanned
                    // for a file whose name, minus ".yml", equals the argument, so "shop.yml"
                    // matches "shop".
                    val provider = GuiConfigProvider(args!![0])
                    if (provider.isValidName) {
                        for (file in guis.listFiles()) {
                            val name = file.name.replace(".yml", "")
                            if (args[0] == name) {
                                // Each matching file opens a gui for the sending player.
                                GConfigLoader(name, sender).openGui()
                            }
                        }
                    } else {
                        // A rejected name is echoed back by replacing {req} in the not-found
                        // message with the typed argument.
                        Messanger().createMessage(Locales.MESSAGES__COMMAND__GUI_LIST__NOT_FOUND.withPrefix()
                            ?.replace("{req}", args[0])).send(sender)
                    }
                }
            } else {
                Messanger().createMessage(Locales.MESSAGES__NO_PERMS__GLOBAL.withPrefix()).send(sender)
            }
        } else {
            PrivateLogger().printLog(PrivateLogger.InfoType.ERROR, "This command can be executed only from game!")
        }

        // Every branch answers the sender itself, so Bukkit sends no usage message.
        return true
    }

    override fun onTabComplete(
        sender: CommandSender?,
        cmd: Command?,
        label: String?,
        args: Array<out String>?
    ): MutableList<String> {
        val guis = arrayListOf<String>()
        val folder = File(SimpleGuis.instance?.dataFolder, "guis")

        // The list is rebuilt from the folder on every call and does not depend on what has been
        // typed so far.
        for (file in folder.listFiles()) {
            guis.add(file.name.replace(".yml", ""))
        }

        return guis
    }
}
