/*
 * Only log must be implemented; init and onDestroy do nothing unless an output overrides them.
 */
package com.syralix.hlog.loggable

import android.content.Context

/**
 * One log output. LogUtil hands every call to each of its loggables; priority is an
 * android.util.Log level (Log.VERBOSE .. Log.ERROR).
 */
interface Loggable {

    fun init(context: Context, isDebug: Boolean) {}

    fun log(priority: Int, tag: String, msg: String, tr: Throwable?)

    fun onDestroy() {}
}
