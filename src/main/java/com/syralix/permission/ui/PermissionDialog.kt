/*
 * Shows an explanation dialog for a permission type and suspends until the user answers, giving
 * true to go on and false when they back out. A shown flag is kept in its own preference store
 * keyed by the enum name, and once it is stored later calls skip the dialog.
 */
package com.syralix.permission.ui

import android.content.Context
import android.util.Log
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.common.utils.SPUtils
import com.syralix.hui.app.dialog.BaseDialog
import com.syralix.permission.enums.HLPermissionType
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal data class PermissionDialog(
    val type: HLPermissionType
) {
    private fun needShow(): Boolean {
        return (!SP.getBoolean(type.name, false)).apply {
            Log.d(TAG, "needShow: $this")
        }
    }

    private fun setNotShowForever() {
        SP.put(type.name, true)
    }

    /**
     * Returns false at once for types lacking dialog resources, and true without showing anything
     * when the flag is already set.
     */
    suspend fun show(context: Context): Boolean {
        return dispatchOnMainImd {
            if (!type.hasInitDialog()) {
                return@dispatchOnMainImd false
            }

            suspendCancellableCoroutine { continuation ->
                if (!needShow()) {
                    continuation.resume(true)
                } else {
                    // The flag is written before the dialog opens, so closing it in any way still
                    // keeps it from showing again.
                    setNotShowForever()

                    val dialog = BaseDialog(context)
                    dialog.setTitle(type.dialogTitle)
                    dialog.setMessage(type.dialogDesc)
                    dialog.setPositiveButton(com.syralix.common.R.string.ok) {
                        dialog.dismiss()
                        continuation.resume(true)
                    }
                    // Cancel goes through dialog.cancel so the cancel listener is the one place
                    // that resumes with false.
                    dialog.setNegativeButton(com.syralix.common.R.string.cancel) {
                        dialog.cancel()
                    }
                    dialog.setOnCancelListener {
                        continuation.resume(false)
                    }
                    dialog.show()
                }
            }
        }
    }

    companion object {
        private const val TAG = "PermissionDialog"

        private val SP = SPUtils.getHollySP("sp_syralix_permission_dialog")
    }
}
