/*
 * Turns the permission library's grant and deny callbacks into one Boolean for a suspended
 * coroutine, resuming only while it is still active.
 */
package com.syralix.hdp.device.ble

import com.hjq.permissions.OnPermissionCallback
import kotlinx.coroutines.CancellableContinuation

class PermissionResultCallback(
    private val coroutine: CancellableContinuation<Boolean>
) : OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        if (coroutine.isActive) {
            // Resumes with true only when every requested permission was granted.
            coroutine.resumeWith(Result.success(allGranted))
        }
    }

    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        if (coroutine.isActive) {
            coroutine.resumeWith(Result.success(false))
        }
    }
}
