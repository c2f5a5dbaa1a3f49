/*
 * Holds a Handler bound to the main looper and its thread.
 */
package com.syralix.common.thread

import android.os.Handler
import android.os.Looper

object MainHandler {
    val handler: Handler = Handler(Looper.getMainLooper())
    val mainThread: Thread = Looper.getMainLooper().thread
}
