// Stands in for com.pedro.library.generic.GenericStream of the RootEncoder fork the app streams with
// (no registry serves it): a plain stand-in with the members app.projection calls. It holds the
// preview and stream state and hands the stream to the app's RtpClient (whose native part is the
// RtcClient stand-in); it encodes nothing.
package com.pedro.library.generic

import android.content.Context
import android.view.SurfaceView
import com.pedro.encoder.input.sources.video.Camera2Source
import com.pedro.encoder.input.sources.video.VideoSource
import com.syralix.app.projection.base.RtpConnectListener
import com.syralix.app.projection.rtp.RtpClient

class GenericStream(context: Context, private val connectChecker: RtpConnectListener) {
    var videoSource: VideoSource = Camera2Source(context)
        private set
    var rtpClient: RtpClient? = null
        private set
    var isOnPreview = false
        private set
    var isStreaming = false
        private set

    /**
     * Only the size is kept here, and true is always returned. RootEncoder's prepareVideo sets up
     * the video encoder and returns false when that fails.
     */
    fun prepareVideo(width: Int, height: Int, bitrate: Int, fps: Int, iFrameInterval: Int, rotation: Int, profile: Int): Boolean {
        videoSource.width = width
        videoSource.height = height
        return true
    }

    fun changeVideoSource(source: VideoSource) {
        source.width = videoSource.width
        source.height = videoSource.height
        videoSource = source
    }

    /**
     * Always true here. The library prepares the audio encoder and microphone, and can return
     * false.
     */
    fun prepareAudio(sampleRate: Int, isStereo: Boolean, bitrate: Int): Boolean = true

    fun startPreview(surfaceView: SurfaceView) {
        isOnPreview = true
    }

    fun stopPreview() {
        isOnPreview = false
    }

    fun startStream(params: RtpClient.RtpParams) {
        rtpClient = RtpClient(connectChecker, params).apply { width = videoSource.width; height = videoSource.height; start() }
        isStreaming = true
    }

    fun stopStream() {
        rtpClient?.run { stop(); release() }
        rtpClient = null
        isStreaming = false
    }

    fun release() {
        stopStream()
        stopPreview()
    }
}
