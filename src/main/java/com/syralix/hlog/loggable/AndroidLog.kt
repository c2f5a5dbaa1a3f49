/*
 * Prints each call at its own priority and tag, and adds the throwable's stack trace on a new line
 * when there is one.
 */
package com.syralix.hlog.loggable

import android.util.Log

/**
 * Writes to logcat through android.util.Log.
 */
class AndroidLog : Loggable {

    override fun log(priority: Int, tag: String, msg: String, tr: Throwable?) {
        Log.println(priority, tag, if (tr == null) msg else msg + "\n" + Log.getStackTraceString(tr))
    }
}
