// Stand-in for the v1_16_R2 CraftItemStack: the shared stand-in.
package org.bukkit.craftbukkit.v1_16_R2.inventory

typealias CraftItemStack = org.bukkit.craftbukkit.inventory.CraftItemStack
