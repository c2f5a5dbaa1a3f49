/*
 * Tracks device orientation as one of four degree values. A lazily created
 * OrientationEventListener sorts the sensor angle into quarter turns, stores the result in
 * currentRotation and forwards it to every registered listener. The sensor reports only between
 * start and stop. Listener list changes and notification are synchronized on this object.
 * clickRotationChange steps the stored value by hand without notifying anyone, and the next sensor
 * callback overwrites it.
 */
package com.syralix.app.projection.utils

import android.view.OrientationEventListener
import com.blankj.utilcode.util.Utils

object RotationUtils {
    // 0度
    const val ROTATION_0 = 0

    // 90度
    const val ROTATION_90 = 90

    // 180度
    const val ROTATION_180 = 180

    // 270度
    const val ROTATION_270 = 270

    var currentRotation = ROTATION_0
        private set

    interface OnRotationListener {
        fun onRotationChanged(rotation: Int)
    }

    private val orientationListener by lazy {
        object : OrientationEventListener(Utils.getApp()) {
            override fun onOrientationChanged(orientation: Int) {
                // Each quarter is centred on its angle, so 100 maps to 90 while 350 and 20 map to
                // 0. ORIENTATION_UNKNOWN (-1), reported when the device lies flat, also falls to
                // 0.
                when (orientation) {
                    in 45..134 -> {
                        onRotationChanged(ROTATION_90)
                    }

                    in 135..224 -> {
                        onRotationChanged(ROTATION_180)
                    }


                    in 225..314 -> {
                        onRotationChanged(ROTATION_270)
                    }

                    else -> {
                        onRotationChanged(ROTATION_0)
                    }
                }
            }
        }
    }

    @Synchronized
    private fun onRotationChanged(rotation: Int) {
        currentRotation = rotation
        // Listeners run on the sensor callback thread while this object's lock is held.
        for (listener in mListeners) {
            listener.onRotationChanged(rotation)
        }
    }

    // 设备旋转的监听器
    private val mListeners: MutableList<OnRotationListener> = mutableListOf()

    /**
     * 开始监听
     */
    fun start() {
        orientationListener.enable()
    }

    /**
     * 停止监听
     */
    fun stop() {
        orientationListener.disable()
    }

    @Synchronized
    fun addListener(listener: OnRotationListener) {
        // Duplicates are ignored, so each listener hears a change once.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener)
        }
    }

    @Synchronized
    fun removeListener(listener: OnRotationListener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener)
        }
    }

    fun clickRotationChange() {
        // Cycles 0 → 90 → 180 → 270 → 0, and any other value resets to 0. Listeners are not told
        // of this change.
        when (currentRotation) {
            ROTATION_0 -> {
                currentRotation = ROTATION_90
            }

            ROTATION_90 -> {
                currentRotation = ROTATION_180
            }

            ROTATION_180 -> {
                currentRotation = ROTATION_270
            }

            else -> {
                currentRotation = ROTATION_0
            }
        }
    }

}
