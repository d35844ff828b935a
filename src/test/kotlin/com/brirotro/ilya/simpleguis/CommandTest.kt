/*
 * Exercises /simpleguis and the per-GUI commands. It covers listing the guis folder, the answers
 * for an empty folder, a player without permission and the console, opening by name, tab
 * completion, and opening by file name or by an entry of settings.aliases. The plugin writes
 * example.yml and tokens.yml on enable beside the test's shop.yml, so three names are expected.
 */
package com.brirotro.ilya.simpleguis

import java.io.File
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CommandTest {
    private val shop = """
        settings:
          aliases: [store, market]
          economy: {type: Vault}
        gui:
          title: Shop
          drawer: ["A"]
          buttons:
            A: {name: Apple, item: {stack: apple, count: 1, durability: 0}}
    """

    @Test
    fun `simpleguis lists the files in guis between header and footer`() {
        val server = StandIn().apply { file("guis/shop.yml", shop) }
        val out = server.run("join Steve", "perm Steve simpleguis.*", "chat Steve /simpleguis")

        assertTrue(out.contains("[Steve] §3§m-----------§4< §6§lSimpleGuis §4-§2 List §4>§3§m-----------§e\n §3#§e Available guis:\n"), out)
        // the header's own second line is not a [Steve] line
        val lines = out.linesOf("Steve").lines()
        // The folder listing order is not fixed, so the entries are sorted; index 0 is the header
        // and index 4 the footer.
        assertEquals(listOf("[Steve]   §4> §2example.yml", "[Steve]   §4> §2shop.yml", "[Steve]   §4> §2tokens.yml"), lines.subList(1, 4).sorted())
        assertEquals("[Steve] §3§m-----------§4< §6§lSimpleGuis §4-§2 List §4>§3§m-----------§e", lines[4])
    }

    @Test
    fun `an empty guis folder, a player without the permission and the console each get their own answer`() {
        val server = StandIn()
        // The run is split so the guis folder can be emptied after enable wrote it but before the
        // command is typed; waiting for Alex's join ensures enable has finished.
        val session = server.start()
        session.send("join Steve", "join Alex", "perm Steve simpleguis.*")
        session.await("Alex joined the game")
        File(server.folder, "guis").listFiles()!!.forEach { it.deleteRecursively() }
        session.send("chat Steve /simpleguis", "chat Alex /simpleguis", "console simpleguis")
        val out = session.end()

        assertTrue(out.contains("[Steve] §6§lSG §9§l»§e There is no any guis!"), out)
        assertTrue(out.contains("[Alex] §6§lSG §9§l»§e You doesn't have enough permission to do this!"), out)
        assertFalse(out.contains("[Alex]   §4>"), out)
        assertTrue(out.contains("[console] §3(§2SimpleGuis§4-§4ERROR§3)§e This command can be executed only from game!"), out)
        // The console is refused before any list header is sent.
        assertFalse(out.contains("[console] §3§m---"), out)
    }

    @Test
    fun `simpleguis with a name opens that GUI, or says no file has that name`() {
        val server = StandIn().apply { file("guis/shop.yml", shop) }
        // op gives Steve the permission, and show prints the open inventory with its holder class.
        val out = server.run("join Steve", "op Steve", "chat Steve /simpleguis shop", "show Steve", "chat Steve /simpleguis nothing")

        assertTrue(out.contains("[Steve] (open: 'Shop', 9 slots, holder IGuiDrawer)"), out)
        assertTrue(out.contains("[Steve] §6§lSG §9§l»§e Gui wit name §3nothing§e, not found!"), out)
    }

    @Test
    fun `tab completion of simpleguis offers the GUI names`() {
        val server = StandIn().apply { file("guis/shop.yml", shop) }
        val out = server.run("join Steve", "tab Steve /simpleguis s")

        // The tab line prints a bracketed, comma-separated list; all three names are expected for
        // the argument s.
        val names = out.lines().single { it.startsWith("[Steve] (tab) ") }.removePrefix("[Steve] (tab) ").removeSurrounding("[", "]").split(", ")
        assertEquals(listOf("example", "shop", "tokens"), names.sorted())
    }

    @Test
    fun `the GUI's name and each alias open it, and the typed command goes no further`() {
        val server = StandIn().apply { file("guis/shop.yml", shop) }
        // Each GUI is closed before the next command, so every match produces a fresh open line.
        val out = server.run("join Steve", "chat Steve /store", "close Steve", "chat Steve /market", "close Steve", "chat Steve /shop", "chat Steve /store now")
            .linesOf(">", "Steve", "server")

        assertTrue(out.contains("[>] chat Steve /store\n[Steve] (opened 'Shop', 9 slots)\n"), out)
        assertTrue(out.contains("[>] chat Steve /market\n[Steve] (opened 'Shop', 9 slots)\n"), out)
        assertTrue(out.contains("[>] chat Steve /shop\n[Steve] (opened 'Shop', 9 slots)\n"), out)
        // A matched command must not reach the server's dispatcher, so no issued-server-command
        // line appears for it.
        assertFalse(out.contains("issued server command: /store\n"), out)
        assertFalse(out.contains("issued server command: /market"), out)
        // arguments stop a match, so that command is dispatched as typed
        assertTrue(out.contains("[server] Steve issued server command: /store now\n[Steve] Unknown command."), out)
    }
}
