/*
 * Holds one shared composable lambda that wraps HelloWorldComposable.INSTANCE. It is built once in
 * the static initializer with the same key HelloWorldComposable passes to its trace start.
 */
package com.evberex.car_control.tbox.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import functions.ComposableFunction2;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    public static ComposableFunction2 composableLambda;

    public final ComposableFunction2 getComposableLambda() {
        return composableLambda;
    }

    static {
        composableLambda = ComposableLambdaKt.composableLambdaInstance(1087932715, false, HelloWorldComposable.INSTANCE);
    }
}
