/*
 * Declares WorldGuardHook, a class with no members or behaviour.
 */
package com.brirotro.ilya.simpleguis.hooks.externalhooks

class WorldGuardHook
