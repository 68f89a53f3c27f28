/*
 * Suspending P-to-R mapping; the R result resumes the given Continuation.
 */
package com.evberex.lion.digital.core;

import kotlin.coroutines.Continuation;

public interface SuspendMapper<P, R> {
    Object map(P in, Continuation<? super R> cont);
}
