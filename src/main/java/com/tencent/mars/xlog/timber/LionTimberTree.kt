/*
 * A Timber tree that routes log calls into the native xlog file logger. The init block loads the
 * native libraries, picks the log and cache directories, and opens an asynchronous appender. It
 * does this once per instance, before any `log` call. Debuggable builds also echo each line
 * through `DebugTree`.
 */
package com.tencent.mars.xlog.timber

import android.content.Context
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import timber.log.Timber

class LionTimberTree(context: Context, private val debuggable: Boolean = false, size: Long = 0, appBrand: String = "default") : Timber.DebugTree() {

    init {
        // Both native libraries are loaded before the `Xlog` object is built and before any `Log`
        // call is made.
        System.loadLibrary("c++_shared")
        System.loadLibrary("marsxlog")

        // Debuggable builds write under the external cache dir when one exists and fall back to
        // internal storage otherwise. Non-debuggable builds always use internal `filesDir` and
        // `cacheDir`.
        val logPath = if (debuggable) {
            (context.externalCacheDir?.absolutePath ?: context.filesDir.absolutePath) + "/xlog"
        } else {
            context.filesDir.absolutePath + "/xlog"
        }

        val cachePath = if (debuggable) {
            (context.externalCacheDir?.absolutePath ?: context.cacheDir.absolutePath) + "/temp_xlog"
        } else {
            context.cacheDir.absolutePath + "/temp_xlog"
        }

        var xlog = Xlog()
        // A size of 0 or less skips `setMaxFileSize`, leaving Xlog's own limit in place.
        if (size > 0) {
            xlog.setMaxFileSize(0, size)
        }
        Log.setLogImp(xlog)
        // Console output is switched off, so xlog writes only through the appender. Its file name
        // prefix is `lion_sdk_` plus `appBrand`, for example `lion_sdk_default`.
        Log.setConsoleLogOpen(false)
        Log.appenderOpen(
            Xlog.LEVEL_ALL, Xlog.AppednerModeAsync,
            cachePath, logPath, "lion_sdk_$appBrand", 0
        )
    }

    /**
     * The throwable `t` is passed only to `DebugTree`; xlog receives just `tag` and `message`.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (debuggable) {
            when (priority) {
                android.util.Log.VERBOSE -> Log.v(tag, message)
                android.util.Log.DEBUG -> Log.d(tag, message)
                android.util.Log.INFO -> Log.i(tag, message)
                android.util.Log.WARN -> Log.w(tag, message)
                android.util.Log.ERROR -> Log.e(tag, message)
            }
            super.log(priority, tag, message, t)
        } else {
            // Without debuggable, VERBOSE and ASSERT messages are dropped and nothing reaches
            // logcat.
            when (priority) {
                android.util.Log.DEBUG -> Log.d(tag, message)
                android.util.Log.INFO -> Log.i(tag, message)
                android.util.Log.WARN -> Log.w(tag, message)
                android.util.Log.ERROR -> Log.e(tag, message)
            }
        }
    }

}
