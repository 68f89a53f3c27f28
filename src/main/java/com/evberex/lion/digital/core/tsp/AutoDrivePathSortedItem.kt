/*
 * Immutable pair of a path ID and its length, both held as strings.
 */
package com.evberex.lion.digital.core.tsp

data class AutoDrivePathSortedItem(
    val pathId: String,
    val pathLength: String,
)
