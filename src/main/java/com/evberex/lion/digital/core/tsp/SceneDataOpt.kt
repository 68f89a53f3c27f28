package com.evberex.lion.digital.core.tsp

/**
 * changeStatus is a String, so compare it with "0", "1" or "2", not numbers.
 */
data class SceneDataOpt(
    val serialNo: String,
    val changeStatus: String, // 0-修改场景状态 1-修改场景收藏状态 2-修改场景手车联动状态
)
