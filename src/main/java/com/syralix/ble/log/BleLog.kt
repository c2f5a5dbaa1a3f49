/*
 * Static logging front end that sends every BLE message to HLog under the single tag ble-log,
 * folding the caller's tag into the message text.
 */
package com.syralix.ble.log

import com.syralix.ble.BleClientManager
import com.syralix.hlog.HLog

class BleLog {

    companion object {

        private const val TAG = "ble-log"

        @JvmStatic
        fun v(tag: String, msg: String) {
            HLog.v(TAG, getMsg(tag, msg))
        }

        @JvmStatic
        fun d(tag: String, msg: String) {
            HLog.d(TAG, getMsg(tag, msg))
        }

        @JvmStatic
        fun i(tag: String, msg: String) {
            HLog.i(TAG, getMsg(tag, msg))
        }

        @JvmStatic
        fun w(tag: String, msg: String) {
            HLog.w(TAG, getMsg(tag, msg))
        }

        @JvmStatic
        fun w(tag: String, e: Throwable) {
            // This overload skips getMsg, so no device name or MAC is added; the caller's tag goes
            // to HLog together with the throwable.
            HLog.w(TAG, tag, e)
        }

        @JvmStatic
        fun e(tag: String, msg: String) {
            HLog.e(TAG, getMsg(tag, msg))
        }

        // Prefixes the message with the selected device's name and MAC address
        private fun getMsg(tag: String, msg: String): String {
            val manager = BleClientManager.getSelectBleDeviceManager()
            val name = manager?.device?.name
            val mac = manager?.device?.mac
            // With no selected device both fields print as null, so tag "X" and message "m" give
            // "X->null,null->m".
            return "$tag->$name,$mac->$msg"
        }
    }
}
