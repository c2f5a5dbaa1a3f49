/*
 * Describes each permission request purpose by the string and drawable resources for its
 * pre-request dialog and its notice, where 0 means the resource was not given. The two checks tell
 * callers whether a type has enough resources to build either UI.
 */
package com.syralix.permission.enums

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syralix.permission.R

enum class HLPermissionType(
    @StringRes val dialogTitle: Int = R.string.permission_dialog_common_title,
    @StringRes val dialogDesc: Int = 0,

    @StringRes val noticeTitle: Int = 0,
    @StringRes val noticeDesc: Int = 0,
    @DrawableRes val noticeIcon: Int = 0,
) {
    LOCATION_FOR_DEVICE_CONNECT(
        noticeTitle = R.string.permission_notice_location_title,
        noticeDesc = R.string.permission_notice_location_desc_for_device_connect,
        noticeIcon = R.drawable.ic_permission_notice_location,
    ),
    CAMERA(
        noticeTitle = R.string.permission_notice_camera_title,
        noticeDesc = R.string.permission_notice_camera_desc,
        noticeIcon = R.drawable.ic_permission_notice_camera,
    ),
    STORAGE_FOR_QR_CODE_SCAN(
        dialogDesc = R.string.permission_notice_storage_desc_for_qr_code_recognize,
        noticeTitle = R.string.permission_notice_storage_title,
        noticeDesc = R.string.permission_notice_storage_desc_for_qr_code_recognize,
        noticeIcon = R.drawable.ic_permission_notice_storage,
    );

    /**
     * dialogTitle has a default, so this hinges on dialogDesc; of the entries here only
     * STORAGE_FOR_QR_CODE_SCAN passes.
     */
    fun hasInitDialog(): Boolean {
        return listOf(dialogTitle, dialogDesc).all { it != 0 }
    }

    fun hasInitNotice(): Boolean {
        return listOf(noticeTitle, noticeDesc, noticeIcon).all { it != 0 }
    }
}
