/*
 * Answers projection and rename support from the live device in DeviceStrategyManager, and reads
 * the screen size from dataHandler with a portrait fallback; C4901FeatureCompat reuses it
 * unchanged.
 */
package com.syralix.hdp.core.compat

import android.util.Size
import com.telbetia.comm.wlan.data.Feature
import com.syralix.common.utils.VersionUtils
import com.syralix.hdp.core.DeviceStrategyManager

open class C4703FeatureCompat : AbstractFeatureCompat() {

    companion object {
        private const val DEVICE_RENAME_VERSION = 3
    }

    override fun isSupportRemoteControl(): Boolean {
        return true
    }

    override fun isSupportMaterialImport(): Boolean {
        return true
    }

    override fun isSupportCameraProjection(): Boolean? {
        // Null when there is no current device or feature map; otherwise true only if the map has
        // a PROJECTION key.
        return DeviceStrategyManager.currentDevice?.hollyCommWlanSdkDevice?.features?.containsKey(Feature.PROJECTION)
    }

    override fun isSupportScreenProjection(): Boolean? {
        return isSupportCameraProjection()
    }

    override fun isSupportRenameDevice(): Boolean? {
        // 版本比较结果为空时也视为支持
        return DeviceStrategyManager.currentDevice?.hollyCommWlanSdkDevice?.version?.let {
            // A missing device or version yields null from the safe-call chain before any
            // comparison runs.
            VersionUtils.compareVersionCode(it, DEVICE_RENAME_VERSION) != false
        }
    }

    override fun getScreenResolution(): Size {
        return dataHandler.screenResolution?.size ?: Size(1080, 1920)
    }

    override fun getDeviceRenameMaxLength(): Int {
        return 16
    }

}
