// Stand-in for the v1_12_R1 server: the shared stand-in server, in the package the plugin reads the
// version from.
package org.bukkit.craftbukkit.v1_12_R1

class CraftServer : org.bukkit.craftbukkit.CraftServer("1.12.2")
