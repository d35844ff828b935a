/*
 * Drives one GUI whose eleven buttons each carry a different action tag through a single run, then
 * checks that each action's visible effect shows up in the filtered output. The drawer's rows are
 * nine slots wide, so "ABCDEFGHI" fills slots 0 to 8 and "JKL" fills 9 to 11. Each click number
 * therefore picks a letter in order, with A at 0 and K at 10.
 */
package com.brirotro.ilya.simpleguis

import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ActionsTest {
    @Test
    fun `each of the eleven actions has its effect`() {
        val server = StandIn()
        val apple = "item: {stack: apple, count: 1, durability: 0}"
        server.file("guis/actions.yml", """
            settings:
              economy: {type: Vault}
            gui:
              title: Actions
              drawer: ["ABCDEFGHI", "JKL"]
              buttons:
                A: {name: a, $apple, on-click: {left: ["[msg] &ahi"]}}
                B: {name: b, $apple, on-click: {left: ["[connect] hub"]}}
                C: {name: c, $apple, on-click: {left: ["[ccommand] say hello {player}"]}}
                D: {name: d, $apple, on-click: {left: ["[pcommand] say from {player}"]}}
                E: {name: e, $apple, on-click: {left: ["[actionbar] &ebar"]}}
                F: {name: f, $apple, on-click: {left: ["[title] &6Big::&esmall"], right: ["[title] &6Alone"]}}
                G: {name: g, $apple, on-click: {left: ['[json] {"text":"hi"}']}}
                H: {name: h, $apple, on-click: {left: ["[broadcast] &cto all"]}}
                I: {name: i, $apple, on-click: {left: ['[json-broadcast] {"text":"to all"}']}}
                J: {name: j, $apple, on-click: {left: ["[close] now"]}}
                K: {name: k, $apple, on-click: {left: ["[open] tokens"]}}
        """)
        // The clicks on 0 to 8 hit A to I, and the right click on 5 is F's second title. J's close
        // at 9 comes before a second /actions, so K's click at 10 lands on a freshly opened GUI.
        // linesOf keeps the player, console, server, packet and BungeeCord lines, so each effect's
        // source is visible.
        val out = server.run("join Steve", "join Alex", "chat Steve /actions", *(0..8).map { "click Steve $it LEFT" }.toTypedArray(),
            "click Steve 5 RIGHT", "click Steve 9 LEFT", "chat Steve /actions", "click Steve 10 LEFT").linesOf(">", "Steve", "Alex", "console", "server", "Steve packet", "Alex packet", "BungeeCord <- Steve")

        // {player} becomes the clicker's name. A title split by :: sends TITLE, SUBTITLE and TIMES
        // [20, 30, 40], while a title without :: gets a single-space subtitle. [open] closes the
        // two-row, 18-slot GUI before opening the tokens one.
        for (effect in listOf(
            "[Steve] §ahi",
            "[BungeeCord <- Steve] Connect hub",
            "[server] CONSOLE issued server command: /say hello Steve",
            "[server] Steve issued server command: /say from Steve",
            "[Steve packet] PacketPlayOutChat GAME_INFO {\"text\": \"§ebar\"}",
            "[Steve packet] PacketPlayOutTitle TITLE {\"text\": \"§6Big\"}\n[Steve packet] PacketPlayOutTitle SUBTITLE {\"text\": \"§esmall\"}\n[Steve packet] PacketPlayOutTitle TIMES [20, 30, 40]\n",
            "[Steve packet] PacketPlayOutTitle TITLE {\"text\": \"§6Alone\"}\n[Steve packet] PacketPlayOutTitle SUBTITLE {\"text\": \" \"}\n",
            "[Steve packet] PacketPlayOutChat CHAT {\"text\":\"hi\"}",
            "[Steve] §cto all\n[Alex] §cto all\n[console] §cto all\n",
            "[Steve packet] PacketPlayOutChat CHAT {\"text\":\"to all\"}",
            "[Alex packet] PacketPlayOutChat CHAT {\"text\":\"to all\"}",
            "[>] click Steve 9 LEFT\n[Steve] (closed 'Actions', 18 slots)\n",
            "[>] click Steve 10 LEFT\n[Steve] (closed 'Actions', 18 slots)\n[Steve] (opened '§2§lToken shop', 9 slots)\n",
        )) {
            // contains is used, not equality, because the output also holds join, open and
            // click-note lines; the failure message shows the missing effect above everything
            // printed.
            assertTrue(out.contains(effect), "$effect\n---\n$out")
        }
    }
}
