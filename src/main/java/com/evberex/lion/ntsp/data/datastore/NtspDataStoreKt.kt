/*
 * Declares a preferences DataStore and the typed keys for the stored MQTT user name, password,
 * topic set and client id.
 */
package com.evberex.lion.ntsp.data.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

val Context.ntspDataStore: DataStore<Preferences> by preferencesDataStore(name = "ntsp_data_store")

val mqttUserNameKey = stringPreferencesKey("ntsp_mqtt_user_name")
val mqttPasswordKey = stringPreferencesKey("ntsp_mqtt_password")
/**
 * Topics are kept as a string set, so duplicate topics collapse and their order isn't kept.
 */
val mqttTopicsKey = stringSetPreferencesKey("ntsp_mqtt_topics")
val mqttClientIdKey = stringPreferencesKey("ntsp_mqtt_client_id")
