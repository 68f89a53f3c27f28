/*
 * Builds MQTT login details from the signed-in user's stored id, token and VIN plus a device id,
 * and saves them to the ntsp data store, or blanks them. The Boolean param decides which: only a
 * true param with a non-empty user id and token fills the keys, and every other case clears them.
 * Any exception along the way, including a failed data store edit, is caught by runCatching and
 * emitted as a failed Result instead of ending the flow.
 */
package com.evberex.lion.ntsp.domain

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.DIGITAL_SDK_TSP_TOKEN
import com.evberex.lion.digital.core.DIGITAL_SDK_TSP_USER_ID
import com.evberex.lion.digital.core.DIGITAL_SDK_VIN
import com.evberex.lion.digital.core.SubjectInteractor
import com.evberex.lion.digital.core.digitalSdkDataStore
import com.evberex.lion.digital.core.domain.ObserveSdkDeviceInfo
import com.evberex.lion.ntsp.data.datastore.mqttClientIdKey
import com.evberex.lion.ntsp.data.datastore.mqttPasswordKey
import com.evberex.lion.ntsp.data.datastore.mqttTopicsKey
import com.evberex.lion.ntsp.data.datastore.mqttUserNameKey
import com.evberex.lion.ntsp.data.datastore.ntspDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

internal class SessionFlowInteractor(
    private val androidContext: Context,
    private val appBrand: String,
    private val observeSdkDeviceInfo: ObserveSdkDeviceInfo
) : SubjectInteractor<Boolean, Result<Unit>>() {

    /**
     * Rewrites the four MQTT keys and emits once: success, or the failure that stopped it.
     */
    override fun doWork(params: Boolean): Flow<Result<Unit>> = flow { emit(runCatching<Unit> {
        // A failed device lookup gives an empty id, so the client id then ends in an underscore,
        // e.g. "APP_LionAppApi_42_".
        val deviceId = observeSdkDeviceInfo(System.currentTimeMillis()).getOrDefault("")

        // Only these two brands get a distinct channel code; any other brand is used unchanged,
        // and the OTA topic below always uses the raw brand.
        val channelCode = when (appBrand) {
            "chery" -> "LionAppApi"
            "exceed-star" -> "EAppApi"
            else -> appBrand
        }

        // Triple of user id, token and VIN
        val userIdAndToken = androidContext.digitalSdkDataStore.data.catch {
            // A failed read is treated as empty preferences, so the values become empty strings
            // and the clearing branch runs.
            emit(emptyPreferences())
        }.map {
            Triple(
                it[DIGITAL_SDK_TSP_USER_ID] ?: "",
                it[DIGITAL_SDK_TSP_TOKEN] ?: "",
                it[DIGITAL_SDK_VIN] ?: ""
            )
        }.firstOrNull() ?: Triple("", "", "")

        // The VIN is not checked, so an empty VIN still writes an OTA topic with an empty segment,
        // "app/chery//account/...".
        if (params && userIdAndToken.first.isNotEmpty() && userIdAndToken.second.isNotEmpty()) {
            androidContext.ntspDataStore.edit {
                // With brand "chery", user "42" and token "t", the user name is "LionAppApi_42"
                // and the password is "t".
                it[mqttUserNameKey] = "${channelCode}_${userIdAndToken.first}"
                it[mqttPasswordKey] = userIdAndToken.second
                it[mqttTopicsKey] = mutableSetOf<String>().also { e ->
                    e.add("app/$channelCode/${userIdAndToken.first}/account/msgCenter/msg")
                    e.add("app/$appBrand/${userIdAndToken.third}/account/msgCenter/otaUpgrade/msg")
                }
                it[mqttClientIdKey] = "APP_${channelCode}_${userIdAndToken.first}_$deviceId"
            }
        } else {
            // Keys are set to empty values rather than removed, so readers see blanks, not missing
            // entries.
            androidContext.ntspDataStore.edit {
                it[mqttUserNameKey] = ""
                it[mqttPasswordKey] = ""
                it[mqttTopicsKey] = emptySet()
                it[mqttClientIdKey] = ""
            }
        }
    }) }
}
