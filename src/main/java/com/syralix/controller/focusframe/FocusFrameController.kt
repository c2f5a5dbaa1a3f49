/*
 * Links a player view to the focus-frame overlay, with logging. init always releases first, so
 * each call builds a fresh FocusFrameHolder and VideoObserver for the given views and passes the
 * observer's layout to the holder. changeFocusFrameSize forwards its index to the holder. release
 * frees the observer before the holder and nulls both fields.
 */
package com.syralix.controller.focusframe

import android.util.Log

import androidx.constraintlayout.widget.ConstraintLayout

import com.syralix.controller.focusframe.frame.FocusFrameHolder
import com.syralix.controller.focusframe.video.VideoObserver
import com.syralix.mplayer.media.IjkVideoView

object FocusFrameController {

    private const val TAG = "FocusFrameController"

    private var videoObserver: VideoObserver? = null
    private var focusFrameHolder: FocusFrameHolder? = null

    fun init(rootView: ConstraintLayout, view: IjkVideoView) {
        Log.d(TAG, "init: ")
        // release nulls both fields, so the null checks below always pass. Any earlier observer
        // and holder are released rather than reused.
        release()
        if (focusFrameHolder == null) {
            focusFrameHolder = FocusFrameHolder(rootView)
        }
        if (videoObserver == null) {
            videoObserver = VideoObserver(view, focusFrameHolder!!)
        }
        videoObserver?.getVideoViewLayout()?.let {
            focusFrameHolder?.setVideoViewLayout(it)
        }
    }

    fun changeFocusFrameSize(index: Int) {
        Log.d(TAG, "changeFocusFrameSize: $index")
        focusFrameHolder?.changeFocusFrameSize(index)
    }

    fun release() {
        Log.d(TAG, "release: ")
        videoObserver?.release()
        videoObserver = null
        focusFrameHolder?.release()
        focusFrameHolder = null
    }

}
