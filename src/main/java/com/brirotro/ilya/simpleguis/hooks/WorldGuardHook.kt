/*
 * Declares a class with no members, so instances carry no state or behavior.
 */
package com.brirotro.ilya.simpleguis.hooks

class WorldGuardHook {
}
