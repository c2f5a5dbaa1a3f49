// Stands in for com.thanosfisherman.wifiutils.WifiUtils (not served by any registry): the members
// com.valbeto.ap calls, on Android's WifiManager. A connect adds and enables the network, then
// waits on the main looper until the current connection is that SSID or the timeout passes.
package com.thanosfisherman.wifiutils

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener
import com.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionErrorCode
import com.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionSuccessListener

@Suppress("DEPRECATION")
class WifiUtils private constructor(context: Context) {
    private val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    fun connectWith(ssid: String, password: String) = Connect(ssid, password)

    fun isWifiConnected(ssid: String): Boolean = wifiManager.connectionInfo?.ssid == "\"$ssid\""

    fun disconnect(listener: DisconnectionSuccessListener) {
        if (wifiManager.disconnect()) listener.success() else listener.failed(DisconnectionErrorCode.COULD_NOT_DISCONNECT)
    }

    inner class Connect(private val ssid: String, private val password: String) {
        private var timeout = 30_000L
        private var listener: ConnectionSuccessListener? = null

        fun setTimeout(timeOut: Long) = apply { timeout = timeOut }

        fun onConnectionResult(listener: ConnectionSuccessListener) = apply { this.listener = listener }

        fun start() {
            if (!wifiManager.isWifiEnabled && !wifiManager.setWifiEnabled(true)) {
                listener?.failed(ConnectionErrorCode.COULD_NOT_ENABLE_WIFI)
                return
            }
            // The network is always set up as WPA with a pre-shared key and no scan first. The
            // library scans first and picks open, WEP or WPA security from the scan result.
            val config = WifiConfiguration().apply {
                SSID = "\"$ssid\""
                preSharedKey = "\"$password\""
            }
            val id = wifiManager.addNetwork(config)
            if (id == -1 || !wifiManager.enableNetwork(id, true)) {
                listener?.failed(ConnectionErrorCode.COULD_NOT_CONNECT)
                return
            }
            val handler = Handler(Looper.getMainLooper())
            val end = SystemClock.uptimeMillis() + timeout
            handler.post(object : Runnable {
                override fun run() {
                    when {
                        isWifiConnected(ssid) -> listener?.success()
                        SystemClock.uptimeMillis() >= end -> listener?.failed(ConnectionErrorCode.TIMEOUT_OCCURRED)
                        else -> handler.postDelayed(this, 200L)
                    }
                }
            })
        }
    }

    companion object {
        @JvmStatic
        fun withContext(context: Context) = WifiUtils(context)
    }
}
