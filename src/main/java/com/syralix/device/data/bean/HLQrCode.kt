/*
 * Converts a scanned "syralix" URI into a device description. parseHollyUri reads the URI's query
 * parameters into an HLQrCode. parseToHollyDevice then checks those fields and builds a
 * HollyDevice from them. Numeric parameters go through toIntOrNull, so a value that is not a
 * number becomes null, just like a missing one. Both steps catch exceptions, log them and return
 * null instead of throwing.
 */
package com.syralix.device.data.bean

import android.net.Uri
import android.util.Log
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.Feature
import com.syralix.hdp.device.DeviceType
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.HollyDevice.RegisterState

data class HLQrCode(
    val model: String? = null,
    val name: String? = null,
    val sn: String? = null,
    val register: Int? = null,
    val ip: String? = null,
    val port: Int? = null,
    val ssid: String? = null,
    val pwd: String? = null,
    val action: Int? = null,
    val sdkVersion: Int? = null
) {

    /**
     * Query parameter names are matched exactly. Note that the SDK version key uses an underscore.
     */
    companion object {
        private const val KEY_MODEL = "model"
        private const val KEY_NAME = "name"
        private const val KEY_SN = "sn"
        private const val KEY_REGISTER = "register"
        private const val KEY_IP = "ip"
        private const val KEY_PORT = "port"
        private const val KEY_SSID = "ssid"
        private const val KEY_PWD = "pwd"
        private const val KEY_ACTION = "action"
        private const val KEY_SDK_VERSION = "sdk_version"

        private const val SYRALIX_SCHEME = "syralix"
        private const val TAG = "HLQrCode"

        fun parseHollyUri(uriString: String?): HLQrCode? {
            // The query part carries the Wi-Fi password, so only the part before it is logged
            Log.d(TAG, "parseHollyUri: uriString = ${uriString?.substringBefore('?')}")
            if (uriString.isNullOrBlank()) {
                Log.w(TAG, "parseHollyUri: uriString is null or blank")
                return null
            }
            val code = try {
                val uri = Uri.parse(uriString)
                if (uri.scheme == SYRALIX_SCHEME) {
                    HLQrCode(
                        model = uri.getQueryParameter(KEY_MODEL),
                        name = uri.getQueryParameter(KEY_NAME),
                        sn = uri.getQueryParameter(KEY_SN),
                        register = uri.getQueryParameter(KEY_REGISTER)?.toIntOrNull(),
                        ip = uri.getQueryParameter(KEY_IP),
                        port = uri.getQueryParameter(KEY_PORT)?.toIntOrNull(),
                        ssid = uri.getQueryParameter(KEY_SSID),
                        pwd = uri.getQueryParameter(KEY_PWD),
                        action = uri.getQueryParameter(KEY_ACTION)?.toIntOrNull(),
                        sdkVersion = uri.getQueryParameter(KEY_SDK_VERSION)?.toIntOrNull()
                    )
                } else {
                    null
                }
            } catch (e: Exception) {
                Log.e(TAG, "parseHollyUri: ${e.message}")
                e.printStackTrace()
                null
            }
            // Only the logged copy has pwd masked, and only when a password exists. The returned
            // object keeps the real value.
            Log.d(TAG, "parseHollyUri: result = ${code?.copy(pwd = code.pwd?.let { "***" })}")
            return code
        }
    }

    /**
     * Builds a device only if name, sn and model are all present, the model maps to a camera type,
     * and the register state is not UNKNOWN. Otherwise it returns null.
     */
    fun parseToHollyDevice(): HollyDevice? {
        Log.d(TAG, "parseToHollyDevice: ")
        val device = try {
            this.takeIf {
                it.name != null && it.sn != null && it.model != null
            }?.let {
                listOf(it.name!!, it.sn!!, it.model!!)
                val sdkType = DeviceType.fromModel(it.model)
                val registerState = RegisterState.fromValue(it.register)

                // Returning null from the let makes the whole expression null, so no device is
                // built.
                if (!sdkType.isCameraDevice() || registerState == RegisterState.UNKNOWN) return@let null

                // The QR ssid and pwd fill both the network and AP fields. A missing ip becomes ""
                // and a missing port becomes -1.
                HollyDevice(
                    deviceType = sdkType,
                    deviceName = it.name,
                    deviceSN = it.sn,
                    netSsid = it.ssid ?: "",
                    netPwd = it.pwd ?: "",
                    apSsid = it.ssid ?: "",
                    apPwd = it.pwd ?: "",
                    ip = it.ip ?: "",
                    port = it.port ?: -1,
                    registerState = registerState,
                    hollyCommWlanSdkDevice = if (sdkType.isLanDevice()) DeviceInfo(
                        name = it.name,
                        ip = it.ip ?: "",
                        sn = it.sn,
                        model = it.model,
                        features = hashMapOf(Feature.CONTROL to false,
                            Feature.PROJECTION to false,
                            ).mapValuesTo(HashMap()) { true },
                        version = it.sdkVersion ?: -1,
                        )
                    else null
                )
            }
        }catch (e: Exception){
            Log.e(TAG, "parseToHollyDevice: ${e.message}")
            e.printStackTrace()
            null
        }
        Log.d(TAG, "parseToHollyDevice: $device")
        return device
    }
}
