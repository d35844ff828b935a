/*
 * Clicks a button that uses OtherPlugin's shout action, then makes each Messanger call through
 * OtherPlugin's command and checks who receives each line. A second test reads isEconomy with and
 * without Vault among the server's plugins.
 */
package com.brirotro.ilya.simpleguis

import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * The calls another plugin makes, through OtherPlugin, which the stand-in server loads beside
 * SimpleGuis.
 */
class OtherPluginsTest {
    @Test
    fun `an action another plugin registers runs from a button, and Messanger sends, broadcasts and broadcasts to holders`() {
        val server = StandIn()
        server.file("guis/shouts.yml", """
            settings:
              economy: {type: Vault}
            gui:
              title: Shouts
              drawer: ["A"]
              buttons:
                A: {name: a, item: {stack: apple, count: 1, durability: 0}, on-click: {left: ["[shout] hello"]}}
        """)
        // Steve's UUID on this server, so sending to it reaches Steve.
        val steve = "5627dd98-e6be-3c21-b8a8-e92344183641"
        // Alex alone holds news, so the perm broadcast is expected for Alex and the console but
        // not Steve.
        val out = server.run("join Steve", "join Alex", "perm Alex news", "chat Steve /shouts", "click Steve 0 LEFT",
            "chat Steve /other send", "console other uuid $steve", "console other uuid 00000000-0000-0000-0000-000000000001",
            "console other broadcast", "console other perm news").linesOf(">", "Steve", "Alex", "console")

        for (effect in listOf(
            "[Steve] hello, said Steve\n[Alex] hello, said Steve\n[console] hello, said Steve\n",
            "[>] chat Steve /other send\n[Steve] §ato you\n",
            "[>] console other uuid $steve\n[Steve] §ato $steve\n",
            "[>] console other uuid 00000000-0000-0000-0000-000000000001\n[console] §ato 00000000-0000-0000-0000-000000000001\n",
            "[>] console other broadcast\n[Steve] §ato all\n[Alex] §ato all\n[console] §ato all\n",
            "[>] console other perm news\n[Alex] §ato holders\n[console] §ato holders\n",
        )) {
            assertTrue(out.contains(effect), "$effect\n---\n$out")
        }
    }

    @Test
    fun `SimpleGuis isEconomy follows Vault's registration`() {
        assertTrue(StandIn().run("console other economy").contains("[console] economy: true"))
        // With only PlaceholderAPI installed, isEconomy reports false.
        assertTrue(StandIn("server.plugins" to "PlaceholderAPI").run("console other economy").contains("[console] economy: false"))
    }
}
