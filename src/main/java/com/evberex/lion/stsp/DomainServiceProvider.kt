/*
 * Fetches a FetchMqttLoginInteractor from Koin's root scope whenever invoked, with the qualifier
 * and parameters it was constructed with.
 */
package com.evberex.lion.stsp

import com.evberex.lion.stsp.domain.FetchMqttLoginInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The opt-in covers the access to the scope registry in invoke below.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
private class DomainServiceProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) {
    operator fun invoke(): FetchMqttLoginInteractor {
        // Resolution always targets the root scope, not a narrower one.
        return component.getKoin().scopeRegistry.rootScope.get(
            clazz = FetchMqttLoginInteractor::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
