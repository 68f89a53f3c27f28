package com.evberex.lion.digital.core;

import kotlinx.coroutines.flow.p0_2;

/**
 * 应用前后台状态监听
 */
public interface AppForegroundWatcher {

    /**
     * 应用前后台状态监听
     */
    p0_2 getForegroundState();

}
