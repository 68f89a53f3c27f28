/*
 * Fetches vehicle data for the stored VIN. The VIN is read from the Digital SDK DataStore and
 * passed to the repository query. ResultWrapper then turns the query's outcome into a single
 * emitted Result.
 */
package com.evberex.lion.ntsp.domain

import android.content.Context
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.UniversalInteractor
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.evberex.lion.ntsp.data.repository.VehicleDataRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import utils.ResultWrapper

class VehicleStatusInteractor(
    private val androidContext: Context,
    private val repository: VehicleDataRepository
) : UniversalInteractor<Any, Result<Any?>>() {
    /**
     * The generic entry point accepts any Number and narrows it to Long before calling the typed
     * overload; a non-numeric argument throws ClassCastException.
     */
    override fun doWork(params: Any) = doWork((params as Number).toLong())

    protected fun doWork(params: Long): Flow<Result<Any?>> = flow {
        // 从DigitalSdk的DataStore中读取VIN
        val vin = androidContext.digitalSdkDataStore.data
            .catch { emit(emptyPreferences()) }
            .map { it[DIGITAL_SDK_VIN] }
            .firstOrNull() ?: ""

        // A missing VIN reaches the query as an empty string. A DataStore read error does too,
        // because it falls back to empty preferences.
        val result = repository.queryByVin(vin)

        emit(ResultWrapper.toResult(result))
    }
}
