/*
 * Makes sure guis/example.yml exists in the plugin data folder. When it is missing, ConfigManager
 * creates guis/<version>/example.yml, which is copied to guis/example.yml, and then the whole
 * guis/<version> folder is deleted. checkVersion picks the folder: "1_12" when nmsVersion contains
 * any of 1_8 through 1_12, otherwise "1_13".
 */
package com.brirotro.ilya.simpleguis.configs.gversion

import com.brirotro.ilya.simpleguis.SimpleGuis
import com.brirotro.ilya.simpleguis.configs.ConfigManager
import java.io.File
import org.apache.commons.io.FileUtils

class GuiVersionLoader {

    fun loadExample() {
        if (!File(SimpleGuis.instance?.dataFolder, "guis/example.yml").exists()) {
            ConfigManager().createConfigFile("guis/${checkVersion()}/example")
            println(File(SimpleGuis.instance?.dataFolder, "guis/${checkVersion()}/example.yml").toString())
            FileUtils.copyFile(
                File(SimpleGuis.instance?.dataFolder, "guis/${checkVersion()}/example.yml"),
                File(SimpleGuis.instance?.dataFolder, "guis/example.yml")
            )
            // Removes the version folder and everything in it, leaving only guis/example.yml.
            FileUtils.deleteDirectory(File(SimpleGuis.instance?.dataFolder, "guis/${checkVersion()}"))
        }
    }
    private fun checkVersion(): String {
        val isOldMinecraft = SimpleGuis.nmsVersion.contains("1_8")
                || SimpleGuis.nmsVersion.contains("1_9")
                || SimpleGuis.nmsVersion.contains("1_10")
                || SimpleGuis.nmsVersion.contains("1_11")
                || SimpleGuis.nmsVersion.contains("1_12")

        return if (isOldMinecraft) "1_12" else "1_13"
    }
}
