/*
 * Keeps one SDK run at a time in three fields: the coroutine scope, the lifecycle observer and the
 * core manager. init tears the previous run down in a fixed order, first cancelling its scope,
 * then unregistering its observer, then stopping Koin, so beans of two runs never coexist. The
 * host module binds the application context, that scope, the watchers, an error mapper, the NTSP
 * parameter builder and the one Retrofit that every platform module creates its services from.
 * Calls made before init fail in the core getter instead of reaching Koin.
 */
package com.evberex.lion.sdk

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import app.net.codec.asConverterFactory
import com.evberex.lion.digital.core.AppForegroundWatcher
import com.evberex.lion.digital.core.ConnectivityWatcher
import com.evberex.lion.digital.core.HttpParamBuilder
import com.evberex.lion.digital.core.KotlinResultCallAdapterFactory
import com.evberex.lion.digital.core.LifecycleWatcher
import com.evberex.lion.digital.core.LionVehicleInfo
import com.evberex.lion.digital.core.NetworkStateWatcher
import com.evberex.lion.digital.core.basicJson
import com.evberex.lion.digital.core.coreModules
import com.evberex.lion.digital.core.tsp.SdkErrorMapper
import com.evberex.lion.dtsp.DtspKoinModule
import com.evberex.lion.ntsp.NtspKoinModule
import com.evberex.lion.ntsp.data.repository.NtspHttpParamBuilder
import com.evberex.lion.stsp.StspKoinModule
import com.tencent.mmkv.MMKV
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.dsl.onClose
import retrofit2.Retrofit

/**
 * The SDK's entry: init starts Koin with the core and sdk modules over the beans and settings
 * built here, and builds DigitalCoreManager; the other members hand on to it.
 *
 * Host addresses and secrets are settings: each key below is read from a Java system property of
 * the same name (e.g. -Ddigital_host_url=http://127.0.0.1:8080), else its default.
 */
class LionDigitalManager private constructor() {

    companion object {
        /**
         * Created eagerly with the companion; the constructor is private, so getInstance is the
         * only way to reach it.
         */
        private val instance = LionDigitalManager()

        @JvmStatic
        fun getInstance(): LionDigitalManager = instance

        /**
         * Defaults for the keys the modules read. Every value is a string, so numeric ones are
         * parsed with toInt where they are used, e.g. "30" becomes 30.
         */
        private val SETTINGS = mapOf(
            "digital_host_url" to "https://dk-server-gateway.example:7073",
            "digital_client_secret" to "",
            "ntsp_host_url" to "https://ntsp-gateway.example",
            "ntsp_app_secret" to "",
            "ntsp_mqtt_server_url" to "ssl://ntsp-mqtt.example:8883",
            "ntsp_mqtt_ca_name" to "",
            "ntsp_mqtt_cer_name" to "",
            "ntsp_mqtt_key_name" to "",
            "ntsp_task_timeout_seconds" to "30",
            "ntsp_loop_interval_seconds" to "10",
            "stsp_host_url" to "https://stsp-gateway.example",
            "stsp_hw_host_url" to "https://stsp-hw-gateway.example",
            "stsp_app_id" to "",
            "stsp_app_secret" to "",
            "stsp_hw_app_id" to "",
            "stsp_hw_app_secret" to "",
            "stsp_rsa_public_key" to "",
            "stsp_module_vehicle" to "/app-vehicle",
            "stsp_module_bt_key" to "/app-btkey",
            "stsp_module_uaa" to "/uaa",
            "stsp_module_log" to "/app-log",
            "stsp_uaa_url" to "https://stsp-uaa.example",
            "stsp_series_code" to "",
            "stsp_series_code_list" to "",
            "stsp_mqtt_server_url" to "ssl://stsp-mqtt.example:8883",
            "stsp_mqtt_user_name" to "",
            "stsp_mqtt_password" to "",
            "stsp_hw_mqtt_server_url" to "ssl://stsp-hw-mqtt.example:8883",
            "stsp_task_timeout_seconds" to "30",
            "dtsp_host_url" to "https://dtsp-gateway.example",
            "dtsp_app_id" to "",
            "dtsp_app_secret" to "",
            "dtsp_control_gateway" to "control",
            "dtsp_data_gateway" to "data",
            "dtsp_map_gateway" to "map",
            "dtsp_user_gateway" to "user",
            "dtsp_mqtt_server_url" to "ssl://dtsp-mqtt.example:8883",
            "dtsp_mqtt_ca_name" to "",
            "dtsp_mqtt_cer_name" to "",
            "dtsp_mqtt_key_name" to "",
            "dtsp_mqtt_client_tag" to "app",
            "dtsp_task_timeout_seconds" to "30",
            "dtsp_loop_interval_seconds" to "10",
        )
    }

