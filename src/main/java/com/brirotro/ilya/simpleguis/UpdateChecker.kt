/*
 * Fetches the latest published version string on a Bukkit async thread and passes it to a
 * callback; SimpleGuis.instance must already be set.
 */
package com.brirotro.ilya.simpleguis

import java.net.URL
import java.util.Scanner
import java.util.function.Consumer

import org.bukkit.Bukkit

class UpdateChecker {
    fun getVersion(consumer: Consumer<String>) {
        Bukkit.getScheduler().runTaskAsynchronously(
            SimpleGuis.instance,
            Runnable {
                // Only the first token reaches the consumer, still on the async thread; if the
                // request fails or the body is empty, the consumer is never called.
                URL("https://api.spigotmc.org/legacy/update.php?resource=85496").openStream().use { inputStream ->
                    Scanner(inputStream)
                        .use { scanner ->
                            if (scanner.hasNext()) {
                                consumer.accept(scanner.next())
                            }
                        }
                }
            }
        )
    }
}
