/*
 * Sets up a Preferences DataStore named stsp_data_store and the string keys for the MQTT
 * credentials and a pcode kept in it.
 */
package com.evberex.lion.stsp.data.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate gives one shared instance per process for this file name.
 */
val Context.stspDataStore: DataStore<Preferences> by preferencesDataStore(name = "stsp_data_store")

val mqttUserNameKey = stringPreferencesKey("stsp_mqtt_user_name")
val mqttPasswordKey = stringPreferencesKey("stsp_mqtt_password")
val mqttClientIdKey = stringPreferencesKey("stsp_mqtt_client_id")
private val pcodeKey = stringPreferencesKey("stsp_pcode")
