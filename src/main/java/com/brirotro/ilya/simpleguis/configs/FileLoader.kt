/*
 * Prepares the plugin's data folder and its "guis" subfolder, then writes the default files.
 * Language entries come first, followed by config, the example gui, tokens and colors.
 */
package com.brirotro.ilya.simpleguis.configs

import com.brirotro.ilya.simpleguis.SimpleGuis
import com.brirotro.ilya.simpleguis.configs.gversion.GuiVersionLoader
import java.io.File

class FileLoader() {
    fun loadFolders() {
        val guisFolder: File = File(SimpleGuis.instance?.getDataFolder(), "guis")
        // mkdir creates one level only, so the data folder is created before "guis" inside it.
        if (!SimpleGuis.instance?.dataFolder!!.exists()) {
            SimpleGuis.instance?.dataFolder!!.mkdir()
        }
        if (!guisFolder.exists()) {
            guisFolder.mkdir()
        }
    }

    fun loadFiles() {
        Locales.loadFile()
        ConfigManager().createConfigFile("config")
        GuiVersionLoader().loadExample()
        // This file lands inside the guis folder, because createConfigFile creates parent folders.
        ConfigManager().createConfigFile("guis/tokens")
        ConfigManager().createConfigFile("colors")
    }
}
