/*
 * Creates a Preferences DataStore tied to Context and the typed keys used to store the MQTT user
 * name, password, topic set and client id.
 */
package com.evberex.lion.dtsp.data.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

private const val DTSP_DATA_STORE_FILE_NAME = "dtsp_data_store"

/**
 * The delegate keeps one DataStore per file name, because opening a second DataStore on the same
 * file in one process fails.
 */
val Context.dtspDataStore: DataStore<Preferences>
        by preferencesDataStore(name = DTSP_DATA_STORE_FILE_NAME)

val MQTT_USER_NAME_KEY = stringPreferencesKey("dtsp_mqtt_user_name")

val MQTT_PASSWORD_KEY = stringPreferencesKey("dtsp_mqtt_password")

/**
 * This is a string set, so duplicate topics collapse and their order is not kept.
 */
val MQTT_TOPICS_KEY = stringSetPreferencesKey("dtsp_mqtt_topics")

val MQTT_CLIENT_ID_KEY = stringPreferencesKey("dtsp_mqtt_client_id")
