package com.evberex.lion.digital.core.tsp

data class AcAppointPlan @JvmOverloads constructor(
    /**
     * 空调场景类型
     * (1->预约时间；2->预约温度；3->预约任务)
     */
    val controlType: String? = null,
    /**
     * 场景开始时间
     */
    val startTime: String? = null,
    /**
     * 场景用时（分钟）
     */
    val times: String? = null,
    /**
     * 场景状态
     * (1->启用；0->禁用)
     */
    val task: String? = null,
    /**
     * 是否循环执行
     */
    val operate: String? = null,
    /**
     * 场景控制温度
     */
    val temperature: String? = null,
    /**
     * 执行周期
     * 1->周一
     * 2->周二
     * 3->周三
     * 4->周四
     * 5->周五
     * 6->周六
     * 7->周日
     */
    val cycle: List<Int>? = null,
)
