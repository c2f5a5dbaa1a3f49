/*
 * Callback for holder updates. By default it only logs the event under the implementer's class
 * name.
 */
package com.syralix.hdp.data.db

import android.util.Log

interface DeviceDataObserver {
    fun onDeviceDataChanged(event: DeviceDataEvent) {
        Log.d(
            this.javaClass.simpleName,
            "onDeviceDataChanged: new = ${event.new}, old = ${event.old}, type = ${event.type}, isChanged = ${event.isChanged}"
        )
    }
}
