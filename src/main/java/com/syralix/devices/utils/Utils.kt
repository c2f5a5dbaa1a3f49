/*
 * Helpers for the device screens: a display name with a fallback string, a ViewModel coroutine
 * launcher that logs errors and always runs a completion callback, diffs that find newly scanned
 * BLE devices (matched by MAC) and LAN devices (matched by equals), and orientation checks read
 * from the application's resources.
 */
package com.syralix.devices.utils

import android.content.Context
import android.content.res.Configuration
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.Utils
import com.syralix.ble.model.BleSnDevice
import com.syralix.communication.connection.LanDeviceInfo
import com.syralix.devices.R
import com.syralix.hlog.HLog
import com.syralix.protocol.device.MomaDevice
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Falls back to the default title when the device, its info or its name is null or empty, so the
 * !! below is reached only with a non-empty name.
 */
fun getMomaDeviceName(context: Context, momaDevice: MomaDevice?): String {
    return if (momaDevice?.deviceInfo?.name.isNullOrEmpty()) {
        context.getString(R.string.search_device_title_default)
    } else {
        momaDevice?.deviceInfo?.name!!
    }
}

/**
 * Starts block in viewModelScope with a handler that logs the innermost cause under the
 * ViewModel's class name and then passes the original exception to onError. onComplete sits in
 * finally, so it runs whether block returns, throws or is cancelled, and it runs before the
 * handler sees the failure.
 */
fun ViewModel.launch(start: CoroutineStart = CoroutineStart.DEFAULT,
                     onError: ((Throwable) -> Unit)? = null,
                     onComplete: () -> Unit = {},
                     block: suspend CoroutineScope.() -> Unit): Job {
    val errorHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Log the root cause, but hand the original exception to the caller
            var t: Throwable = exception
            // Follows the cause chain to its end, e.g. a RuntimeException wrapping an IOException
            // logs the IOException's message.
            while (t.cause != null) {
                t = t.cause!!
            }
            HLog.e(this@launch.javaClass.simpleName, "view model launch error: ${t.message}", t)
            onError?.invoke(exception)
        }
    }
    return viewModelScope.launch(errorHandler, start) {
        try {
            block()
        } finally {
            onComplete()
        }
    }
}

/**
 * Returns the entries of devices whose MAC is absent from allDevices, e.g. all {A}, devices {A, B}
 * gives [B]. An empty devices yields null, while nothing new yields an empty list.
 */
fun getDiffDevices(allDevices: List<BleSnDevice>, devices: MutableList<BleSnDevice>): List<BleSnDevice?>? {
    if (devices.isNotEmpty()) {
        val items: MutableList<BleSnDevice?> = ArrayList()
        for (device in devices) {
            if (!deviceContains(allDevices, device)) {
                items.add(device)
            }
        }
        return items
    }
    return null
}

fun deviceContains(allDevices: List<BleSnDevice>, bleDevice: BleSnDevice): Boolean {
    if (allDevices.isNotEmpty()) {
        for (device in allDevices) {
            // Equality is by MAC string only, so two entries with the same MAC count as the same
            // device whatever their other fields.
            if (device.bleDevice.mac == bleDevice.bleDevice.mac) {
                return true
            }
        }
    }
    return false
}

/**
 * Matches by LanDeviceInfo.equals through contains, and a null allDevices treats every device as
 * new; a null or empty devices returns null.
 */
fun getLanDiffDevices(allDevices: List<LanDeviceInfo>?, devices: MutableList<LanDeviceInfo>?): List<LanDeviceInfo>? {
    if (devices != null && devices.isNotEmpty()) {
        val items: MutableList<LanDeviceInfo> = ArrayList()
        for (device in devices) {
            //设备列表发生了变化
            if (allDevices == null || !allDevices.contains(device)) {
                items.add(device)
            }
        }
        return items
    }
    return null
}


fun getOrientation() : Int {
    // Reads the application's configuration, not an activity's, so it reflects the app-wide
    // resources.
    return Utils.getApp().resources.configuration.orientation
}

fun isPortrait() : Boolean {
    // With ORIENTATION_UNDEFINED both isPortrait and isLandscape return false.
    return getOrientation() == Configuration.ORIENTATION_PORTRAIT
}

fun isLandscape() : Boolean {
    return getOrientation() == Configuration.ORIENTATION_LANDSCAPE
}
