/*
 * Returns a lasting device identifier for the SDK, read from the preference store. On first use it
 * creates a random one and saves it, so later calls return the same value.
 */
package com.evberex.lion.digital.core.domain

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import com.evberex.lion.digital.core.DIGITAL_SDK_DEVICE
import com.evberex.lion.digital.core.Interactor
import com.evberex.lion.digital.core.digitalSdkDataStore
import java.util.UUID
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

internal class ObserveSdkDeviceInfo(
    private val androidContext: Context,
) : Interactor<Long, String>() {
    override suspend fun doWork(params: Long): String {
        // firstOrNull reads a single snapshot of the preferences. A read error, an absent key and
        // an empty flow all end up as an empty string here.
        var digitalDeviceId = androidContext.digitalSdkDataStore.data
            .catch { emit(emptyPreferences()) }
            .map { preferences ->
                preferences[DIGITAL_SDK_DEVICE]
            }.firstOrNull() ?: ""

        // For example, a 36-character UUID string loses its four hyphens and is stored as 32 hex
        // characters.
        if (digitalDeviceId.isEmpty()) {
            // 生成一个UUID，生成的UUID包含 - 符号，去掉 - 符号
            digitalDeviceId = UUID.randomUUID().toString().replace("-", "")
            // 存一下
            androidContext.digitalSdkDataStore.edit { preferences ->
                preferences[DIGITAL_SDK_DEVICE] = digitalDeviceId
            }
        }
        return digitalDeviceId
    }
}