    /**
     * All three fields belong to the current run and are replaced by each init; they are null
     * until the first call.
     */
    private var mainScope: CoroutineScope? = null
    private var coreManager: DigitalCoreManager? = null
    private var foregroundWatcher: LifecycleWatcher? = null

    /**
     * A forwarding call made before init throws IllegalStateException with this message.
     */
    private val core: DigitalCoreManager
        get() = checkNotNull(coreManager) { "LionDigitalManager.init() first" }

    /**
     * Starts the SDK; a second call stops the running one and starts it again on the new context.
     */
    fun init(context: Context, config: ClientConfig) {
        val appContext = context.applicationContext
        // Stops the previous run's coroutines before its Koin beans are closed.
        mainScope?.cancel()
        // The observer is registered on the process lifecycle, which outlives Koin, so it has to
        // be removed here or the old watcher would keep receiving lifecycle events.
        foregroundWatcher?.let { ProcessLifecycleOwner.get().lifecycle.removeObserver(it) }
        foregroundWatcher = null
        // Closes the previous Koin application and runs the network watcher's onClose; startKoin
        // throws while an application is running, so this must come first.
        stopKoin()
        MMKV.initialize(appContext)
        val scope = MainScope()
        mainScope = scope
        // For each key, a system property wins over its default. The three config values are
        // joined with +, where the right-hand map wins on equal keys.
        val properties: Map<String, Any> = SETTINGS.mapValues { System.getProperty(it.key) ?: it.value } +
            mapOf("app_brand" to config.brand, "sdk_debuggable" to config.debug, "sdk_retry_times" to config.retryTimes)
        val hostModule = module {
            single<Context> { appContext }
            single<CoroutineScope> { scope }
            // createdAtStart builds the watcher during startKoin, so it is registered and stored
            // in foregroundWatcher before init returns. Lifecycle.addObserver must run on the main
            // thread, so init must run there too.
            single<AppForegroundWatcher>(createdAtStart = true) {
                LifecycleWatcher().also {
                    ProcessLifecycleOwner.get().lifecycle.addObserver(it)
                    foregroundWatcher = it
                }
            }
            // The ConnectivityWatcher is closed when Koin closes this single, which is at the next
            // init's stopKoin.
            single<NetworkStateWatcher> { ConnectivityWatcher(get()) }.onClose { (it as? ConnectivityWatcher)?.close() }
            single<SdkErrorMapper>(named("tsp_error_mapper")) { RemoteControlErrorMapper() }
            // Bound under the name NtspKoinModule looks up; it takes the NTSP host, the brand and
            // the secret from the properties above.
            single<HttpParamBuilder>(named("ntsp_http_param_builder")) {
                NtspHttpParamBuilder(get(), getProperty("ntsp_host_url"), getProperty("app_brand"), getProperty("ntsp_app_secret"))
            }
            // Timeouts are in seconds from ClientConfig, and a converter given in the config
            // replaces the default JSON one. The base address is trimmed and given one trailing
            // slash, e.g. "host/" and "host//" both become "host/".
            single<Retrofit> {
                val client = OkHttpClient.Builder()
                    .readTimeout(config.readTimeout.toLong(), TimeUnit.SECONDS)
                    .connectTimeout(config.connectTimeout.toLong(), TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeout.toLong(), TimeUnit.SECONDS)
                    .build()
                // Every service call passes its full address with @Url; the base is only required.
                Retrofit.Builder()
                    .baseUrl(getProperty<String>("digital_host_url").trimEnd('/') + "/")
                    .client(client)
                    .addCallAdapterFactory(KotlinResultCallAdapterFactory())
                    .addConverterFactory(config.converter ?: basicJson().asConverterFactory("application/json".toMediaType()))
                    .build()
            }
        }
        // Once started, every get in these modules resolves against this run's properties and
        // beans.
        startKoin {
            properties(properties)
            modules(hostModule, coreModules, SdkKoinModule.sdkModule, NtspKoinModule.ntspModule, DtspKoinModule.dtspModule, StspKoinModule.stspModule)
        }
        // Built after startKoin returns, with the same application context and scope that the host
        // module binds.
        coreManager = DigitalCoreManager(appContext, scope)
    }

    /** Signs the TSP user in with the token the app's login gave it. */
    fun setParam(tspUserId: String, tspToken: String) = core.loginByToken(tspUserId, tspToken)

    fun setVehicleInfo(info: LionVehicleInfo) = core.setVehicleInfo(info)

    fun getTspCommandManager(): TspCommandManager = core.exposeCommandManager()

    fun getVehicleDataManager(): SdkTspClient = core.exposeDataManager()

    /** Ends the session: settings, DataStore and the Room tables of the user are cleared. */
    fun release() = core.logout()
}
