/*
 * Pairs each cause of a finished projection with a string resource for its tip; only
 * MULTI_CAMERA_DELETE sets code, to 0.
 */
package com.syralix.hdp.device.lan.data.enums

import com.syralix.hdp.R

/**
 * Description  : 这个是写给投屏结束提示有关的因素用的
 */
enum class ProjectionFinishedReason(
    val tip: Int,
    val code: Int? = null
) {
    MULTI_CAMERA_CLOSE(R.string.toast_multi_camera_close),
    MULTI_CAMERA_DELETE(R.string.toast_multi_camera_delete, 0),
    MULTI_CAMERA_ERROR(R.string.toast_projection_finished),
}
