/*
 * Builds the Koin module that wires the SDK core: a Room database, a Retrofit service, the HTTP
 * parameter builder, three repositories, login and logout, log helpers and the observe and query
 * use cases. Objects that keep state or connections are `single`, so one instance is shared, while
 * log launchers and use cases are `factory`, so every injection gets a new one. Settings come from
 * Koin properties, some with defaults. `Context`, `Retrofit` and a `HttpParamBuilder` named
 * "ntsp_http_param_builder" must already be registered in the graph for these definitions to
 * resolve.
 */
package com.evberex.lion.digital.core

import android.content.Context
import androidx.room.Room
import com.evberex.lion.digital.core.data.remote.DigitalServiceApi
import com.evberex.lion.digital.core.data.repository.DigitalHttpParamBuilder
import com.evberex.lion.digital.core.data.repository.DigitalRepository
import com.evberex.lion.digital.core.data.repository.LogRepository
import com.evberex.lion.digital.core.data.repository.NTSPExtraServiceRepository
import com.evberex.lion.digital.core.database.DigitalDatabase
import com.evberex.lion.digital.core.domain.DTSPVerifyUserId
import com.evberex.lion.digital.core.domain.DigitalKeyLogLauncher
import com.evberex.lion.digital.core.domain.LocalLogFeedback
import com.evberex.lion.digital.core.domain.ObserveBleCalibration
import com.evberex.lion.digital.core.domain.ObserveBleLevelCalibration
import com.evberex.lion.digital.core.domain.ObserveDKSharedLink
import com.evberex.lion.digital.core.domain.ObserveDKVehicleInfo
import com.evberex.lion.digital.core.domain.ObserveDigitalAuthorizationList
import com.evberex.lion.digital.core.domain.ObserveLionDigitalKeys
import com.evberex.lion.digital.core.domain.ObserveSdkDeviceInfo
import com.evberex.lion.digital.core.domain.ObserveSupportedProtocol
import com.evberex.lion.digital.core.domain.ObserveTspInfo
import com.evberex.lion.digital.core.domain.ObserveTspPlatform
import com.evberex.lion.digital.core.domain.ObserveVehicleAndCCCKey
import com.evberex.lion.digital.core.domain.ObserveVehicleAndKey
import com.evberex.lion.digital.core.domain.ObserveVehicleAndKeyForScan
import com.evberex.lion.digital.core.domain.ObserveVehicleSignal
import com.evberex.lion.digital.core.domain.QueryLocalBleCalibrationByVin
import com.evberex.lion.digital.core.domain.SDKLogin
import com.evberex.lion.digital.core.domain.SDKLogout
import com.evberex.lion.digital.core.domain.UpdateVehicleInfo
import com.evberex.lion.digital.core.internal.RealLionLogManager
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val coreModules: Module = module {
    // One database instance is shared by every consumer; `fallbackToDestructiveMigration` drops
    // and recreates tables when the schema version changes without a migration, so stored local
    // data is lost instead of the build failing.
    single<DigitalDatabase> {
        Room.databaseBuilder(get<Context>(), DigitalDatabase::class.java, "lion_digital_room")
            .fallbackToDestructiveMigration()
            .build()
    }
    // Takes the `Retrofit` from the graph, so base URL and converters come from whoever registered
    // it.
    single<DigitalServiceApi> { get<Retrofit>().create(DigitalServiceApi::class.java) }

    single<DigitalHttpParamBuilder> {
        // When a property is absent, the default beside it is passed in, so the builder still
        // resolves without configuration.
        DigitalHttpParamBuilder(
            androidContext = get(),
            hostUrl = getProperty("digital_host_url", "https://dk-server-gateway.example:7073"),
            appSecret = getProperty("digital_client_secret", ""),
            appBrand = getProperty("app_brand", ""),
        )
    }
    single<DigitalRepository> { DigitalRepository(get<DigitalHttpParamBuilder>(), get<DigitalServiceApi>()) }
    single<LogRepository> { LogRepository(get<DigitalHttpParamBuilder>(), get<DigitalServiceApi>()) }
    single<NTSPExtraServiceRepository> {
        // Takes the named NTSP builder rather than `DigitalHttpParamBuilder`, so requests from
        // this repository are built with different parameters while sharing the same API service.
        NTSPExtraServiceRepository(
            get<HttpParamBuilder>(named("ntsp_http_param_builder")), get<DigitalServiceApi>(),
        )
    }
    // Koin resolves lazily, so `DTSPVerifyUserId` being declared below is fine; "app_brand" has no
    // default here, so this property must be set before `SDKLogin` is first resolved.
    single { SDKLogin(get(), get<DTSPVerifyUserId>(), getProperty("app_brand")) }
    single { SDKLogout(get(), get()) }
    single {
        DTSPVerifyUserId(
            getProperty("app_brand", ""),
            get<NTSPExtraServiceRepository>()
        )
    }
    factory {
        // Each injection builds a fresh launcher; "sdk_debuggable" falls back to false when unset.
        DigitalKeyLogLauncher(
            get(),
            getProperty("sdk_debuggable", false),
            getProperty("app_brand"),
            get()
        )
    }
    factory {
        LocalLogFeedback(
            get(),
            getProperty("sdk_debuggable", false),
            getProperty("app_brand"),
        )
    }
    // Bound to the `LionLogManager` interface, so callers get the real implementation without
    // naming it.
    single<LionLogManager> { RealLionLogManager(get()) }
    factory<ObserveSdkDeviceInfo> { ObserveSdkDeviceInfo(get()) }
    // Unlike the neighbouring use cases, this one also reads "app_brand" and falls back to a
    // default when it is unset.
    factory<ObserveTspInfo> { ObserveTspInfo(get(), getProperty("app_brand", ""), get()) }
    factory<ObserveTspPlatform> { ObserveTspPlatform(get(), get()) }
    factory<ObserveVehicleSignal> { ObserveVehicleSignal(get(), get()) }
    factory<ObserveLionDigitalKeys> { ObserveLionDigitalKeys(get(), get()) }
    factory<ObserveSupportedProtocol> { ObserveSupportedProtocol(get(), get()) }
    factory<ObserveVehicleAndKeyForScan> { ObserveVehicleAndKeyForScan(get(), get()) }
    factory<ObserveVehicleAndKey> { ObserveVehicleAndKey(get(), get()) }
    factory<ObserveVehicleAndCCCKey> { ObserveVehicleAndCCCKey(get(), get()) }
    factory<ObserveBleCalibration> { ObserveBleCalibration(get()) }
    factory<ObserveBleLevelCalibration> { ObserveBleLevelCalibration(get(), get()) }
    factory<ObserveDKSharedLink> { ObserveDKSharedLink(get(), get()) }
    factory<QueryLocalBleCalibrationByVin> { QueryLocalBleCalibrationByVin(get(), get()) }
    factory<ObserveDigitalAuthorizationList> { ObserveDigitalAuthorizationList(get(), get()) }
    factory<ObserveDKVehicleInfo> { ObserveDKVehicleInfo(get(), get()) }
    // The explicit `String` type pins the property type, and with no default "app_brand" must be
    // set for this use case to resolve.
    factory<UpdateVehicleInfo> { UpdateVehicleInfo(get(), get(), getProperty<String>("app_brand")) }
}
