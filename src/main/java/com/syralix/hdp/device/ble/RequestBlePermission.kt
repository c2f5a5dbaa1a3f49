/*
 * Suspends until the user answers the permission request, returning true only if all permissions
 * were granted and false on denial.
 */
package com.syralix.hdp.device.ble

import android.content.Context
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun requestBlePermission(
    context: Context,
    permissions: List<String>
): Boolean = suspendCancellableCoroutine<Boolean> { coroutine ->
    XXPermissions.with(context)
        .permission(permissions)
        .request(PermissionResultCallback(coroutine))
}
