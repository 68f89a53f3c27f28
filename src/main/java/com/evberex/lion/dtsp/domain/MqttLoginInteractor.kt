/*
 * Fetches MQTT account credentials from the repository and saves them to the DTSP DataStore. The
 * flow emits the fetch result once. The stored user id and VIN are sent only when user
 * verification succeeds; otherwise empty strings are sent. On a failed fetch the failure is
 * emitted and nothing is written. On success, the username, password, topic and a composed client
 * ID are saved before the same success result is emitted. The Long params value is not read.
 */
package com.evberex.lion.dtsp.domain

import android.content.Context
import com.evberex.lion.digital.core.UniversalInteractor
import com.evberex.lion.digital.core.domain.DTSPVerifyUserId
import com.evberex.lion.digital.core.domain.ObserveSdkDeviceInfo
import com.evberex.lion.digital.core.mmkv.SdkCoreConfig
import com.evberex.lion.dtsp.data.datastore.MQTT_CLIENT_ID_KEY
import com.evberex.lion.dtsp.data.datastore.MQTT_PASSWORD_KEY
import com.evberex.lion.dtsp.data.datastore.MQTT_TOPICS_KEY
import com.evberex.lion.dtsp.data.datastore.MQTT_USER_NAME_KEY
import com.evberex.lion.dtsp.data.datastore.dtspDataStore
import com.evberex.lion.dtsp.data.model.MqttLoginInfo
import com.evberex.lion.dtsp.data.repository.VehicleDataHttpParamBuilder
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.flow
import network.asResult

/**
 * MQTT Login Interactor
 *
 * 获取 MQTT 账号信息并存储到 DataStore。
 * @param mqttClientTag MQTT Client ID 构成标识
 */
internal class MqttLoginInteractor(
    private val context: Context,
    val mqttClientTag: String,
    private val verifyUserId: DTSPVerifyUserId,
    private val observeSdkDeviceInfo: ObserveSdkDeviceInfo,
    private val repository: VehicleDataHttpParamBuilder
) : UniversalInteractor<Long, Result<MqttLoginInfo>>() {

    override fun doWork(params: Long) = flow {
        // 用户合法时，从 MMKV 读取用户信息；否则使用空参数
        val userIdAndVin = if (verifyUserId(System.currentTimeMillis()).isSuccess) {
            SdkCoreConfig.dtspUserId to SdkCoreConfig.currentVin
        } else {
            "" to ""
        }
        val mqttResult = repository.postMqttData(userIdAndVin.first, userIdAndVin.second).asResult()
        // On success this yields the login info; on failure the lambda emits the failure and
        // returns from the flow, skipping the DataStore write.
        val mqttInfo = mqttResult.getOrElse {
            emit(mqttResult)
            return@flow
        }
        // 存储到 DataStore
        val deviceId = observeSdkDeviceInfo(System.currentTimeMillis()).getOrDefault("")
        context.dtspDataStore.edit {
            it[MQTT_USER_NAME_KEY] = mqttInfo.userName
            it[MQTT_PASSWORD_KEY] = mqttInfo.password
            // Topics are stored as a one-element set, replacing any earlier set.
            it[MQTT_TOPICS_KEY] = setOf(mqttInfo.topicName)
            // The client ID is userId_tag_deviceId, e.g. "u1_app_d9"; for an unverified user it
            // starts with "_".
            it[MQTT_CLIENT_ID_KEY] = "${userIdAndVin.first}_${mqttClientTag}_$deviceId"
        }
        // Emitted after the edit completes, so a collector sees success only once the credentials
        // are persisted.
        emit(mqttResult)
    }
}
