/*
 * Looks up a single BLE calibration string by id from the local database.
 */
package com.evberex.lion.digital.core.domain

import com.evberex.lion.digital.core.Interactor
import com.evberex.lion.digital.core.database.DigitalDatabase

/**
 * 依据id查询蓝牙校准数据
 */
class QueryLocalBleCalibration(
    private val digitalDatabase: DigitalDatabase,
) : Interactor<String, String>() {
    override suspend fun doWork(p1: String): String {
        // Only the first matching row counts; no row or a null calibration yields "".
        return digitalDatabase.bleCalibrationDao().queryById(p1).firstOrNull()?.calibration ?: ""
    }
}
