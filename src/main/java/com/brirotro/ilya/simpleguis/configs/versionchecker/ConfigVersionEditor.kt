/*
 * Base for migrating one named YAML config: a subclass builds the updated YAML in updateFile,
 * update saves it to <name>.yml in the data folder, and a null result saves nothing; getVersion
 * reads the integer version key.
 */
package com.brirotro.ilya.simpleguis.configs.versionchecker

import com.brirotro.ilya.simpleguis.SimpleGuis
import com.brirotro.ilya.simpleguis.configs.ConfigManager
import java.io.File
import org.bukkit.configuration.file.YamlConfiguration

abstract class ConfigVersionEditor(private val name: String) {

    fun getVersion(): Int {
        val file: YamlConfiguration = ConfigManager().getFile(name)!!
        return file.getInt("version")
    }

    fun getFile(): File {
        return File(SimpleGuis.instance?.dataFolder, "$name.yml")
    }

    val yamlFile: YamlConfiguration?
        get() = ConfigManager().getFile(name)

    fun update() {
        updateFile()?.save(getFile())
    }

    abstract fun updateFile(): YamlConfiguration?
}
