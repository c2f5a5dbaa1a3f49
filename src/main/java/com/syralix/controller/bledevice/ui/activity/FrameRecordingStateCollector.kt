/*
 * Reacts to each recording-state Boolean: resets the record time, swaps the recording time view
 * against the title menu, refreshes the camera option data, and passes the state to the time
 * counter.
 */
package com.syralix.controller.bledevice.ui.activity

import android.util.Log
import android.view.View

import com.syralix.common.extension.setVisibleOrGone

import kotlinx.coroutines.flow.FlowCollector

internal class FrameRecordingStateCollector(private val activity: CameraParamControlActivity) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Log.d(activity.TAG, "initObserver: isFrameRecording = $value")
        // 重置录制时长。
        activity.viewModel.resetRecordTime()

        // 根据录制状态控制录制时长与标题菜单的显隐性。
        with(activity.binding) {
            tvRecordingTime.setVisibleOrGone(value)
            // The menu is derived from the time view's visibility after the previous line, so the
            // menu is shown only when the time view did not end up VISIBLE.
            layoutTitleMenu.setVisibleOrGone(!(tvRecordingTime.visibility == View.VISIBLE))
        }

        // 录制状态改变时重新刷新相机选项的状态。
        activity.updateCameraOptionAdapterData()
        // 动态控制计时器保证只在录制状态时被启动。
        activity.startFrameRecordTimeCounting(value)
    }
}
