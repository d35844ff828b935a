/*
 * Checks how a GUI file becomes an inventory. It covers the title's colour codes, hex colours and
 * placeholders, and each button's item, meta and stored tags. It also covers how drawer rows map
 * onto slots. Each test opens a GUI, prints it with show and reads the slot lines through slots.
 */
package com.brirotro.ilya.simpleguis

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class DrawTest {
    private fun gui(title: String, drawer: String, buttons: String) = """
        settings:
          economy: {type: Vault}
        gui:
          title: "$title"
          drawer: $drawer
          buttons:
    """.trimIndent() + "\n" + buttons.trimIndent().prependIndent("    ")

    /**
     * Maps each slot number to the rest of its show line, e.g. "[Steve]   slot 10: X" gives 10 to
     * "X"; empty slots print no line and so have no key.
     */
    private fun slots(out: String) = out.linesOf("Steve").lines().filter { it.startsWith("[Steve]   slot ") }
        .associate { it.removePrefix("[Steve]   slot ").substringBefore(":").toInt() to it.substringAfter(": ") }

    @Test
    fun `a GUI is drawn with the title and buttons its file gives`() {
        val server = StandIn()
        server.file("guis/kit.yml", gui("@#ff8800Kit &lof %player_name%", "[\"ABCDE\"]", """
            A:
              name: "&aSword of {player}"
              lore: ["&7for %player_name%", "{player}"]
              permission: kit.sword
              messages: {permission: "&cNot yours"}
              cost: 12
              item:
                stack: diamond sword
                count: 2
                durability: 7
                meta:
                  glowing: true
                  item-flags: [hide attributes]
                  enchants: {sharp: {name: damage all, level: 3}}
              on-click:
                left: ["[msg] left"]
                right: ["[msg] right"]
                both: ["[msg] other"]
            B:
              name: Cap
              item: {stack: leather helmet, count: 1, meta: {leather-color: blue}}
            C:
              name: Owner
              item: {stack: player head, count: 1, durability: 0, meta: {head: "owner:{player}"}}
            D:
              name: Custom
              item: {stack: player head, count: 1, durability: 0, meta: {head: "custom:texture-value"}}
            E:
              name: Database
              item: {stack: player head, count: 1, durability: 0, meta: {head: "hdb:42"}}
        """))
        val out = server.run("join Steve", "chat Steve /kit", "show Steve")

        // @#ff8800 becomes the §x sequence, &l becomes §l, and %player_name% becomes the viewer's
        // name.
        assertTrue(out.contains("[Steve] (open: '§x§f§f§8§8§0§0Kit §lof Steve', 9 slots, holder IGuiDrawer)"), out)
        val slots = slots(out)
        // The button's settings ride on the item as named tags such as SGPermission, SGLeftActions
        // and SGVaultCost. The permission message is kept raw as &cNot yours. Glowing shows up as
        // DURABILITY 1 with HIDE_ENCHANTS added.
        assertEquals("DIAMOND_SWORD x2 durability 7 {name=§aSword of Steve, lore=[§7for Steve, Steve], enchants={DURABILITY=1, DAMAGE_ALL=3}, " +
            "flags=[HIDE_ENCHANTS, HIDE_ATTRIBUTES], SGPermission=kit.sword, SGPermissionMsg=&cNot yours, SGLeftActions=[[msg] left], SGRightActions=[[msg] right], " +
            "SGActions=[[msg] other], SGVaultCost=12, SGPlayer=Steve}", slots[0])
        // blue is looked up in colors.yml and gives #0000ff.
        assertTrue(slots[1]!!.startsWith("LEATHER_HELMET x1 {name=Cap, lore=[], color=#0000ff,"), slots[1])
        assertTrue(slots[2]!!.contains("SkullOwner={Name=Steve, Id=5627dd98-e6be-3c21-b8a8-e92344183641}"), slots[2])
        assertTrue(slots[3]!!.contains("Properties={textures=[{Value=texture-value}]}"), slots[3])
        // An hdb: head keeps the whole value as the owner's name.
        assertTrue(slots[4]!!.startsWith("PLAYER_HEAD x1 {name=Database, lore=[], SkullOwner={Name=hdb:42}"), slots[4])
    }

    @Test
    fun `rows lay out the slots, a seventh row is dropped, and empty, unknown and overlong rows are kept in their place`() {
        val server = StandIn()
        server.file("guis/rows.yml", gui("Rows", "[\"A\$A\", \"AXAX\", \"AAAAAAAAAA\", \"A\", \"A\", \"A\", \"A\"]", """
            A: {name: a, item: {stack: apple, count: 1, durability: 0}}
        """))
        server.file("guis/small.yml", gui("Small", "[\"A\", \"A\"]", "A: {name: a, item: {stack: apple, count: 1, durability: 0}}"))
        val out = server.run("join Steve", "chat Steve /rows", "show Steve", "chat Steve /small", "show Steve")

        // Seven rows log the too-many-rows line, yet the GUI opens at its largest size, six rows
        // of nine, 54 slots.
        assertTrue(out.contains("[console]  §4> §eLooks like you inputted more than 6 rows in"), out)
        assertTrue(out.contains("[Steve] (open: 'Rows', 54 slots, holder IGuiDrawer)"), out)
        // row 2: the first unknown symbol leaves its slot empty, its later use shows the corrupted
        // item; row 3, of ten symbols, is skipped; row 7 falls outside the 54 slots
        val rows = slots(out.substringBefore("chat Steve /small"))
        // Row one gives 0 and 2 with $ empty at 1, row two gives 9, 11 and 12, row three gives
        // nothing, and rows four to six start at 27, 36 and 45.
        assertEquals(listOf(0, 2, 9, 11, 12, 27, 36, 45), rows.keys.sorted())
        assertTrue(rows[12]!!.startsWith("BEDROCK x1 {name=§c§lCorrupted item input!"), rows[12])
        // Two rows give 2 × 9 = 18 slots.
        assertTrue(out.contains("[Steve] (open: 'Small', 18 slots, holder IGuiDrawer)"), out)
    }

    @Test
    fun `a leather colour that colors yml lacks is black, with an error line`() {
        val server = StandIn()
        server.file("guis/cap.yml", gui("Cap", "[\"B\"]", "B: {name: Cap, item: {stack: leather helmet, count: 1, durability: 0, meta: {leather-color: mauve}}}"))
        val out = server.run("join Steve", "chat Steve /cap", "show Steve")

        assertTrue(out.contains("[console] §3(§2SimpleGuis§4-§4ERROR§3)§e Looks like color with name mauve not found!"), out)
        // An unknown colour name falls back to black, #000000.
        assertTrue(slots(out)[0]!!.contains("color=#000000"), out)
    }

    @Test
    fun `hex colours are read on 1_16 only`() {
        // On v1_12_R1 the @#ff8800 prefix stays in the title as plain text.
        val server = StandIn("server.version" to "v1_12_R1")
        server.file("guis/hex.yml", gui("@#ff8800Hex", "[\"A\"]", "A: {name: a, item: {stack: apple, count: 1, durability: 0}}"))
        val out = server.run("join Steve", "chat Steve /hex")

        assertTrue(out.contains("[Steve] (opened '@#ff8800Hex', 9 slots)"), out)
    }

    @Test
    fun `the shipped templates and tokens yml open with no corrupted item`() {
        // The 1.8 head is SKULL_ITEM with durability 3 and the 1.16 one is PLAYER_HEAD, as
        // XMaterial.PLAYER_HEAD splits them.
        for ((version, head) in listOf("v1_8_R1" to "SKULL_ITEM x1 durability 3", "v1_16_R3" to "PLAYER_HEAD x1")) {
            // /ex opens the Example GUI written on enable, and /tokens opens the token shop.
            val out = StandIn("server.version" to version).run("join Steve", "chat Steve /ex", "show Steve", "chat Steve /tokens", "show Steve")

            assertTrue(out.contains("[Steve] (open: '§6§lExample', 27 slots, holder IGuiDrawer)"), out)
            assertTrue(out.contains("[Steve]   slot 10: $head {name=§aHello, Steve!"), out)
            assertTrue(out.contains("[Steve] (open: '§2§lToken shop', 9 slots, holder IGuiDrawer)"), out)
            assertFalse(out.contains("Corrupted"), out)
        }
    }
}
