/*
 * Holds the state behind a remote-control screen that shows a device's video stream and sends the
 * user's touches back to that device. It remembers the stream's size and a retry count for
 * playback errors. On a single background thread it measures network delay to the current device's
 * IP and turns it into a signal level for observers. Each touch is copied into a
 * TransferableMotionEvent with its pointer coordinates rescaled, then sent on the IO side.
 * releaseProjection disconnects the projection feature from the current device.
 */
package com.syralix.devicescontroller.viewmodel

import android.util.Log
import android.util.Size
import android.view.MotionEvent
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ThreadUtils
import com.telbetia.comm.wlan.data.Feature
import com.syralix.common.base.BaseViewModel
import com.syralix.common.base.IUiIntent
import com.syralix.common.data.TransferableMotionEvent
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.runOnIo
import com.syralix.common.utils.NetworkUtils
import com.syralix.hdp.core.IHollyDevOpt
import java.util.concurrent.atomic.AtomicBoolean
import tv.danmaku.ijk.media.player.IMediaPlayer

class RemoteControlViewModel : BaseViewModel<IUiIntent>(), IHollyDevOpt {

    companion object {
        /**
         * Touches are forwarded only when pointerCount is below this, so one- and two-finger
         * events pass and events with three or more pointers are dropped.
         */
        private const val MAX_POINTER_COUNT = 3
        /**
         * videoShouldRetry is true while videoRetry stays below this, and resetVideoRetry sets the
         * count back to zero.
         */
        private const val MAX_ERROR_RETRY = 3
        private const val DEFAULT_VIDEO_WIDTH = 1080
        private const val DEFAULT_VIDEO_HEIGHT = 1920
    }

    /**
     * Last known stream size; it stays 1080x1920 until preserveVideoSize replaces it.
     */
    internal var videoSize = Size(DEFAULT_VIDEO_WIDTH, DEFAULT_VIDEO_HEIGHT)
    internal var videoRetry = 0
    /**
     * Flag shared between the caller and the pool worker; clearing it ends the measuring loop when
     * its current pass finishes.
     */
    private val isTestSignal = AtomicBoolean(false)
    /**
     * Starts at level 5 before any measurement and is updated from the worker thread through
     * postValue.
     */
    internal val signalStrength = MutableLiveData(5)

    @Deprecated(message = "部分机型使用这种方式无法开启蓝牙，比如三星")
    override fun enableBle() {
        super.enableBle()
    }

    fun videoShouldRetry() = videoRetry < MAX_ERROR_RETRY

    fun resetVideoRetry() {
        videoRetry = 0
    }

    fun preserveVideoSize(mp: IMediaPlayer): Size {
        // A zero dimension means the player has not reported it yet; fall back to the defaults
        val width = mp.videoWidth.takeIf { it != 0 } ?: DEFAULT_VIDEO_WIDTH
        val height = mp.videoHeight.takeIf { it != 0 } ?: DEFAULT_VIDEO_HEIGHT
        videoSize = Size(width, height)
        return videoSize
    }

    fun startTestSignal() {
        // Nothing starts when there is no current device or the device has no ip.
        currentHollyDevice?.ip?.let { ip ->
            isTestSignal.set(true)
            ThreadUtils.getSinglePool().execute {
                while (isTestSignal.get()) {
                    // Each pass sleeps before it probes, so the first level arrives after about a
                    // second, and stopping can take up to a second plus one probe.
                    Thread.sleep(1000)
                    val delay = NetworkUtils.getNetworkDelay(ip)
                    val level = NetworkUtils.getNetworkQuality(delay)
                    signalStrength.postValue(level)
                    Log.d(TAG, "startTestSignal: delay = $delay, level = $level")
                }
            }
        }
    }

    fun stopTestSignal() {
        isTestSignal.set(false)
    }

    fun sendTouchEvent(event: MotionEvent, videoWidth: Int, videoHeight: Int) {
        if (event.pointerCount < MAX_POINTER_COUNT) {
            val motionEvent = createTransferableMotionEvent(event, videoWidth, videoHeight)
            // The snapshot is built here on the calling thread, so the IO task never reads the
            // MotionEvent itself.
            runOnIo {
                sendTouchEvent(motionEvent)
            }
        }
    }

    private fun createTransferableMotionEvent(
        event: MotionEvent,
        videoWidth: Int,
        videoHeight: Int
    ): TransferableMotionEvent {
        // Scalar fields are copied unchanged, and only the pointer x and y values are rescaled.
        return TransferableMotionEvent(
            event.downTime,
            event.eventTime,
            event.action,
            event.pointerCount,
            createCustomPointerProperties(event),
            createCustomPointerCoords(event, videoWidth, videoHeight),
            event.metaState,
            event.buttonState,
            event.xPrecision,
            event.yPrecision,
            event.deviceId,
            event.edgeFlags,
            event.source,
            event.flags
        )
    }

    private fun createCustomPointerProperties(event: MotionEvent): List<MotionEvent.PointerProperties> {
        val array = ArrayList<MotionEvent.PointerProperties>()
        for (i in 0 until event.pointerCount) {
            val p = MotionEvent.PointerProperties()
            p.id = event.getPointerId(i)
            p.toolType = event.getToolType(i)
            array.add(p)
        }
        return array
    }

    private fun createCustomPointerCoords(
        event: MotionEvent,
        videoWidth: Int,
        videoHeight: Int
    ): List<MotionEvent.PointerCoords> {
        val array = ArrayList<MotionEvent.PointerCoords>()
        // Entries follow the same pointer index order as createCustomPointerProperties, so entry i
        // of both lists describes the same pointer.
        for (i in 0 until event.pointerCount) {
            val c = MotionEvent.PointerCoords()
            c.orientation = event.getOrientation(i)
            c.pressure = event.getPressure(i)
            c.size = event.getSize(i)
            c.toolMajor = event.getToolMajor(i)
            c.toolMinor = event.getToolMinor(i)
            c.touchMajor = event.getTouchMajor(i)
            c.touchMinor = event.getTouchMinor(i)
            c.x = createCoordXY(event, true, i, videoWidth, videoHeight)
            c.y = createCoordXY(event, false, i, videoWidth, videoHeight)
            array.add(c)
        }
        return array
    }

    private fun createCoordXY(
        event: MotionEvent,
        isX: Boolean,
        i: Int,
        videoWidth: Int,
        videoHeight: Int
    ): Float {
        val widthBase = videoWidth.toFloat()
        // The ratio comes from widths alone and scales both axes; a 1080-wide video on a 2160-wide
        // screen gives a ratio of 0.5.
        val ratio = widthBase / compatManager.getScreenResolution().width
        val orientation = dataHandler.rtspOrientation?.orientation?.degree
        Log.d(TAG, "createCoordXY: degree = $orientation")
        // Streams rotated past 90 degrees are mirrored back into the device's coordinate space
        val coord = if (isX) {
            if (orientation != null && orientation > 90) {
                widthBase - event.getX(i)
            } else {
                event.getX(i)
            }
        } else {
            if (orientation != null && orientation > 90) {
                videoHeight - event.getY(i)
            } else {
                event.getY(i)
            }
        }
        // With a ratio of 0.5, a touch at x=300 becomes 600; at 180 degrees the same touch becomes
        // (1080-300)/0.5 = 1560.
        return coord / ratio
    }

    suspend fun releaseProjection() {
        // Runs the disconnect of the current device's PROJECTION feature through dispatchOnIo, so
        // callers must invoke this from a coroutine.
        dispatchOnIo { disconnectLanDevice(currentHollyDevice, Feature.PROJECTION) }
    }
}
