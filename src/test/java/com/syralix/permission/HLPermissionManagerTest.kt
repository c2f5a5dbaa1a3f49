/*
 * Checks HLPermissionManager's explain-then-request flow on a FragmentActivity. Each request runs
 * as a coroutine on the main dispatcher that starts immediately, and the looper is then idled so
 * that any explanation dialog is shown. The first storage request shows the explanation, and
 * cancelling it completes with false and makes no system request. A repeat request shows no new
 * dialog and goes straight to the system request.
 */
package com.syralix.permission

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.Permission
import com.kongzue.dialogx.DialogX
import com.syralix.TestScreens
import com.syralix.hui.app.dialog.BaseDialog
import com.syralix.permission.enums.HLPermissionType
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HLPermissionManagerTest {
    private val activity = TestScreens.build(FragmentActivity::class.java).setup().get()

    @After
    fun end() = TestScreens.end()

    private fun request(type: HLPermissionType, permission: String) =
        GlobalScope.async(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { HLPermissionManager.request(activity, type, permission) }
            .also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun explainsStorageOnceAndACancelSkipsTheSystemRequest() {
        // DialogX needs the application before the permission dialog can be shown.
        DialogX.init(activity.application)
        val first = request(HLPermissionType.STORAGE_FOR_QR_CODE_SCAN, Permission.WRITE_EXTERNAL_STORAGE)
        val dialog = ShadowDialog.getLatestDialog() as BaseDialog
        assertEquals(activity.getString(R.string.permission_notice_storage_desc_for_qr_code_recognize), dialog.binding.tvMessage.text.toString())
        dialog.binding.btnNegative.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(first.getCompleted())
        // Cancelling the explanation makes no system permission request at all.
        assertEquals(null, shadowOf(activity).lastRequestedPermission)

        val again = request(HLPermissionType.STORAGE_FOR_QR_CODE_SCAN, Permission.WRITE_EXTERNAL_STORAGE)
        // The latest dialog is still the cancelled one, which shows that the second request shows
        // no new explanation.
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
        // The deferred stays open while the system request is pending.
        assertFalse(again.isCompleted)
        assertEquals(listOf(Permission.WRITE_EXTERNAL_STORAGE), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun typesWithoutDialogOnlyShowTheirNotice() {
        assertEquals(listOf(HLPermissionType.STORAGE_FOR_QR_CODE_SCAN), HLPermissionType.values().filter { it.hasInitDialog() })
        assertTrue(HLPermissionType.values().all { it.hasInitNotice() })
    }
}
