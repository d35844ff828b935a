/*
 * Resolves YAML files by name, without the extension, inside the plugin's data folder. getFile
 * loads an existing file, or logs an error and returns null. createConfigFile copies the bundled
 * resource of the same name when the file is absent.
 */
package com.brirotro.ilya.simpleguis.configs

import com.brirotro.ilya.simpleguis.SimpleGuis
import com.brirotro.ilya.simpleguis.other.PrivateLogger
import java.io.File
import org.bukkit.configuration.file.YamlConfiguration

class ConfigManager() {
    fun getFile(input: String): YamlConfiguration? {
        // The name may hold a subpath, so "guis/tokens" resolves to "guis/tokens.yml".
        val inputFile = File(SimpleGuis.instance?.dataFolder, "$input.yml")
        if (!inputFile.exists()) {
            PrivateLogger().printLog(PrivateLogger.InfoType.ERROR, arrayOf("File with name $input.yml not found in folder!", "Quick solution: Delete folder and give files to regenerate."))
            return null
        }

        return YamlConfiguration.loadConfiguration(inputFile)
    }

    fun createConfigFile(fileName: String) {
        val file = File(SimpleGuis.instance?.dataFolder, "$fileName.yml")

        if (!file.exists()) {
            file.parentFile.mkdirs()
            // The false flag keeps saveResource from overwriting a file that already exists.
            SimpleGuis.instance?.saveResource("$fileName.yml", false)
        }

        YamlConfiguration().load(file)
    }
}
