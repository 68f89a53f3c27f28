package com.evberex.lion.digital.core

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.serialization.json.Json

/** The SDK's own preferences: session, current vehicle and platform, device id. */
val Context.digitalSdkDataStore: DataStore<Preferences> by preferencesDataStore(name = "digital_sdk_data_store")

val DIGITAL_SDK_VIN = stringPreferencesKey("digital_sdk_vin")
val DIGITAL_SDK_TSP_USER_ID = stringPreferencesKey("digital_sdk_tsp_user_id")
val DIGITAL_SDK_TSP_TOKEN = stringPreferencesKey("digital_sdk_tsp_token")
val DIGITAL_SDK_DEVICE = stringPreferencesKey("digital_sdk_device")
val DIGITAL_TSP_PLATFORM = stringPreferencesKey("digital_tsp_platform")
val DIGITAL_TSP_USERID_PLATFORM = stringPreferencesKey("digital_tsp_userid_platform")
val DIGITAL_DK_PLATFORM = stringPreferencesKey("digital_dk_platform")
val AGREE_PRIVACY = booleanPreferencesKey("agree_privacy")

private val json = Json {
    ignoreUnknownKeys = true
    isLenient = true
    coerceInputValues = true
}

/** The one Json the SDK decodes server and MQTT payloads with: unknown keys are skipped. */
fun basicJson(): Json = json
