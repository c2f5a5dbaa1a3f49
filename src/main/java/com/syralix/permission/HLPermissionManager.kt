/*
 * Wraps XXPermissions in a suspend call. request returns at once when all permissions are held.
 * Otherwise it shows the type's PermissionDialog when the type has one, then shows a
 * PermissionNotice inside dispatchOnMainImd. It suspends until the system request answers,
 * dismissing the notice and resuming with the outcome. isGrantedNotification and
 * requestNotification stand apart and use no dialog or notice.
 */
package com.syralix.permission

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.permission.enums.HLPermissionType
import com.syralix.permission.ui.PermissionDialog
import com.syralix.permission.ui.PermissionNotice
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Asks for runtime permissions the app's way: the type's explaining dialog first (once per type),
 * then the system request with the type's notice on top while it is open.
 */
object HLPermissionManager {

    fun isGrantedNotification(context: Context): Boolean {
        // Checks the app-wide notification switch, not any single channel.
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * Asks for the notification permission; the answer is not waited for.
     */
    fun requestNotification(activity: FragmentActivity) {
        // The empty callback drops the answer; isGrantedNotification can be asked later to learn
        // it.
        XXPermissions.with(activity).permission(Permission.POST_NOTIFICATIONS).request { _, _ -> }
    }

    /**
     * Resumes true when every permission is granted. A type with a dialog asks through it first,
     * and a cancelled dialog resumes false without the system request.
     */
    suspend fun request(activity: FragmentActivity, type: HLPermissionType, vararg permissions: String): Boolean {
        // When every permission is already granted there is no dialog, no notice and no request.
        if (XXPermissions.isGranted(activity, *permissions)) return true
        // A type whose hasInitDialog is false goes straight to the request.
        if (type.hasInitDialog() && !PermissionDialog(type).show(activity)) return false
        return dispatchOnMainImd {
            // Shown before the request so it stays up until an answer arrives.
            val notice = PermissionNotice(type).show()
            suspendCancellableCoroutine { continuation ->
                XXPermissions.with(activity).permission(*permissions).request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, all: Boolean) {
                        // Only a full grant resumes true here.
                        if (all) {
                            notice.dismiss()
                            continuation.resume(true)
                        }
                    }

                    override fun onDenied(permissions: List<String>, never: Boolean) {
                        notice.dismiss()
                        // Any denial resumes false, including one the user asked never to see
                        // again.
                        continuation.resume(false)
                    }
                })
            }
        }
    }
}
