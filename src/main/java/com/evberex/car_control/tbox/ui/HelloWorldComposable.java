/*
 * Draws the text "hello world" with the Material3 text call, wrapped in trace start and end
 * markers while tracing is active. invoke adapts the generic two-argument function by casting to
 * Composer and an int and returns Unit.
 */
package com.evberex.car_control.tbox.ui;

import androidx.compose.material3.z0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import functions.ComposableFunction2;

final class HelloWorldComposable implements ComposableFunction2 {
    public static final HelloWorldComposable INSTANCE = new HelloWorldComposable();

    public final void renderHelloWorld(Composer composer, int i) {
        // When the low two bits of i equal 2 and composer.h() returns true, composer.K() is called
        // and no text is emitted.
        if ((i & 3) == 2 && composer.h()) {
            composer.K();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1087932715, i, -1, "com.evberex.car_control.tbox.ui.ComposableSingletons$TestActivityKt.lambda-1.<anonymous> (TestActivity.kt:14)");
        }
        z0_2.b("hello world", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        renderHelloWorld((Composer) obj, ((Number) obj2).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
