/*
 * Registers the app with the backend using the stored VIN and device id, then caches the returned
 * MQTT login credentials. doWork reads the SDK preferences once, passes both values to the
 * repository and wraps the response in a Result holding the raw body string. On success the body
 * is decoded as JSON and its username, password and client id are written to the STSP data store
 * before the Result is emitted. A decode or write failure does not change the emitted Result.
 */
package com.evberex.lion.stsp.domain

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.DIGITAL_SDK_DEVICE
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.UniversalInteractor
import com.evberex.lion.digital.core.basicJson
import com.evberex.lion.digital.core.domain.ObserveSdkDeviceInfo
import com.evberex.lion.digital.core.exception.ServiceApiException
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.evberex.lion.stsp.data.datastore.stspDataStore
import com.evberex.lion.stsp.data.datastore.mqttClientIdKey
import com.evberex.lion.stsp.data.datastore.mqttPasswordKey
import com.evberex.lion.stsp.data.datastore.mqttUserNameKey
import com.evberex.lion.stsp.data.model.STSPMqttLoginInfo
import com.evberex.lion.stsp.data.repository.StspDataParamBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import timber.log.Timber

internal class FetchMqttLoginInteractor(
    private val androidContext: Context,
    private val mqttClientTag: String,
    private val observeSdkDeviceInfo: ObserveSdkDeviceInfo,
    private val repository: StspDataParamBuilder
) : UniversalInteractor<Long, Result<String>>() {
    override fun doWork(params: Long): Flow<Result<String>> = flow {
        // A failed preferences read is replaced by empty preferences, so both a read error and
        // missing keys yield empty strings; only the first snapshot is taken.
        val (vin, deviceId) = androidContext.digitalSdkDataStore.data
            .catch { emit(emptyPreferences()) }
            .map { prefs ->
                val vin = prefs[DIGITAL_SDK_VIN] ?: ""
                val deviceId = prefs[DIGITAL_SDK_DEVICE] ?: ""
                vin to deviceId
            }
            .firstOrNull() ?: ("" to "")
        val apiResult = repository.registerApp(vin, deviceId)
        val result = runCatching {
            val resultBean = apiResult.getOrThrow()
            // Either field equal to 200 counts as success; a null body becomes an empty string,
            // which then fails JSON decoding below and is only logged.
            if (resultBean.code == 200 || resultBean.errorCode == "200") {
                resultBean.body ?: ""
            } else {
                // Inside runCatching, so a non-200 response becomes a failed Result with the
                // numeric code and message instead of escaping the flow.
                throw ServiceApiException(resultBean.code.toString(), resultBean.msg)
            }
        }
        if (result.isSuccess) {
            // Persist the MQTT credentials; failures are only logged
            runCatching {
                val loginInfo = basicJson().decodeFromString(
                    STSPMqttLoginInfo.serializer(),
                    result.getOrThrow()
                )
                androidContext.stspDataStore.edit { preferences ->
                    preferences[mqttUserNameKey] = loginInfo.username
                    preferences[mqttPasswordKey] = loginInfo.password
                    preferences[mqttClientIdKey] = loginInfo.clientid
                }
            }.onFailure { it ->
                Timber.tag("FetchMqttInfo").e(it)
            }
        }
        // Emitted only after the data store edit completes.
        emit(result)
    }

}
