// Stands in for com.pedro.encoder.input.sources.video.Camera2Source of the RootEncoder fork (no
// registry serves it): a plain stand-in with the members app.projection calls; it keeps the zoom
// and opens no camera.
package com.pedro.encoder.input.sources.video

import android.content.Context
import android.util.Range
import android.view.MotionEvent

class Camera2Source(context: Context) : VideoSource() {
    var zoom = 1f
        private set

    /**
     * A fixed range here. RootEncoder's Camera2Source reads it from the open camera's
     * characteristics.
     */
    fun getZoomRange(): Range<Float> = Range(1f, 8f)

    fun setZoom(level: Float) {
        zoom = getZoomRange().clamp(level)
    }

    fun switchCamera() {
    }

    fun tapToFocus(event: MotionEvent) {
    }
}
