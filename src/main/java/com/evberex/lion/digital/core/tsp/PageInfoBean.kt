/*
 * Paging parameters; with no arguments it asks for page 1 of 10 items.
 */
package com.evberex.lion.digital.core.tsp

data class PageInfoBean @JvmOverloads constructor(
    val pageIndex: Int = 1,
    val pageSize: Int = 10,
)
