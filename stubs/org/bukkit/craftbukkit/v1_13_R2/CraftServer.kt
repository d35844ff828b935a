// Stand-in for the v1_13_R2 server: the shared stand-in server, in the package the plugin reads the
// version from.
package org.bukkit.craftbukkit.v1_13_R2

class CraftServer : org.bukkit.craftbukkit.CraftServer("1.13.2")
