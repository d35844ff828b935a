/*
 * The update.version setting is the version the update service answers. With 1.0 the log must give
 * the latest-version line, with 1.1 the old-version line, and never the other one.
 */
package com.brirotro.ilya.simpleguis

import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class UpdateCheckTest {
    @Test
    fun `the update check logs the latest or the old version line by the newest version the service answers`() {
        val latest = StandIn("update.version" to "1.0").run()
        assertTrue(latest.contains("You use latest version of the plugin!"), latest)
        assertFalse(latest.contains("old version"), latest)

        val old = StandIn("update.version" to "1.1").run()
        assertTrue(old.contains("Looks like you use old version of the plugin"), old)
        assertFalse(old.contains("latest version"), old)
    }
}
