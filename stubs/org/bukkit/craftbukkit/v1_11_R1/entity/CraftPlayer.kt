// Stand-in for the v1_11_R1 CraftPlayer: the shared stand-in player.
package org.bukkit.craftbukkit.v1_11_R1.entity

typealias CraftPlayer = org.bukkit.craftbukkit.entity.CraftPlayer
