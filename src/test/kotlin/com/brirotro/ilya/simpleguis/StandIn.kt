package com.brirotro.ilya.simpleguis

import java.io.File
import java.nio.file.Files

/**
 * Runs the stand-in server as the README's start does, in a JVM of its own, with the given
 * settings, and feeds it input lines.
 */
class StandIn(vararg settings: Pair<String, String>) {
    /**
     * Each instance gets a fresh directory, so no two runs share files.
     */
    val dir: File = Files.createTempDirectory("server").toFile()
    /**
     * Map plus keeps the later pair, so a caller's own "server.dir" replaces this one.
     */
    private val settings = mapOf("server.dir" to dir.path) + settings

    val folder: File get() = File(dir, "plugins/SimpleGuis")

    /**
     * Runs the server on these lines and returns all it printed.
     */
    fun run(vararg lines: String): String = start().run {
        send(*lines)
        end()
    }

    fun start(): Session {
        // The server runs on the test's own class path, with each setting passed as a system
        // property.
        val command = listOf(File(System.getProperty("java.home"), "bin/java").path, "-cp", System.getProperty("java.class.path")) +
            settings.map { "-D${it.key}=${it.value}" } + "org.bukkit.craftbukkit.Main"
        // Only stdout is read. Inheriting stderr keeps its pipe from filling and stalling the
        // server.
        return Session(ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start())
    }

    /**
     * Writes a file into the plugin's data folder before the run, as a server owner would.
     */
    fun file(path: String, yaml: String) {
        // trimIndent turns the test's indented raw strings into valid YAML, and mkdirs creates
        // "guis" if needed.
        File(folder, path).apply { parentFile.mkdirs() }.writeText(yaml.trimIndent())
    }

    class Session(private val process: Process) {
        private val reader = process.inputStream.bufferedReader()
        private val writer = process.outputStream.bufferedWriter()
        private val out = StringBuilder()

        fun send(vararg lines: String) {
            lines.forEach { writer.write(it + "\n") }
            // Without the flush, the lines could wait in the buffer and not reach the server.
            writer.flush()
        }

        /**
         * Reads until a line holds the text, and returns what was read meanwhile.
         */
        fun await(text: String): String {
            // Only the text read during this call is returned, though out keeps all of it.
            val from = out.length
            while (true) {
                // readLine gives null once the server's output has ended.
                val line = reader.readLine() ?: throw AssertionError("the server ended before printing $text:\n$out")
                out.append(line).append('\n')
                if (line.contains(text)) return out.substring(from)
            }
        }

        fun end(): String {
            // Closing the input is the only stop signal sent. readText then blocks until the
            // output ends.
            writer.close()
            out.append(reader.readText())
            // The wait comes after reading everything, so a full output pipe cannot stall the
            // process.
            process.waitFor()
            return out.toString()
        }
    }
}

/**
 * The printed lines of these senders only ("Steve", ">", "server", ...), without the offline update
 * check's async log line, which may fall between them.
 */
fun String.linesOf(vararg who: String): String = lines()
    .filter { line -> who.any { line.startsWith("[$it]") } && !line.contains("generated an exception while executing task") }
    .joinToString("\n", postfix = "\n")
