/*
 * Immutable pair of an integer code and its integer value.
 */
package com.evberex.lion.digital.core.tsp

data class OperateInfo(
    val code: Int,
    val value: Int,
)
