/*
 * Splits "key:value" strings; for "a:b:c", the key is "a" and the value is "b".
 */
package com.brirotro.ilya.simpleguis.helpers

class StringHelper {

    fun getSKey(value: String): String = value.split(":")[0]

    fun getSValue(value: String): String = value.split(":")[1]
}
