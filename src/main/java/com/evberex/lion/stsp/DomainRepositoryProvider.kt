/*
 * Fetches a RemoteControlInteractor from Koin's root scope on every invoke, passing the qualifier
 * and parameters supplied at construction.
 */
package com.evberex.lion.stsp

import com.evberex.lion.stsp.domain.RemoteControlInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The opt-in covers the access to the scope registry in invoke below.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
private class DomainRepositoryProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) {
    operator fun invoke(): RemoteControlInteractor {
        // Lookup bypasses any component scope and goes straight to root.
        return component.getKoin().scopeRegistry.rootScope.get(
            clazz = RemoteControlInteractor::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
