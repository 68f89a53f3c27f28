/*
 * Combines any pair and a Boolean into a nested pair through a suspending two-argument function.
 */
package com.evberex.lion.stsp

internal class PairBooleanPairMapper {
    suspend fun create(p: Pair<*, *>, bool: Boolean): Pair<Pair<*, *>, Boolean> = Pair(p, bool)
}
