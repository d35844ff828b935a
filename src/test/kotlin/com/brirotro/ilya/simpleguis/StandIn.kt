package com.brirotro.ilya.simpleguis

import java.io.File
import java.nio.file.Files

/**
 * Runs the stand-in server as the README's start does, in a JVM of its own, with the given
 * settings and input lines, and returns what it printed.
 */
class StandIn(vararg settings: Pair<String, String>) {
    val dir: File = Files.createTempDirectory("server").toFile()
    private val settings = mapOf("server.dir" to dir.path) + settings

    val guis: File get() = File(dir, "plugins/SimpleGuis/guis")

    fun run(vararg lines: String): String {
        val command = listOf(File(System.getProperty("java.home"), "bin/java").path, "-cp", System.getProperty("java.class.path")) +
            settings.map { "-D${it.key}=${it.value}" } + "org.bukkit.craftbukkit.Main"
        val process = ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start()
        process.outputStream.bufferedWriter().use { it.write(lines.joinToString("\n", postfix = "\n")) }
        val out = process.inputStream.bufferedReader().readText()
        process.waitFor()
        return out
    }

    /**
     * Writes a GUI file into guis/ before the run, as a server owner would.
     */
    fun gui(name: String, yaml: String) {
        guis.mkdirs()
        File(guis, "$name.yml").writeText(yaml.trimIndent())
    }
}
