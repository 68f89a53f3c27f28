package com.evberex.lion.digital.core

import kotlinx.coroutines.flow.StateFlow

/**
 * 应用前后台状态监听
 */
interface AppForegroundWatcher {

    /**
     * 应用前后台状态监听
     */
    val foregroundState: StateFlow<Boolean>

}
