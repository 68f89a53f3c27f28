/*
 * Lets an interactor that takes Unit be invoked with only an optional timeout.
 */
@file:JvmName("InteractorKt")

package com.evberex.lion.digital.core

import kotlin.time.Duration

suspend operator fun <R> Interactor<Unit, R>.invoke(
    timeout: Duration = Interactor.DefaultTimeout
): Result<R> {
    return invoke(Unit, timeout)
}
