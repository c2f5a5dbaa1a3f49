/*
 * Object that links a player view to the focus-frame overlay. initVideoView builds a
 * FocusFrameHolder over the root layout, creates a VideoObserver for the view, and hands the
 * observer's layout to the holder. Menu visibility and frame-size changes are then forwarded to
 * those instances. release tears both down and clears the fields.
 */
package com.syralix.controller.focusframe

import androidx.constraintlayout.widget.ConstraintLayout

import com.syralix.controller.focusframe.frame.FocusFrameHolder
import com.syralix.controller.focusframe.video.VideoObserver
import com.syralix.mplayer.media.IjkVideoView

object FocusController {

    private const val TAG = "FocusController"

    private var video: VideoObserver? = null

    private var frameHolder: FocusFrameHolder? = null

    fun initVideoView(rootView: ConstraintLayout, view: IjkVideoView) {
        // The holder is replaced on every call, but the observer below is built only while video
        // is null. Call release before re-initialising so the new observer is tied to the new
        // holder.
        frameHolder = FocusFrameHolder(rootView)
        if (video == null) {
            video = VideoObserver(view, frameHolder!!)
            video!!.getVideoViewLayout().let {
                frameHolder?.setVideoViewLayout(it)
            }
        }

    }

    fun setBottomMenuShowing(show: Boolean){
        video?.isBottomMenuShowing = show
    }

    fun changeFocusFrameSize(type: Int) {
        frameHolder?.changeFocusFrameSize(type)
    }

    fun release() {
        video?.release()
        video = null

        frameHolder?.release()
        frameHolder = null

    }

}
