package com.syralix.controller.focusframe

import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syralix.controller.focusframe.frame.FocusFrameView
import com.syralix.mplayer.media.IjkVideoView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The focus frame laid over the live view: FocusController puts a frame view on the player's root and shows it. */
@RunWith(RobolectricTestRunner::class)
class FocusFrameTest {
    @Test
    fun drawsTheFocusFrameOverTheVideoView() {
        val app = RuntimeEnvironment.getApplication()
        com.blankj.utilcode.util.Utils.init(app)
        val root = ConstraintLayout(app)
        val video = IjkVideoView(app)
        root.addView(video)
        FocusController.initVideoView(root, video)
        val end = System.currentTimeMillis() + 10_000
        fun frame() = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<FocusFrameView>()
        while (frame().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(View.VISIBLE, frame().single().visibility)
        FocusController.release()
    }
}
