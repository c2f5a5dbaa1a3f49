/*
 * Keeps one boolean flag per purpose in the preference store from SPUtils.getHollySP, keyed by the
 * enum's key; get reads it with false as the default, and set writes true unless told otherwise.
 */
package com.syralix.permission.enums

import android.util.Log
import com.syralix.common.utils.SPUtils

enum class HLPermissionHistory(private val key: String) {
    NOTIFICATION_FOR_DEVICE_KEEP_ALIVE("notification_for_device_keep_alive");

    fun get(): Boolean {
        return SP.getBoolean(key, false).apply {
            Log.d(TAG, "get: result = $this, $key")
        }
    }

    fun set(value: Boolean = true) {
        Log.d(TAG, "set: $key")
        SP.put(key, value)
    }

    companion object {
        private const val TAG = "HLPermissionHistory"
        private val SP = SPUtils.getHollySP("sp_syralix_permission_request_history")
    }
}
