// Stand-in for the v1_8_R2 CraftItemStack: the shared stand-in.
package org.bukkit.craftbukkit.v1_8_R2.inventory

typealias CraftItemStack = org.bukkit.craftbukkit.inventory.CraftItemStack
