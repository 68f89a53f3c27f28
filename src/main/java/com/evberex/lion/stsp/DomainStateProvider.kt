/*
 * Each invoke resolves a StatusProvider from Koin's root scope, forwarding the stored qualifier
 * and optional parameters.
 */
package com.evberex.lion.stsp

import com.evberex.lion.stsp.domain.StatusProvider
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The opt-in covers the access to the scope registry in invoke below.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
private class DomainStateProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) {
    operator fun invoke(): StatusProvider {
        // Only the root scope is searched; component-specific scopes are ignored.
        return component.getKoin().scopeRegistry.rootScope.get(
            clazz = StatusProvider::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
