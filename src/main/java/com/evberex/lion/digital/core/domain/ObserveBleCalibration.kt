/*
 * Forwards the given id string to the BLE calibration DAO's observeById and returns that Flow
 * unchanged, adding no filtering or mapping of its own.
 */
package com.evberex.lion.digital.core.domain

import com.evberex.lion.digital.core.SubjectInteractor
import com.evberex.lion.digital.core.database.DigitalDatabase
import com.evberex.lion.digital.core.database.entity.BleCalibrationEntity
import kotlinx.coroutines.flow.Flow

internal class ObserveBleCalibration(
    private val digitalDatabase: DigitalDatabase
) : SubjectInteractor<String, List<BleCalibrationEntity>>() {
    override fun doWork(params: String): Flow<List<BleCalibrationEntity>> = digitalDatabase.bleCalibrationDao().observeById(params)
}
