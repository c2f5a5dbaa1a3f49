/*
 * Singleton LanDeviceInfo worker that Hilt builds with the application context. Its working
 * property is set by field injection after construction, and it declares no methods.
 */
package com.syralix.communication.core

import android.content.Context
import com.syralix.communication.Working
import com.syralix.communication.connection.LanDeviceInfo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LanApWorker @Inject constructor(@ApplicationContext private val context: Context) :
    IWorker<LanDeviceInfo> {
    @Inject
    override lateinit var working: Working
}
