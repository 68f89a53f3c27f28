package com.evberex.lion.digital.core.tsp

/**
 * Both codes are Ints here, unlike the String codes in SceneDataOpt.
 */
data class SceneDataRequest(
    val type: Int, // 1.手车互联   2.远程控车
    val value: Int, // 场景类型:0:空调 1:香氛 2:车窗 3:天窗 4:座椅调节 5:电动尾翼 6:氛围灯 7:氧立方
)
