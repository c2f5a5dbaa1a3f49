/*
 * Handles a captured frame by logging it, clearing the thumbnail, then loading the image at path
 * into the thumbnail view and animating it.
 */
package com.syralix.controller.bledevice.ui.activity

import android.util.Log
import com.bumptech.glide.Glide

internal class CameraParamControlFrameCaptureCallback(val activity: CameraParamControlActivity) :
    (String, String) -> Unit {

    override fun invoke(path: String, name: String) {
        Log.i(activity.TAG, "doFrameCapture: name = $name, path = $path")
        activity.resetFrameThumbnail()
        // Loading and animation are queued on the root view's message queue, so they run on the UI
        // thread after invoke returns.
        activity.binding.root.post {
            Glide.with(activity)
                .load(path)
                .into(activity.binding.viewFrameThumbnail)
            activity.animationFrameScale(true)
        }
    }
}
