/*
 * Runs one GUI on each listed server version and checks the version line, the provider class that
 * nms names, the template written to example.yml, and the packets Steve receives in order. The
 * same input opens the GUI and ticks once so slot packets go out. It then clicks the actionbar,
 * title and json buttons, retitles through OtherPlugin and prints the provider.
 */
package com.brirotro.ilya.simpleguis

import java.io.File
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class VersionsTest {
    /**
     * Order matters: the first eight, 1.8 to 1.12, use the 1_12 template, and the first ten, up to
     * v1_13_R2, open windows as "minecraft:chest 9 slots".
     */
    private val versions = listOf("v1_8_R1", "v1_8_R2", "v1_8_R3", "v1_9_R1", "v1_9_R2", "v1_10_R1", "v1_11_R1", "v1_12_R1",
        "v1_13_R1", "v1_13_R2", "v1_14_R1", "v1_15_R1", "v1_16_R1", "v1_16_R2", "v1_16_R3")

    private fun server(version: String) = StandIn("server.version" to version).apply {
        file("guis/versions.yml", """
            settings:
              economy: {type: Vault}
            gui:
              title: Versions
              drawer: ["ABC"]
              buttons:
                A: {name: a, item: {stack: apple, count: 1, durability: 0}, on-click: {left: ['[actionbar] &e"bar"']}}
                B: {name: b, item: {stack: apple, count: 1, durability: 0}, on-click: {left: ["[title] &6Big::&esmall"], right: ["[title] &6Alone"]}}
                C: {name: c, item: {stack: apple, count: 1, durability: 0}, on-click: {left: ['[json] {"text":"hi"}']}}
        """)
    }

    private val input = arrayOf("join Steve", "chat Steve /versions", "tick 1", "click Steve 0 LEFT", "click Steve 1 LEFT", "click Steve 1 RIGHT",
        "click Steve 2 LEFT", "chat Steve /other title &aNew", "console other nms")

    @Test
    fun `each version's server gets its own provider, template and packets`() {
        for ((index, version) in versions.withIndex()) {
            val server = server(version)
            val out = server.run(*input)
            // Each packet line loses its prefix and everything from " from ", and empty lines are
            // dropped.
            val sent = out.linesOf("Steve packet").lines().filter { it.isNotEmpty() }.map { it.removePrefix("[Steve packet] ").substringBefore(" from ") }

            // The version line drops the leading v, except for v1_12_R1, which is printed whole.
            assertTrue(out.contains("§eVersion detected! §2Using ${if (version == "v1_12_R1") version else version.substring(1)}\n"), "$version\n$out")
            assertTrue(out.contains("[console] nms: $version\n"), "$version\n$out")
            val template = if (index < 8) "1_12" else "1_13"
            assertEquals(javaClass.getResource("/guis/$template/example.yml")!!.readText(), File(server.folder, "guis/example.yml").readText(), version)
            // The first three packets are the slot updates sent after tick 1, compared without
            // their meta after " {".
            assertEquals((0..2).map { "PacketPlayOutSetSlot window 1 slot $it APPLE x1" }, sent.take(3).map { it.substringBefore(" {") }, version)
            // The actionbar's quotes arrive escaped in the JSON, and both title clicks end with
            // TIMES. Retitling reopens window 1 under the new title, and the window items follow
            // at sent[12].
            assertEquals(listOf(
                "PacketPlayOutChat GAME_INFO {\"text\": \"§e\\\"bar\\\"\"}",
                "PacketPlayOutTitle TITLE {\"text\": \"§6Big\"}", "PacketPlayOutTitle SUBTITLE {\"text\": \"§esmall\"}", "PacketPlayOutTitle TIMES [20, 30, 40]",
                "PacketPlayOutTitle TITLE {\"text\": \"§6Alone\"}", "PacketPlayOutTitle SUBTITLE {\"text\": \" \"}", "PacketPlayOutTitle TIMES [20, 30, 40]",
                "PacketPlayOutChat CHAT {\"text\":\"hi\"}",
                "PacketPlayOutOpenWindow window 1 ${if (index < 10) "minecraft:chest 9 slots" else "minecraft:generic_9x1"} {\"translate\":\"§aNew\"}",
            ), sent.subList(3, 12), version)
            assertTrue(sent[12].startsWith("PacketPlayOutWindowItems window 1 [APPLE x1 {name=a"), "$version: ${sent[12]}")
        }
    }

    @Test
    fun `a server of no known version gets the warning and no provider, and the plugin enables all the same`() {
        // v1_17_R1 matches no provider: nms prints null and the GUI still opens, but no packet
        // line is printed.
        val out = server("v1_17_R1").run(*input)

        assertTrue(out.contains("§eVersion detected! §cUnknow version... Contact plugin developer!"), out)
        assertTrue(out.contains("[console] nms: null\n"), out)
        assertTrue(out.contains("[Steve] (opened 'Versions', 9 slots)"), out)
        assertFalse(out.contains("packet"), out)
    }
}
