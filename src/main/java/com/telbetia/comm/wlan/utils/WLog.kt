/*
 * Each method hands the tag and message straight to android.util.Log at its level and returns
 * Log's int result.
 */
package com.telbetia.comm.wlan.utils

import android.util.Log

/**
 * Log of the wlan module: each line goes to logcat under the caller's tag.
 */
internal object WLog {
    fun d(tag: String, msg: String) = Log.d(tag, msg)
    fun i(tag: String, msg: String) = Log.i(tag, msg)
    fun w(tag: String, msg: String) = Log.w(tag, msg)
    fun e(tag: String, msg: String) = Log.e(tag, msg)
}
