/*
 * Tells whether the current process is the app's main process by finding its pid among the running
 * processes.
 */
package com.evberex.lion.digital.core.util

import android.app.ActivityManager
import android.content.Context
import androidx.core.content.ContextCompat

object LionSDKUtil {

    fun isMainProcess(context: Context): Boolean {
        val myPid: Int = android.os.Process.myPid()

        val am = ContextCompat.getSystemService(context, ActivityManager::class.java)

        val processName = am?.runningAppProcesses?.find {
            myPid == it.pid
        }?.processName

        // With no ActivityManager, no process list or no matching pid, processName is null and the
        // result is false.
        return context.packageName == processName
    }
}
