// Stand-in for the v1_16_R3 server: the shared stand-in server, in the package the plugin reads the
// version from.
package org.bukkit.craftbukkit.v1_16_R3

class CraftServer : org.bukkit.craftbukkit.CraftServer("1.16.5")
