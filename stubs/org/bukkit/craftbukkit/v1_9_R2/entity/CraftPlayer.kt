// Stand-in for the v1_9_R2 CraftPlayer: the shared stand-in player.
package org.bukkit.craftbukkit.v1_9_R2.entity

typealias CraftPlayer = org.bukkit.craftbukkit.entity.CraftPlayer
