/*
 * Declares the Koin bindings of the NTSP platform. They include Retrofit services, a repository
 * and a parameter builder over the host's named HttpParamBuilder, request and payload mappers,
 * interactors, an MQTT manager and two named clients. All bindings are singles except
 * VinSyncInteractor, a factory. Timeout and interval settings arrive as strings and are parsed
 * with toInt when their bean is created, so a non-numeric value throws then.
 */
package com.evberex.lion.ntsp

import api.DataApi
import com.evberex.lion.digital.core.HttpParamBuilder
import com.evberex.lion.digital.core.tsp.TSPControlClient
import com.evberex.lion.digital.core.tsp.TSPDataClient
import com.evberex.lion.ntsp.data.repository.ServiceHttpParamBuilder
import com.evberex.lion.ntsp.data.repository.VehicleDataRepository
import com.evberex.lion.ntsp.domain.CmdTaskPathMapper
import com.evberex.lion.ntsp.domain.CmdTaskPayloadMapper
import com.evberex.lion.ntsp.domain.DataRequestUseCase
import com.evberex.lion.ntsp.domain.PublishCmdTaskInteractor
import com.evberex.lion.ntsp.domain.SessionFlowInteractor
import com.evberex.lion.ntsp.domain.SignalUploadInteractor
import com.evberex.lion.ntsp.domain.VehicleControlInteractor
import com.evberex.lion.ntsp.domain.VehicleSignalUpsertInteractor
import com.evberex.lion.ntsp.domain.VehicleStatusInteractor
import com.evberex.lion.ntsp.domain.VinSyncInteractor
import com.evberex.lion.ntsp.mapper.NtspRequestMapper
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import service.ControlApi

/**
 * The NTSP platform ("0"): its services, interactors, MQTT manager and the two clients that
 * lion/sdk gets by name. Needs the host module's Context, CoroutineScope, Retrofit, watchers and
 * the "ntsp_http_param_builder", and the ntsp_* settings.
 */
object NtspKoinModule {

    val ntspModule = module {
        single { get<Retrofit>().create(DataApi::class.java) }
        single { get<Retrofit>().create(ControlApi::class.java) }
        // The qualifier selects the builder that the host module binds as ntsp_http_param_builder,
        // so this repository and the param builder below share that one instance.
        single { VehicleDataRepository(get<HttpParamBuilder>(named("ntsp_http_param_builder")), get()) }
        single { ServiceHttpParamBuilder(get<HttpParamBuilder>(named("ntsp_http_param_builder")), get()) }
        // app_brand has no default in the settings; init adds it from the client config's brand.
        single { NtspRequestMapper(getProperty("app_brand")) }
        single { DataRequestUseCase(get(), get()) }
        // The path mapper is built inline, so it is not a binding that others can get.
        single { CmdTaskPayloadMapper(CmdTaskPathMapper()) }
        // With the default "30", the timeout is 30, the same value the control client gets as
        // taskTimeoutSeconds.
        single { PublishCmdTaskInteractor(getProperty<String>("ntsp_task_timeout_seconds").toInt(), get(), get()) }
        single { VehicleControlInteractor(get(), get()) }
        single { VehicleStatusInteractor(get(), get()) }
        // A factory, so each resolution builds a new interactor instead of sharing one.
        factory { VinSyncInteractor(get(), get()) }
        single { SignalUploadInteractor(get()) }
        single { VehicleSignalUpsertInteractor(get()) }
        single { SessionFlowInteractor(get(), getProperty("app_brand"), get()) }
        single {
            // One shared manager: the control client below receives this same instance as its
            // mqttMessageHandler.
            NtspMqttManager(
                get(), get(), get(), get(), get(),
                serverUrl = getProperty("ntsp_mqtt_server_url"),
                caName = getProperty("ntsp_mqtt_ca_name"),
                cerName = getProperty("ntsp_mqtt_cer_name"),
                keyName = getProperty("ntsp_mqtt_key_name"),
            )
        }
        // Named so that it can sit beside the DTSP client of the same type; a caller must pass
        // this qualifier.
        single<TSPControlClient>(named("ntsp_control_client")) {
            NTSPControlClient(
                get(), get(),
                taskTimeoutSeconds = getProperty<String>("ntsp_task_timeout_seconds").toInt(),
                loopIntervalSeconds = getProperty<String>("ntsp_loop_interval_seconds").toInt(),
                mqttMessageHandler = get<NtspMqttManager>(),
                updateNTSPRealtime = get(),
            )
        }
        // Named for the same reason, next to dtsp_data_client.
        single<TSPDataClient>(named("ntsp_data_client")) { NtspDataClient(get()) }
    }
}
