/*
 * Turns a permission request result into a three-way value for a suspended coroutine. The value is
 * true when all permissions are granted and false when they are denied. It is null when they are
 * denied with do-not-ask-again set.
 */
package com.syralix.hdp.device.ble

import android.util.Log
import com.hjq.permissions.OnPermissionCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class RequestBlePermissionCallback(
    private val continuation: CancellableContinuation<Boolean?>
) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        Log.d("BleOptionManager", "onGranted: permissions = $permissions, allGranted = $allGranted")
        // A partial grant returns without resuming. Only a full grant or onDenied completes the
        // continuation.
        if (!allGranted) return
        continuation.resume(true)
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        Log.d("BleOptionManager", "onDenied: permissions = $permissions, doNotAskAgain = $doNotAskAgain")
        super.onDenied(permissions, doNotAskAgain)
        continuation.resume(if (doNotAskAgain) null else false)
    }
}
