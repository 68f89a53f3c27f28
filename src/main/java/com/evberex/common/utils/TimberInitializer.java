/*
 * Singleton whose initLogging plants a new ObsLogTree into Timber, and each call adds another
 * tree.
 */
package com.evberex.common.utils;

import timber.log.Timber;

public final class TimberInitializer {
    public static final TimberInitializer INSTANCE = new TimberInitializer();

    private TimberInitializer() {

    }

    public final void initLogging() {
        Timber.Forest.plant(new ObsLogTree());
    }
}
