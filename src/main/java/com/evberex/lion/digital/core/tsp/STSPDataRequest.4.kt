package com.evberex.lion.digital.core.tsp

/**
 * Every field defaults to null, so any of these requests can be built with no arguments, and
 * fields left unset stay null.
 */
interface STSPDataRequest : TSPDataRequest {

    data class OtaComponentVersionUpdateHw(
        val vin: String? = null,
        val types: MutableList<String>? = null
    ) : STSPDataRequest

    data class OtaComponentVersionHw(
        val vin: String? = null,
        val type: String? = null
    ) : STSPDataRequest

    data class OtaVinStatusHw(
        val vin: String? = null,
    ) : STSPDataRequest

    data class OtaTaskVersionHw @JvmOverloads constructor(
        val vin: String? = null,
        val taskId: String? = null,
    ) : STSPDataRequest

    data class OtaUpgradeTaskHw @JvmOverloads constructor(
        val vin: String? = null,
        val taskId: String? = null,
    ) : STSPDataRequest

    data class OtaTaskRunHw @JvmOverloads constructor(
        val vin: String? = null,
        val pcode: String? = null,
        val taskId: String? = null,
        val confirmType: Int? = null,
        val upgradeStartTime: Long? = null,
    ) : STSPDataRequest

    data class OtaTaskListHw @JvmOverloads constructor(
        val vin: String? = null,
    ) : STSPDataRequest

    data class OtaTaskList @JvmOverloads constructor(
        val vin: String? = null,
        val language: String? = null,
        val taskId: String? = null,
    ) : STSPDataRequest

    data class OtaTaskRun @JvmOverloads constructor(
        val vin: String? = null,
        val pcode: String? = null,
        val taskId: String? = null,
        val seqNo: String? = null,
        val installType: String? = null,
        val installTime: String? = null,
        val clickTime: String? = null,
    ) : STSPDataRequest

    data class OtaTaskResult @JvmOverloads constructor(
        val vin: String? = null,
        val taskId: String? = null,
        val seqNo: String? = null,
    ) : STSPDataRequest

}
