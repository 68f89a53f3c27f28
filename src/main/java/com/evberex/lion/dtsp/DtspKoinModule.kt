/*
 * Declares the Koin bindings of the DTSP platform. They are layered from Retrofit services and
 * HTTP parameter builders, through request mappers and interactors, up to an MQTT manager and two
 * named clients. Every binding is a single, built on its first get and then shared, and unnamed
 * arguments are resolved by type. Settings come from Koin properties: strings are passed as they
 * are, while timeout and interval settings are parsed with toInt, so a non-numeric value throws
 * when that bean is first created.
 */
package com.evberex.lion.dtsp

import api.ServiceApi
import api.VehicleDataServiceApi
import com.evberex.lion.digital.core.tsp.TSPControlClient
import com.evberex.lion.digital.core.tsp.TSPDataClient
import com.evberex.lion.dtsp.data.repository.DtspHttpParamBuilder
import com.evberex.lion.dtsp.data.repository.GatewayHttpParamBuilder
import com.evberex.lion.dtsp.data.repository.VehicleDataHttpParamBuilder
import com.evberex.lion.dtsp.domain.CommandJsonMapper
import com.evberex.lion.dtsp.domain.DataRequestSender
import com.evberex.lion.dtsp.domain.MqttLoginInteractor
import com.evberex.lion.dtsp.domain.RemoteControlInteractor
import com.evberex.lion.dtsp.domain.VehicleControlInteractor
import com.evberex.lion.dtsp.domain.VehicleDataFlowInteractor
import com.evberex.lion.dtsp.domain.VehicleDataInteractor
import com.evberex.lion.dtsp.domain.VehicleSignalInteractor
import com.evberex.lion.dtsp.mapper.DtspRequestMapper
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The DTSP platform ("1"): its services, interactors, MQTT manager and the two clients that
 * lion/sdk gets by name. Needs the host module's Context, CoroutineScope, Retrofit and watchers,
 * the core's DTSPVerifyUserId, and the dtsp_* settings.
 */
object DtspKoinModule {

    val dtspModule = module {
        // Both service interfaces come from the host module's one Retrofit, so they share its
        // client, timeouts, call adapter and converter.
        single { get<Retrofit>().create(ServiceApi::class.java) }
        single { get<Retrofit>().create(VehicleDataServiceApi::class.java) }
        // Each dtsp_* key read in this module has a default in the settings map that
        // LionDigitalManager.init passes to Koin, so none is missing at resolution.
        single { DtspHttpParamBuilder(getProperty("dtsp_host_url"), getProperty("dtsp_app_id"), getProperty("dtsp_app_secret")) }
        single { GatewayHttpParamBuilder(getProperty("dtsp_control_gateway"), get(), get()) }
        single { VehicleDataHttpParamBuilder(getProperty("dtsp_data_gateway"), get(), get()) }
        single {
            DtspRequestMapper(getProperty("dtsp_data_gateway"), getProperty("dtsp_map_gateway"), getProperty("dtsp_user_gateway"))
        }
        single { DataRequestSender(get(), get(), get()) }
        single { CommandJsonMapper() }
        // The same dtsp_task_timeout_seconds setting also feeds the control client's
        // ackTimeoutSeconds; with the default "30", both get 30.
        single { RemoteControlInteractor(getProperty<String>("dtsp_task_timeout_seconds").toInt(), get(), get(), get()) }
        single { VehicleControlInteractor(get(), get()) }
        single { VehicleDataFlowInteractor(get(), get()) }
        single { VehicleDataInteractor(get(), get()) }
        single { VehicleSignalInteractor(get()) }
        single { MqttLoginInteractor(get(), getProperty("dtsp_mqtt_client_tag"), get(), get(), get()) }
        single {
            // One shared manager: the control client below receives this same singleton as its
            // mqttMessageHandler.
            DtspMqttManager(
                get(), get(), get(), get(), get(),
                serverUrl = getProperty("dtsp_mqtt_server_url"),
                caName = getProperty("dtsp_mqtt_ca_name"),
                cerName = getProperty("dtsp_mqtt_cer_name"),
                keyName = getProperty("dtsp_mqtt_key_name"),
            )
        }
        // Named because the NTSP module binds a TSPControlClient too, so a caller must pass this
        // qualifier to get this client.
        single<TSPControlClient>(named("dtsp_control_client")) {
            DTSPControlClient(
                get(), get(),
                ackTimeoutSeconds = getProperty<String>("dtsp_task_timeout_seconds").toInt(),
                loopIntervalSeconds = getProperty<String>("dtsp_loop_interval_seconds").toInt(),
                mqttMessageHandler = get<DtspMqttManager>(),
                updateDTSPRealtime = get(),
            )
        }
        // Named for the same reason, next to ntsp_data_client.
        single<TSPDataClient>(named("dtsp_data_client")) { DtspDataClient(get()) }
    }
}
