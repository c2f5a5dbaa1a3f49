/*
 * Shows a focus-frame overlay on top of the video render view and keeps it in step with playback
 * and device data. Device-data events and video-view layout changes are written into FenceJudge's
 * state flows, and clicks on the video are passed to FenceJudge unless the frame is locked.
 * FenceJudge is built with this holder, and new frame positions arrive through onFrameChanged,
 * which attaches the view if needed and then places it. Call release to unregister the observer
 * and detach the view.
 */
package com.syralix.controller.focusframe.frame

import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.syralix.common.extension.setGone
import com.syralix.controller.focusframe.data.Fence
import com.syralix.controller.focusframe.data.VideoLayout
import com.syralix.controller.focusframe.fence.FenceJudge
import com.syralix.controller.focusframe.video.VideoListener
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataHandler
import com.syralix.hdp.data.db.DeviceDataObserver
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.SystemDataEnum
import com.syralix.mplayer.R
import kotlinx.coroutines.flow.MutableStateFlow

internal class FocusFrameHolder(private val rootView: ConstraintLayout) : VideoListener,
    IFrameContract, IHollyDevOpt {
    /**
     * The view starts gone and is not attached to rootView until mayAddFocusFrame runs; the same
     * instance is reused for the holder's whole life.
     */
    private val focusFrameView: FocusFrameView = FocusFrameView(rootView.context).apply {
        setGone()
    }

    private val fenceJudge = FenceJudge(this)

    private val dataObserver = object : DeviceDataObserver {
        override fun onDeviceDataChanged(event: DeviceDataEvent) {
            // Only orientation and focus-frame events are acted on; any other entity type is
            // ignored, and super is called only for the two handled types.
            when (val entity = event.new) {
                is DeviceDataEntity.System.RtspOrientation -> {
                    super.onDeviceDataChanged(event)
                    fenceJudge.videoOrientation.value = entity.orientation
                }
                is DeviceDataEntity.CameraParam.StateList.FocusFrame -> {
                    super.onDeviceDataChanged(event)
                    // frameParam is written through a cast to MutableStateFlow, so the received
                    // entity becomes its current value.
                    @Suppress("UNCHECKED_CAST")
                    (fenceJudge.frameParam as MutableStateFlow<DeviceDataEntity.CameraParam.StateList.FocusFrame?>).value = entity
                }
                else -> {

                }
            }
        }
    }

    init {
        // Registration here pairs with the unregister in release; without release the observer
        // stays registered with DeviceDataHandler.
        DeviceDataHandler.registerObserver(dataObserver)
    }

    internal fun release() {
        DeviceDataHandler.unregisterObserver(dataObserver)
        // The check lets release run whether or not the frame view was ever attached.
        if (rootView.indexOfChild(focusFrameView) != -1) {
            rootView.removeView(focusFrameView)
        }
    }

    override fun onPlayStart() {
        mayAddFocusFrame()
    }

    override fun onPlayError(errorCode: Int, errorMsg: String) {
        Log.d(TAG, "onPlayError: errorCode = $errorCode, errorMsg = $errorMsg")
    }

    override fun onPlayStop() {

    }

    /**
     * 设置外部变化的fence
     */
    internal fun setVideoViewLayout(layout: VideoLayout) {
        fenceJudge.videoViewFence.value = Fence(layout.x, layout.y, layout.width, layout.height)
    }

    /**
     * 设置外部变化的FocusFrame尺寸
     */
    fun changeFocusFrameSize(index: Int) {
        Log.d(TAG, "changeFocusFrameSize: $index")
        fenceJudge.changeFocusFrameSize(index)
    }

    /**
     * [VideoView]布局变化的回调
     */
    override fun onVideoViewLayoutChanged(layout: VideoLayout) {
        Log.d(TAG, "onVideoViewSizeChanged: layout = $layout")
        fenceJudge.videoViewFence.value = Fence(layout.x, layout.y, layout.width, layout.height)
        // The rotation in degrees is mapped to an orientation value, and the screen orientation is
        // read at the same moment so all three inputs change together.
        fenceJudge.videoOrientation.value = SystemDataEnum.RtspOrientation.fromDegree(layout.rotation)
        fenceJudge.screenOrientation.value = ScreenUtils.isPortrait()
    }

    /**
     * [VideoView]点击事件的回调
     */
    override fun onVideoViewClicked(x: Float, y: Float) {
        Log.d(TAG, "onVideoViewClicked: x = $x, y = $y")
        // While locked, a click only shows the frame and plays the lock animation, and the frame
        // is not moved.
        if (focusFrameView.isLocked()) {
            focusFrameView.show()
            focusFrameView.playLockAnimation()
        } else {
            fenceJudge.onClick(x, y)
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        Log.d(TAG, "onVideoSizeChanged: width = $width, height = $height")
    }

    /**
     * FocusFrame布局变化的回调
     */
    override fun onFrameChanged(x: Float, y: Float, width: Int, height: Int) {
        Log.d(TAG, "onFrameChanged: x = $x, y = $y, width = $width, height = $height")
        // The view is attached first because a frame change may come in before onPlayStart.
        mayAddFocusFrame()
        focusFrameView.apply {
            this.x = x
            this.y = y
            setFocusFrameSize(width, height)
            refreshLockUi()
            show()
        }
    }

    companion object {
        private const val TAG = "FocusFrameHolder"
    }

    private fun mayAddFocusFrame() {
        // A result of -1 means the view is not a child yet; adding a view that already has a
        // parent would throw IllegalStateException.
        if (rootView.indexOfChild(focusFrameView) == -1) {
            Log.d(TAG, "mayAddFocusFrame: ")
            // Width and height start at zero; the real size comes from setFocusFrameSize, and x/y
            // are set in onFrameChanged.
            val params = ConstraintLayout.LayoutParams(0, 0)
            params.topToTop = R.id.mp_render_view
            params.leftToLeft = R.id.mp_render_view
            rootView.addView(focusFrameView, params)
        }
    }

}
