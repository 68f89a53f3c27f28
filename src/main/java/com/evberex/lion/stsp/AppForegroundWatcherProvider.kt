/*
 * Asks Koin's root scope for an AppForegroundWatcher on every invoke, forwarding the optional
 * qualifier and parameters given at construction.
 */
package com.evberex.lion.stsp

import com.evberex.lion.digital.core.AppForegroundWatcher
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(org.koin.core.annotation.KoinInternalApi::class)
private class AppForegroundWatcherProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) {
    operator fun invoke(): AppForegroundWatcher {
        // Resolution always goes through the root scope, so any scope tied to the component itself
        // is not consulted.
        return component.getKoin().scopeRegistry.rootScope.get(
            clazz = AppForegroundWatcher::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
