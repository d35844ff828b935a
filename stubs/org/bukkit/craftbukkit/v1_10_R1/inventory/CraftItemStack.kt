// Stand-in for the v1_10_R1 CraftItemStack: the shared stand-in.
package org.bukkit.craftbukkit.v1_10_R1.inventory

typealias CraftItemStack = org.bukkit.craftbukkit.inventory.CraftItemStack
