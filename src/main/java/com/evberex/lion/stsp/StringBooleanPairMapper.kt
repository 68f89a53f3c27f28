/*
 * Combines a String and a Boolean into a pair through a suspending two-argument function.
 */
package com.evberex.lion.stsp

internal class StringBooleanPairMapper {
    suspend fun create(string: String, bool: Boolean): Pair<String, Boolean> = Pair(string, bool)
}
