/*
 * Plays RTSP URLs on a local port through IjkVideoView inside a Robolectric activity. Every
 * listener callback is appended to a single event list. The tests poll that list on the real clock
 * while they idle the main looper, then compare the order of the events and the playing state.
 */
package com.syralix.mplayer

import android.app.Activity
import android.os.Looper
import com.syralix.mplayer.media.IjkVideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.danmaku.ijk.media.player.IMediaPlayer
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class IjkVideoViewTest {
    private val events = mutableListOf<String>()
    private val view = IjkVideoView(Robolectric.buildActivity(Activity::class.java).setup().get()).apply {
        setOnPreparedListener { events += "prepared" }
        setOnVideoSizeChangedListener { _, w, h, _, _ -> events += "size ${w}x$h" }
        // Returning false from the info listener leaves the info unhandled.
        setOnInfoListener { _, what, _ -> events += "info $what"; false }
        // Returning true marks the error as handled by the listener.
        setOnErrorListener { _, what, _ -> events += "error $what"; true }
    }

    /**
     * Polls for up to 5 s of real time, because player events arrive from other threads and are
     * posted to the main looper.
     */
    private fun awaitEvents(count: Int) {
        val deadline = System.currentTimeMillis() + 5000
        while (events.size < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun playsTheCameraStreamAndReportsEachState() {
        // Binding to port 0 takes a free port, and the socket stays open for the whole wait
        // because the wait runs inside use.
        ServerSocket(0).use { camera ->
            view.setVideoPath("rtsp://127.0.0.1:${camera.localPort}/live", 0)
            view.start()
            awaitEvents(4)
        }
        assertEquals(listOf("info ${IMediaPlayer.MEDIA_INFO_OPEN_INPUT}", "prepared", "size 1920x1080",
            "info ${IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START}"), events)
        assertTrue(view.isPlaying)
        // stopPlayback must leave isPlaying false.
        view.stopPlayback()
        assertFalse(view.isPlaying)
    }

    @Test
    fun anUnreachableStreamReportsTheOpenInputError() {
        // use closes the socket at once, so the port is free but nothing listens on it.
        val port = ServerSocket(0).use { it.localPort }
        view.setVideoPath("rtsp://127.0.0.1:$port/live", 0)
        view.start()
        awaitEvents(1)
        assertEquals(listOf("error -10000"), events)
        assertFalse(view.isPlaying)
    }
}
