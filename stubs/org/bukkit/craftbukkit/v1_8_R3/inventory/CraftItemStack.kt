// Stand-in for the v1_8_R3 CraftItemStack: the shared stand-in.
package org.bukkit.craftbukkit.v1_8_R3.inventory

typealias CraftItemStack = org.bukkit.craftbukkit.inventory.CraftItemStack
