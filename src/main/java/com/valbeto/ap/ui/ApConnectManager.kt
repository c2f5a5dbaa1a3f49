/*
 * Keeps one hotspot's details in memory and joins that Wi-Fi network through WifiUtils. The
 * suspend connect reads the saved ApInfo and passes its ssid and pas to the callback-based
 * connect. It then turns the success or failure callback into a Status by resuming the waiting
 * coroutine. Hotspot info must be stored first, through setWifiInfo or the wifiInfo property.
 * Until then connect returns FAIL and the lookups return null. Other helpers check whether Wi-Fi
 * is on and whether the saved network is the connected one, and start a disconnect that reports
 * its result in a Toast.
 */
package com.valbeto.ap.ui

import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import android.content.Context
import android.net.wifi.WifiManager
import android.widget.Toast
import com.syralix.hlog.loggable.LogUtil
import com.thanosfisherman.wifiutils.WifiUtils
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener
import com.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionErrorCode
import com.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionSuccessListener

object ApConnectManager {
    private const val TAG = "ApConnectManager"
    var apInfo: ApInfo? = null
        /**
         * The property getter would compile to getApInfo(), which clashes on the JVM with the
         * explicit getApInfo() below, so it is renamed. The private setter leaves setWifiInfo and
         * wifiInfo as the only outside ways to write it.
         */
        @JvmName("currentApInfo") get
        private set

    /** The same hotspot info, under the name some screens set it by. */
    var wifiInfo: ApInfo?
        @JvmName("currentWifiInfo") get() = apInfo
        /**
         * Without this name the setter would compile to setWifiInfo(ApInfo), the same JVM
         * signature as the setWifiInfo function below.
         */
        @JvmName("putWifiInfo") set(value) {
            apInfo = value
        }

    /** How a connect to the saved hotspot ended. */
    enum class Status { SUCCESS, TIMEOUT, FAIL, Checking, NOT_INSTALL }

    /**
     * 30 * 1000 = 30,000, the timeout the suspend connect passes on to WifiUtils.
     */
    private const val CONNECT_TIMEOUT = 30 * 1000L

    fun getApInfo(): ApInfo? = apInfo

    /**
     * Connects to the saved hotspot and waits for the result: FAIL at once when no hotspot info is
     * saved, TIMEOUT when the network did not come up in time.
     */
    suspend fun connect(deviceName: String): Status {
        val info = apInfo ?: return Status.FAIL
        LogUtil.d(TAG, "connect: $deviceName")
        // The coroutine stays suspended until one of the two callbacks resumes it. A
        // TIMEOUT_OCCURRED error maps to TIMEOUT and every other error code maps to FAIL.
        return suspendCancellableCoroutine { continuation ->
            connect(Utils.getApp(), info.ssid, info.pas, CONNECT_TIMEOUT, {
                continuation.resume(Status.SUCCESS)
            }, { errorCode ->
                continuation.resume(if (errorCode == ConnectionErrorCode.TIMEOUT_OCCURRED) Status.TIMEOUT else Status.FAIL)
            })
        }
    }

    /**
     * 连接热点
     * @param context
     * @param ssid 热点名字
     * @param password 热点密码
     * @param timeOut 超时
     */
    fun connect(context: Context,
                ssid: String,
                password: String,
                timeOut: Long,
                onSuccess: () -> Unit,
                onFail: (ConnectionErrorCode) -> Unit) {
        LogUtil.d(TAG, "开始连接: $ssid, $timeOut")
        WifiUtils.withContext(context).connectWith(ssid, password)
            .setTimeout(timeOut).onConnectionResult(object : ConnectionSuccessListener {
                override fun success() {
                    LogUtil.d(TAG, "连接成功: $ssid, $timeOut")
                    onSuccess.invoke()
                }

                override fun failed(errorCode: ConnectionErrorCode) {
                    LogUtil.d(TAG, "连接失败: $ssid, $timeOut, $errorCode")
                    onFail.invoke(errorCode)
                }
            }).start()
    }

    @Deprecated(message = "当用户手动连接一个wifi，该方法不能断开连接")
    fun disconnect(context: Context) {
        WifiUtils.withContext(context).disconnect(object: DisconnectionSuccessListener {
            override fun success() {
                Toast.makeText(context, "断开热点SUCCESS!", Toast.LENGTH_SHORT).show()
            }

            override fun failed(errorCode: DisconnectionErrorCode) {
                Toast.makeText(context, "断开热点失败!${errorCode}", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Returns null when no hotspot info is saved, so callers must handle null separately from
     * false.
     */
    fun isApConnected(context: Context): Boolean? {
        return apInfo?.let {
            WifiUtils.withContext(context).isWifiConnected(it.ssid)
        }
    }

    /**
     * Gets WifiManager through the application context and reports only whether Wi-Fi is switched
     * on, not whether any network is joined.
     */
    fun isWifiOpen(context: Context): Boolean {
        val mWifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return mWifiManager.isWifiEnabled
    }

    fun getApWifiName(): String? {
        return apInfo?.ssid
    }

    fun getApWifiPassword(): String? {
        return apInfo?.pas
    }

    fun setWifiInfo(apInfo: ApInfo) {
        this.apInfo = apInfo
    }
}
