/*
 * Provides a startup hook that takes the Application and only writes a debug log line.
 */
package com.syralix.device

import android.app.Application
import android.util.Log

object DeviceInit {

    private const val TAG = "DeviceInit"

    fun onCreate(application: Application) {
        Log.d(TAG, "onCreate: ")
    }
}
