/*
 * Declares a Koin module of SDK singletons; the command manager and the TSP client both read the
 * "app_brand" property and fall back to an empty string when it is unset.
 */
package com.evberex.lion.sdk

import com.evberex.lion.digital.core.tsp.SdkErrorMapper
import com.evberex.lion.sdk.internal.RealRemoteControlManager
import com.evberex.lion.sdk.internal.RealTspDataManager
import com.evberex.lion.sdk.mapper.ErrorMessageMapper
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named
import org.koin.dsl.module

object SdkKoinModule {

    val sdkModule = module {
        single { CmdTaskMapper() }
        // Resolves a CoroutineScope that must come from another loaded module; without one, the
        // first lookup of TspCommandManager fails.
        single<TspCommandManager> {
            RealRemoteControlManager(
                get<CoroutineScope>(),
                getProperty<String>("app_brand", ""),
                get<CmdTaskMapper>()
            )
        }
        single<SdkTspClient> {
            RealTspDataManager(
                getProperty<String>("app_brand", ""),
            )
        }
        single {
            ErrorMessageMapper(get<SdkErrorMapper>(named("tsp_error_mapper")))
        }
    }
}
