/*
 * Checks what enabling the plugin leaves behind: the version and hook lines in the log, the files
 * written to its data folder, and working commands, listeners, actions and the BungeeCord channel.
 * With default settings every hooked plugin is present, while server.plugins limits them to the
 * ones listed.
 */
package com.brirotro.ilya.simpleguis

import java.io.File
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class EnableTest {
    @Test
    fun `enable prints the banner, writes the files and registers the command, listeners, channel and actions`() {
        val server = StandIn()
        // tick 1 lets the open listener's updater send slot packets; slot 10 of the example runs a
        // msg action and slot 14 a connect.
        val out = server.run("join Steve", "op Steve", "chat Steve /simpleguis", "chat Steve /ex", "tick 1", "click Steve 10 LEFT", "click Steve 14 LEFT")

        assertTrue(out.contains("Version detected! §2Using 1_16_R3"), out)
        for (hook in listOf("Vault", "PlaceholderAPI", "TokenEnchant", "TokenManager", "HeadDatabase")) {
            assertTrue(out.contains("Plugin successfully hooked into §3$hook§e!"), hook)
        }
        val folder = File(server.dir, "plugins/SimpleGuis")
        for (file in listOf("language.yml", "config.yml", "colors.yml", "guis/example.yml", "guis/tokens.yml")) {
            assertTrue(File(folder, file).isFile, file)
        }
        // Only the chosen template is copied to guis/example.yml; the template folder itself is
        // not.
        assertFalse(File(folder, "guis/1_13").exists())
        assertTrue(File(folder, "language.yml").readText().contains("prefix: '&6&lSG"))
        // the command, the command listener, the open listener's updater, the click listener,
        // the msg action and the BungeeCord channel
        assertTrue(out.contains("[Steve]   §4> §2example.yml"), out)
        assertTrue(out.contains("[Steve] (opened '§6§lExample', 27 slots)"), out)
        assertTrue(out.contains("[Steve packet] PacketPlayOutSetSlot window 1 slot 10 PLAYER_HEAD"), out)
        assertTrue(out.contains("[Steve] §aHello there!"), out)
        assertTrue(out.contains("[BungeeCord <- Steve] Connect lobby"), out)
    }

    @Test
    fun `a hooked plugin that is missing is named as one to install`() {
        // With no input lines the server only enables and stops.
        val out = StandIn("server.plugins" to "Vault").run()

        assertTrue(out.contains("Plugin successfully hooked into §3Vault§e!"), out)
        for (hook in listOf("PlaceholderAPI", "TokenEnchant", "TokenManager", "HeadDatabase")) {
            assertTrue(out.contains("If you want have more features, install §3$hook§e!"), hook)
        }
    }
}
