/*
 * Reports HDR and focus only when both the controller and the camera support them; other queries
 * keep the BaseFeature defaults.
 */
package com.syralix.common.compatibility

/**
 * 综合兼容判断
 */
object CombinedCompat : BaseFeature() {

    override fun isSupportHdr(): Boolean {
        return ControllerCompat.isSupportHdr() && CameraCompat.isSupportHdr()
    }

    override fun isSupportFocus(): Boolean {
        return ControllerCompat.isSupportFocus() && CameraCompat.isSupportFocus()
    }
}
