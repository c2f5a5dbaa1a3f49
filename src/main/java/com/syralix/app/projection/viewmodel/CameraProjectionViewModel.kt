/*
 * Holds camera projection state as StateFlows for focus size, focus position, zoom value and zoom
 * range, and throttles camera switching. setCameraSource reads the zoom range and current zoom
 * from a Camera2Source and publishes them as a ZoomInfo. With a null source, minimum, maximum and
 * current zoom are all 0.0.
 */
package com.syralix.app.projection.viewmodel

import android.util.Log
import com.syralix.app.projection.data.ZoomInfo
import com.syralix.common.base.IUiIntent
import com.pedro.encoder.input.sources.video.Camera2Source
import kotlinx.coroutines.flow.MutableStateFlow

class CameraProjectionViewModel : BaseProjectionViewModel<IUiIntent>() {

    // 防抖： 最低切换镜头时间间隔: 1秒
    private var lastToggleCameraTime = 0L
    private var cameraSource: Camera2Source? = null
    val focusSize = MutableStateFlow(0)
    val focusPosition = MutableStateFlow(0)
    val zoomValue = MutableStateFlow(0F)
    val zoomInfo = MutableStateFlow<ZoomInfo?>(null)

    /**
     * Returns true at most once per interval, and records the time only on success. Calls at 0,
     * 500 and 1001 ms give true, false, true.
     */
    fun isAllowToggleCamera(): Boolean {
        val now = System.currentTimeMillis()
        return if (now - lastToggleCameraTime > TOGGLE_CAMERA_INTERVAL_LIMIT) {
            lastToggleCameraTime = now
            true
        } else {
            false
        }
    }

    suspend fun setCameraSource(source: Camera2Source?) {
        this.cameraSource = source
        // The range and current zoom come from the source. Step and defValue are fixed.
        val info = ZoomInfo(
            minValue = source?.getZoomRange()?.lower?.toDouble() ?: 0.0,
            maxValue = source?.getZoomRange()?.upper?.toDouble() ?: 0.0,
            curValue = source?.zoom?.toDouble() ?: 0.0,
            step = 1.0,
            defValue = .1
        )
        Log.d("CameraViewModel", "zoomInfo = $info")
        zoomInfo.emit(info)
    }

    fun setFocusSize(size: Int) {
        // A StateFlow ignores a value equal to the current one, so collectors see only changes.
        this.focusSize.value = size
    }

    fun setFocusPosition(position: Int) {
        this.focusPosition.value = position
    }

    fun setZoomValue(value: Float) {
        this.zoomValue.value = value
    }

    companion object {
        private const val TOGGLE_CAMERA_INTERVAL_LIMIT: Long = 1000
    }
}
