/*
 * Declares an empty class with no members and no behavior.
 */
package com.brirotro.ilya.simpleguis.configs.versionchecker.configs

class SettingsConfig
