/*
 * Declares a Koin module that builds the STSP stack from the host's Retrofit, from other
 * definitions resolved by type through get(), and from string settings read with getProperty. Each
 * property is read when its definition is first created, not when the module is declared. Most
 * entries are singletons made on first lookup. VehicleStatusInteractor is a factory instead. The
 * two named bindings at the end expose the control and data clients under qualifiers, and the data
 * binding hands out the StspDataClient singleton itself rather than a second instance.
 */
package com.evberex.lion.stsp

import api.StspServiceApi
import com.evberex.lion.digital.core.tsp.TSPControlClient
import com.evberex.lion.digital.core.tsp.TSPDataClient
import com.evberex.lion.stsp.data.repository.AppHttpParamBuilder
import com.evberex.lion.stsp.data.repository.LionHttpParamBuilder
import com.evberex.lion.stsp.data.repository.StspDataParamBuilder
import com.evberex.lion.stsp.data.repository.StspDataRepository
import com.evberex.lion.stsp.data.repository.VehicleRemoteParamBuilder
import com.evberex.lion.stsp.domain.DataRequestUseCase
import com.evberex.lion.stsp.domain.FetchMqttLoginInteractor
import com.evberex.lion.stsp.domain.LocalStore
import com.evberex.lion.stsp.domain.RemoteCommandMapper
import com.evberex.lion.stsp.domain.RemoteControlInteractor
import com.evberex.lion.stsp.domain.StatusProvider
import com.evberex.lion.stsp.domain.UniversalVehicleStatusInteractor
import com.evberex.lion.stsp.domain.VehicleControlInteractor
import com.evberex.lion.stsp.domain.VehicleStatusInteractor
import com.evberex.lion.stsp.mapper.TspRequestMapper
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The STSP platform ("2"): its service, param builders, interactors, the two MQTT handlers and the
 * two clients that lion/sdk gets by name. Needs the host module's Context, CoroutineScope,
 * Retrofit and watchers, and the stsp_* settings (hosts, module prefixes, app id and secret, the
 * RSA public key, the MQTT servers and the fixed MQTT account).
 */
object StspKoinModule {

    val stspModule = module {
        // The base address and converters come from whichever Retrofit the host module provides.
        single { get<Retrofit>().create(StspServiceApi::class.java) }
        single {
            LionHttpParamBuilder(
                get(), getProperty("stsp_host_url"), getProperty("stsp_rsa_public_key"),
                getProperty("stsp_app_id"), getProperty("stsp_app_secret"), getProperty("app_brand"),
            )
        }
        single {
            AppHttpParamBuilder(
                get(), getProperty("stsp_hw_host_url"), getProperty("stsp_hw_app_id"),
                getProperty("stsp_hw_app_secret"), getProperty("app_brand"),
            )
        }
        single { StspDataRepository(get(), get()) }
        single { StspDataParamBuilder(get(), get()) }
        single { VehicleRemoteParamBuilder(getProperty("stsp_module_vehicle"), get(), get()) }
        single {
            // The series list is one comma-separated setting, and empty pieces are dropped.
            // "A,,B," yields ["A", "B"], and an empty setting yields an empty array.
            TspRequestMapper(
                get(), getProperty("app_brand"), getProperty("stsp_series_code"),
                getProperty<String>("stsp_series_code_list").split(',').filter { it.isNotEmpty() }.toTypedArray(),
                getProperty("stsp_module_vehicle"), getProperty("stsp_module_bt_key"),
                getProperty("stsp_module_uaa"), getProperty("stsp_module_log"), getProperty("stsp_uaa_url"),
            )
        }
        single { DataRequestUseCase(get(), get(), get(), get()) }
        single { StspDataClient(get(), get()) }
        single { RemoteCommandMapper() }
        // The timeout setting is a string parsed with toInt, so a non-numeric value throws
        // NumberFormatException when this singleton is first created. The same setting is parsed
        // again for the control client below.
        single { RemoteControlInteractor(get(), getProperty<String>("stsp_task_timeout_seconds").toInt(), get(), get()) }
        single { VehicleControlInteractor(get(), get()) }
        single { StatusProvider(get(), get()) }
        single { FetchMqttLoginInteractor(get(), "stsp", get(), get()) }
        single { UniversalVehicleStatusInteractor(get(), get()) }
        // A factory, so every injection gets a new VehicleStatusInteractor, unlike the singletons
        // around it.
        factory { VehicleStatusInteractor(get(), get()) }
        single { LocalStore(get()) }
        // The handler takes its server and fixed account from the stsp_mqtt_* settings. The
        // connector on the next definition uses the hw server setting instead. Both are handed to
        // the control client below.
        single {
            StspMqttMessageHandler(
                get(), get(), get(), get(), get(),
                serverUrl = getProperty("stsp_mqtt_server_url"),
                _username = getProperty("stsp_mqtt_user_name"),
                _password = getProperty("stsp_mqtt_password"),
                updateSTSPRealtime = get(),
            )
        }
        single { StspMqttConnector(get(), get(), get(), get(), get(), serverUrl = getProperty("stsp_hw_mqtt_server_url")) }
        // Callers look this up as TSPControlClient with the name "stsp_control_client". The
        // timeout is parsed from a string, while sdk_retry_times is taken in the property's own
        // type with no parsing. The explicit type arguments pick the two MQTT singletons defined
        // above.
        single<TSPControlClient>(named("stsp_control_client")) {
            STSPControlClient(
                get(), get(),
                taskTimeoutSeconds = getProperty<String>("stsp_task_timeout_seconds").toInt(),
                maxRetries = getProperty("sdk_retry_times"),
                mqttMessageHandler = get<StspMqttMessageHandler>(),
                mqttHwMessageHandler = get<StspMqttConnector>(),
                updateSTSPRealtime = get(),
            )
        }
        // Aliases the StspDataClient singleton, so a lookup by type and a lookup by this name
        // return the same object.
        single<TSPDataClient>(named("stsp_data_client")) { get<StspDataClient>() }
    }
}
