/*
 * Checks what a click in an opened GUI does: which actions run for each click type, when the click
 * is cancelled, and how a missing item permission is reported. It also checks how a button's cost
 * is paid through Vault, TokenEnchant or TokenManager, and what happens when that plugin is
 * absent. Each test writes one GUI file built by gui, runs the server on scripted input and
 * searches the printed lines.
 */
package com.brirotro.ilya.simpleguis

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ClickTest {
    /**
     * Buttons are indented four spaces so they sit under buttons:, e.g. "A: {...}" becomes "    A:
     * {...}"; economy fills settings.economy.type.
     */
    private fun gui(economy: String, buttons: String) = """
        settings:
          economy: {type: $economy}
        gui:
          title: Clicks
          drawer: ["ABC"]
          buttons:
    """.trimIndent() + "\n" + buttons.trimIndent().prependIndent("    ")

    private val apple = "item: {stack: apple, count: 1, durability: 0}"

    @Test
    fun `a click in a GUI runs the item's actions and is cancelled, a click elsewhere is not`() {
        val server = StandIn()
        server.file("guis/clicks.yml", gui("Vault", "A: {name: a, $apple, on-click: {left: [\"[msg] &aclicked\"]}}"))
        val out = server.run("join Steve", "chat Steve /clicks", "click Steve 0 LEFT", "click Steve 1 LEFT", "click Steve 20 LEFT").linesOf(">", "Steve")

        // The button's action runs first and the click is cancelled after.
        assertTrue(out.contains("[>] click Steve 0 LEFT\n[Steve] §aclicked\n[Steve] (click cancelled)\n"), out)
        // Slot 1 holds no button, yet the click is still cancelled because it lands inside the
        // GUI.
        assertTrue(out.contains("[>] click Steve 1 LEFT\n[Steve] (click cancelled)\n"), out)
        // Slot 20 is past the GUI's nine slots, so the click is in the player's own inventory and
        // goes through.
        assertTrue(out.contains("[>] click Steve 20 LEFT\n[Steve] (click allowed)\n"), out)
    }

    @Test
    fun `left, right and other clicks run their own actions, and a number key runs none`() {
        val server = StandIn()
        server.file("guis/clicks.yml", gui("Vault", "A: {name: a, $apple, on-click: {left: [\"[msg] left\"], right: [\"[msg] right\"], both: [\"[msg] other\"]}}"))
        val out = server.run("join Steve", "chat Steve /clicks", "click Steve 0 LEFT", "click Steve 0 RIGHT", "click Steve 0 DOUBLE_CLICK",
            "click Steve 0 SHIFT_RIGHT", "click Steve 0 NUMBER_KEY").linesOf("Steve")

        // LEFT maps to left, RIGHT to right, and DOUBLE_CLICK and SHIFT_RIGHT both fall to both,
        // while NUMBER_KEY runs nothing; that gives four messages. Lines in parentheses are the
        // server's click notes, not messages.
        assertEquals(listOf("left", "right", "other", "other"), out.lines().filter { it.startsWith("[Steve] ") && !it.startsWith("[Steve] (") }.map { it.removePrefix("[Steve] ") })
    }

    @Test
    fun `an item permission the player lacks sends its message, or the default one when empty, and runs nothing`() {
        val server = StandIn()
        server.file("guis/clicks.yml", gui("Vault", """
            A: {name: a, permission: a.use, messages: {permission: "&cnot for you"}, $apple, on-click: {left: ["[msg] a ran"]}}
            B: {name: b, permission: b.use, messages: {permission: ""}, $apple, on-click: {left: ["[msg] b ran"]}}
        """))
        // A and B are clicked before any permission is granted, then a.use is granted and A is
        // clicked again.
        val out = server.run("join Steve", "chat Steve /clicks", "click Steve 0 LEFT", "click Steve 1 LEFT", "perm Steve a.use", "click Steve 0 LEFT")

        assertTrue(out.contains("[Steve] §cnot for you"), out)
        // B's empty permission message falls back to the language file's default line.
        assertTrue(out.contains("[Steve] §6§lSG §9§l»§e You doesn't have enough permissions to click on this item!"), out)
        // Splitting on "a ran" gives one more piece than it has occurrences, so 1 means only the
        // click after perm a.use ran.
        assertEquals(1, out.split("a ran").size - 1, out)
        assertFalse(out.contains("b ran"), out)
    }

    /**
     * Two buttons costing 5, the second with its own not-enough message; with 7 to spend the first
     * click pays and the second finds 2 left.
     */
    private fun pays(economy: String, need: String, have: String, left: String, messages: List<String>) {
        val server = StandIn()
        server.file("guis/clicks.yml", gui(economy, """
            A: {name: a, cost: 5, $apple, on-click: {left: ["[msg] a ran"]}}
            B: {name: b, cost: 5, messages: {money: "&cneed {need}, have {have}"}, $apple, on-click: {left: ["[msg] b ran"]}}
        """))
        // At balance 0 both buttons refuse; with 7, A pays 5 and leaves 2, then B and a second A
        // both find 2 against 5.
        val out = server.run("join Steve", "chat Steve /clicks", "click Steve 0 LEFT", "click Steve 1 LEFT",
            "balance Steve $economy 7", "click Steve 0 LEFT", "click Steve 1 LEFT", "click Steve 0 LEFT").linesOf("Steve")

        val said = out.lines().filter { it.startsWith("[Steve] ") && !it.startsWith("[Steve] (") }.map { it.removePrefix("[Steve] ") }
        // messages[0] is the default not-enough line with {have} still to fill; B's own message
        // replaces it for B's clicks.
        assertEquals(listOf(messages[0].replace("{have}", have), "§cneed $need, have $have", "a ran", "§cneed $need, have $left", messages[0].replace("{have}", left)), said)

        // A second server started with server.plugins empty has no economy plugin, so a costed
        // click gets the not-installed line and runs nothing.
        val missing = StandIn("server.plugins" to "").apply { file("guis/clicks.yml", gui(economy, "A: {name: a, cost: 5, $apple, on-click: {left: [\"[msg] a ran\"]}}")) }
            .run("join Steve", "chat Steve /clicks", "click Steve 0 LEFT")
        assertTrue(missing.contains("[Steve] ${messages[1]}"), missing)
        assertFalse(missing.contains("a ran"), missing)
    }

    @Test
    fun `a Vault cost is withdrawn when the balance is enough, else the money message, or not-installed`() = pays("Vault", "5", "0.0", "2.0", listOf(
        "§6§lSG §9§l»§e You doesn't have enough money! You need: §35§e, you have: §5{have}",
        "§6§lSG §9§l»§e Looks like on server not installed vault, please contact administrators!"))

    @Test
    fun `a TokenEnchant cost is withdrawn when the tokens are enough, else the tokens message, or not-installed`() = pays("TokenEnchant", "5.0", "0.0", "2.0", listOf(
        "§6§lSG §9§l»§e You doesn't have enough tokens! You need: §25.0§e, you have: §a{have}",
        "§6§lSG §9§l»§e Looks like on server not installed token enchant, please contact administrators!"))

    @Test
    fun `a TokenManager cost is withdrawn when the tokens are enough, else the tokens message, or not-installed`() = pays("TokenManager", "5", "0", "2", listOf(
        "§6§lSG §9§l»§e You doesn't have enough tokens! You need: §25§e, you have: §a{have}",
        "§6§lSG §9§l»§e Looks like on server not installed token manager, please contact administrators!"))

    @Test
    fun `an unknown economy type is logged and runs nothing`() {
        val server = StandIn()
        server.file("guis/clicks.yml", gui("Gold", "A: {name: a, $apple, on-click: {left: [\"[msg] a ran\"]}}"))
        val out = server.run("join Steve", "chat Steve /clicks", "click Steve 0 LEFT")

        // A type other than the three is logged with the GUI file's name, and the click stops
        // before its actions.
        assertTrue(out.contains("[console] §3(§2SimpleGuis§4-§4ERROR§3)§e Unknown economy type Gold! (Gui: clicks)"), out)
        assertFalse(out.contains("a ran"), out)
    }
}
