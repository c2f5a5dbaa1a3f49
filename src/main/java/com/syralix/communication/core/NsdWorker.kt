/*
 * Singleton LanDeviceInfo worker holding only the application context, a field-injected working
 * property and a log tag; it declares no methods.
 */
package com.syralix.communication.core

import android.content.Context
import com.syralix.communication.Working
import com.syralix.communication.connection.LanDeviceInfo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NsdWorker @Inject constructor(@ApplicationContext private val context: Context) :
    IWorker<LanDeviceInfo> {
    @Inject
    override lateinit var working: Working

    companion object {
        private const val TAG = "NsdWorker"
    }
}
