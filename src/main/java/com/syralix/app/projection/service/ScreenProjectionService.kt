/*
 * Runs the screen-capture stream as a foreground service. start() launches it from the app
 * context, and onCreate publishes it through instance. Callers then hand it the MediaProjection
 * through prepareStream, which sizes the encoders from the screen cast info and switches the video
 * source to the screen. startStream then sends to the RTP parameters the caller gives.
 * finishProjection stops the stream, the capture and then the service, whose onDestroy releases
 * the encoder and clears instance.
 */
package com.syralix.app.projection.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.media.projection.MediaProjection
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.pedro.encoder.input.sources.video.ScreenSource
import com.pedro.library.generic.GenericStream
import com.syralix.app.projection.ProjectionManager
import com.syralix.app.projection.base.RtpConnectListener
import com.syralix.app.projection.enums.ProjectionType
import com.syralix.app.projection.rtp.RtpClient
import com.syralix.app.projection.utils.Constant
import com.syralix.common.base.BaseService

/**
 * Foreground service that holds the screen capture (MediaProjection) and streams it to the
 * connected device. ProjectionManager reaches the running service through instance.
 */
class ScreenProjectionService : BaseService(), RtpConnectListener {
    companion object {
        private const val TAG = "ScreenProjectionService"
        private const val CHANNEL_ID = "screen_projection"
        private const val NOTIFICATION_ID = 0x3ff

        /**
         * Non-null only between onCreate and onDestroy, so a null check tells callers whether the
         * service is running.
         */
        var instance: ScreenProjectionService? = null
            private set

        fun start() {
            val app = Utils.getApp()
            ContextCompat.startForegroundService(app, Intent(app, ScreenProjectionService::class.java))
        }
    }

    /**
     * Built on first use with this service as both context and connection listener, so stream
     * status changes reach onStatusChanged.
     */
    private val stream by lazy { GenericStream(this, this) }

    private var mediaProjection: MediaProjection? = null

    val isStreaming: Boolean get() = stream.isStreaming

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun startForegroundNotification() {
        // A service started through startForegroundService must call startForeground promptly, or
        // Android treats the start as failed.
        startForeground(NOTIFICATION_ID, createNotification())
    }

    private fun createNotification(): Notification {
        // Channels exist only from Android O; creating a channel that already exists changes
        // nothing, so this may run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW)
            )
        }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(applicationInfo.icon)
            .setContentTitle(applicationInfo.loadLabel(packageManager))
            .setOngoing(true)
            .build()
    }

    /** Prepares the encoders at the negotiated screen size. */
    fun prepareStream(mediaProjection: MediaProjection): Boolean {
        this.mediaProjection = mediaProjection
        val info = ProjectionManager.getRtpCastInfo(ProjectionType.SCREEN)
        // The && means audio is prepared only if video succeeded; two channels select stereo, and
        // any other count selects mono.
        val prepared = stream.prepareVideo(info.videoWidth, info.videoHeight, Constant.DEFAULT_VIDEO_BITRATE, info.videoFps, Constant.DEFAULT_I_FRAME_INTERVAL, info.videoRotation, 8)
                && stream.prepareAudio(info.audioSampleRate, info.audioChannels == 2, Constant.DEFAULT_AUDIO_BITRATE)
        // The screen source replaces the stream's default video source only when both encoders are
        // ready, so a failed prepare leaves the capture unused.
        if (prepared) stream.changeVideoSource(ScreenSource(applicationContext, mediaProjection))
        return prepared
    }

    fun startStream(rtpParams: RtpClient.RtpParams) {
        Log.d(TAG, "startStream: $rtpParams")
        stream.startStream(rtpParams)
    }

    fun stopStream() {
        Log.d(TAG, "stopStream: ")
        stream.stopStream()
    }

    /** Ends the stream and the capture, then the service itself. */
    fun finishProjection() {
        Log.d(TAG, "finishProjection: ")
        // The stream stops before the projection it reads from is stopped; stopSelf then leads to
        // onDestroy.
        stopStream()
        mediaProjection?.stop()
        mediaProjection = null
        stopSelf()
    }

    override fun onStatusChanged(status: Int, message: String?) {
        Log.d(TAG, "onStatusChanged: status = $status, message = $message")
    }

    override fun onDestroy() {
        stream.release()
        instance = null
        stopForeground(true)
        super.onDestroy()
    }
}
