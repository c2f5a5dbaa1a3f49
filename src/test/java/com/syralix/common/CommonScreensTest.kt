package com.syralix.common

import android.os.Looper
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.syralix.TestRoutes
import com.syralix.TestScreens
import com.syralix.common.activity.*
import com.syralix.hdp.core.connect.ui.dialog.LocationPermissionDialog
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CommonScreensTest {
    private val app = RuntimeEnvironment.getApplication().also { Utils.init(it) } // blankj keeps the app of the test that last set it

    @After fun end() = TestScreens.end()

    @Test
    fun connectGuideListsCamerasAndOpensTheirGuideAndTheConnectionTest() {
        val activity = TestScreens.build(ConnectGuideActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.re_camera_type_guide)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(CameraMiniGuideActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        activity.findViewById<com.hjq.bar.TitleBar>(R.id.title_bar)!!.rightView.performClick()
        assertEquals(ConnectTestActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun eachCameraGuideShowsAndClosesFromTheTitleBar() {
        for (cls in listOf(CameraMiniGuideActivity::class.java, CameraProGuideActivity::class.java, CameraLiJingGuideActivity::class.java)) {
            val activity = TestScreens.build(cls).setup().get()
            activity.findViewById<com.hjq.bar.TitleBar>(R.id.titleBar)!!.leftView.performClick()
            assertTrue(cls.simpleName, activity.isFinishing)
        }
    }

    @Test
    fun connectionTestRejectsAMalformedAddress() {
        val activity = TestScreens.build(ConnectTestActivity::class.java).setup().get()
        activity.findViewById<TextView>(R.id.et_ip)!!.text = "192.168.1"
        val button = activity.findViewById<TextView>(R.id.btn_connect_test)!!
        assertTrue(button.isEnabled)
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.connection_test_error_ip_tip), ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_toast)!!.text)
        assertTrue(button.isEnabled)
    }

    @Test
    fun webViewRouteLoadsTheGivenUrl() {
        TestRoutes.start(app)
        WebViewManager.go("http://localhost/guide.html", false)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        val activity = TestScreens.build(WebViewActivity::class.java, intent).setup().get()
        assertEquals("http://localhost/guide.html", shadowOf(activity.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals(android.view.View.GONE, activity.findViewById<android.view.View>(R.id.back_iv)!!.visibility)
    }

    @Test
    fun aDialogDismissedWhileItsScreenIsStoppedIsRemoved() {
        val screen = TestScreens.build(ConnectTestActivity::class.java).setup()
        val dialog = LocationPermissionDialog().also { it.show(screen.get().supportFragmentManager, null) }
        shadowOf(Looper.getMainLooper()).idle()
        screen.pause().stop()
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }
}
