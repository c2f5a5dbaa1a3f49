/*
 * Shows an access point connect dialog for the given SSID and password and suspends until the user
 * answers. Confirming copies the password to the clipboard and yields true. Cancelling yields
 * false.
 */
package com.syralix.hdp.core

import android.util.Log

import androidx.fragment.app.FragmentManager

import com.blankj.utilcode.util.ClipboardUtils
import com.syralix.hdp.core.connect.ui.dialog.ApConnectDialog

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun IHollyDevOpt.showApConnectDialog(
    manager: FragmentManager,
    ssid: String,
    pwd: String
) : Boolean {
    val result = suspendCancellableCoroutine<Boolean> { coroutine ->
        ApConnectDialog().let { dialog ->
            dialog.setSsid(ssid)
            dialog.setPwd(pwd)
            dialog.setOnPositiveBtnClickListener {
                ClipboardUtils.copyText(pwd)
                dialog.dismiss()
                // A continuation may be resumed only once, so each dialog outcome must finish
                // through exactly one resume.
                coroutine.resume(true)
            }
            dialog.setOnNegativeBtnClickListener {
                // This listener does not resume the coroutine itself. Its false result comes from
                // the cancel listener below.
                dialog.cancel()
            }
            dialog.setOnCancelListener {
                coroutine.resume(false)
            }
            dialog.show(manager, "$ssid:$pwd")
        }
    }
    Log.d(TAG, "showApConnectDialog: ssid = $ssid, result = $result")
    return result
}
