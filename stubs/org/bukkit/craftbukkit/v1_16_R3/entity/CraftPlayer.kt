// Stand-in for the v1_16_R3 CraftPlayer: the shared stand-in player.
package org.bukkit.craftbukkit.v1_16_R3.entity

typealias CraftPlayer = org.bukkit.craftbukkit.entity.CraftPlayer
