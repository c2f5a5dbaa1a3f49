/*
 * Keeps an immutable list of Loggable outputs and forwards every call to each of them in list
 * order. init and onDestroy reach only the outputs present at that moment, so setLoggable or
 * setLoggables must run before init. The v, d, i, w and e helpers map to android.util.Log
 * priorities and all go through the private log.
 */
package com.syralix.hlog.loggable

import android.content.Context
import android.util.Log

/**
 * Sends each call to all loggables. isDebug is handed to the loggables at init and filters
 * nothing: the app sets it false and still writes every level to XLog and AndroidLog. With no
 * loggable set (before init, after setLoggable(null)) calls are dropped.
 */
object LogUtil {

    /**
     * Kotlin callers write LogUtil.INSTANCE as Java does.
     */
    val INSTANCE: LogUtil
        get() = this

    @Volatile
    private var loggables: List<Loggable> = emptyList()

    fun init(context: Context, isDebug: Boolean) {
        // The application context is used when there is one, so outputs do not hold on to an
        // Activity.
        loggables.forEach { it.init(context.applicationContext ?: context, isDebug) }
    }

    fun setLoggable(loggable: Loggable?) {
        loggables = listOfNotNull(loggable)
    }

    fun setLoggables(loggables: List<Loggable>) {
        // toList copies the argument, so later changes to the caller's list do not reach LogUtil.
        this.loggables = loggables.toList()
    }

    fun onDestroy() {
        loggables.forEach { it.onDestroy() }
    }

    fun v(tag: String, msg: String) = log(Log.VERBOSE, tag, msg, null)

    fun d(tag: String, msg: String) = log(Log.DEBUG, tag, msg, null)

    fun i(tag: String, msg: String) = log(Log.INFO, tag, msg, null)

    fun w(tag: String, msg: String) = log(Log.WARN, tag, msg, null)

    fun w(tag: String, msg: String, tr: Throwable) = log(Log.WARN, tag, msg, tr)

    fun e(tag: String, msg: String) = log(Log.ERROR, tag, msg, null)

    fun e(tag: String, msg: String, tr: Throwable) = log(Log.ERROR, tag, msg, tr)

    private fun log(priority: Int, tag: String, msg: String, tr: Throwable?) {
        loggables.forEach { it.log(priority, tag, msg, tr) }
    }
}
