package com.evberex.lion.stsp

import com.evberex.lion.digital.core.NetworkStateWatcher
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
private class NetworkStateWatcherProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) {
    operator fun invoke(): NetworkStateWatcher {
        // Resolved from the root scope on every invoke; nothing is cached here, so reuse depends
        // on the definition.
        return component.getKoin().scopeRegistry.rootScope.get(
            clazz = NetworkStateWatcher::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
