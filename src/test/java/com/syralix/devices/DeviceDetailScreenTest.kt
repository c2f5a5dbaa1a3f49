/*
 * Opens DeviceDetailActivity through its ARouter route for a C4701 camera. The camera is a
 * ServerSocket on loopback that the screen connects to. open builds the screen from the intent
 * ARouter started, accepts the screen's socket, and waits until the title shows connected and the
 * screen counts as set up. Tests then click tabs, menus and dialogs and check the bytes written to
 * the socket, the dialogs shown, or the next started activity. ARouter's static context and the AP
 * statics are shared with other test classes, so @After restores them after every test.
 */
package com.syralix.devices

import android.net.wifi.WifiManager
import android.os.Looper
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.syralix.TestScreens
import com.syralix.arouter.RouterConstance
import com.syralix.communication.connection.LanDeviceInfo
import com.syralix.cpv.pro.ProParamView
import com.syralix.devices.detail.DeviceDetailActivity
import com.syralix.devices.detail.installkind.InstallKindDialog
import com.syralix.devices.detail.showApDialog
import com.syralix.devices.detail.view.OneTabRecyclerView
import com.syralix.hui.CustomStandardDialog
import com.syralix.mplayer.media.IjkVideoView
import com.syralix.dialog.ui.BottomPopupDialog
import com.syralix.hcpp.event.DeviceOptionEvent
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.device.MomaDevice
import com.syralix.protocol.wifi.CameraMode
import com.syralix.protocol.wifi.CameraModeValue
import com.jaygoo.widget.RangeSeekBar
import com.valbeto.ap.ui.ApConnectManager
import com.valbeto.ap.ui.ApConnectStateManager
import com.valbeto.ap.ui.ApInfo
import com.valbeto.ap.ui.ApInfoModel
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWifiInfo

/** The old device detail screen, opened by its route with a stand-in C4701 camera listening on loopback. */
@RunWith(RobolectricTestRunner::class)
class DeviceDetailScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Port 0 gives each test instance its own free port; the backlog is 5.
     */
    private val camera = ServerSocket(0, 5, InetAddress.getLoopbackAddress())
    private var peer: Socket? = null

    // ARouter's context and the AP store live in statics that other test classes share: left as they were found
    private val aRouterContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply { isAccessible = true }
    /**
     * Keeps the value found there, then puts the application in its place so navigation has a
     * context.
     */
    private val foundContext = aRouterContext.get(null).also { aRouterContext.set(null, app) } // the screen routes with no context

    @After
    fun close() {
        // Screens end first, then the sockets close, then the statics are put back as the other
        // test classes expect them.
        TestScreens.end()
        peer?.close(); camera.close()
        aRouterContext.set(null, foundContext)
        runBlocking { ApConnectStateManager.setNotFirst(app, false) }
        ApConnectManager.wifiInfo = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(): DeviceDetailActivity {
        val device = MomaDevice(DeviceType.C4701, LanDeviceInfo("127.0.0.1", camera.localPort))
        ARouter.getInstance().build(RouterConstance.Activity.ACTIVITY_DEVICE_DETAIL)
            .withParcelable(RouterConstance.Activity.KEY_ACTIVITY_DEVICE_DETAIL_MOMA_DEVICE, device).navigation(app)
        // ARouter only records the intent it started; the screen is built from that intent, so it
        // receives the parcelled device.
        val screen = TestScreens.build(DeviceDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        camera.soTimeout = 5000
        // Accept comes after setup because the screen opens the connection; the 5 s timeout stops
        // a screen that never connects from hanging the test.
        peer = camera.accept() // the screen connects to the camera
        val connected = screen.findViewById<View>(R.id.title_connect)!!
        // Polls up to 100 times at 50 ms, about 5 s, idling the main looper each time so the
        // connection's result reaches the view.
        for (i in 0 until 100) { idle(); if (connected.visibility == View.VISIBLE) break; Thread.sleep(50) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the screen counts as set up 1.5 s after connecting
        return screen
    }

    /**
     * Depth-first search of the descendants, not the receiver itself. A match is still searched,
     * so views nested inside a matching group are found as well.
     */
    private fun <T : View> ViewGroup.find(type: Class<T>): List<T> = (0 until childCount).flatMap {
        val v = getChildAt(it)
        (if (type.isInstance(v)) listOf(type.cast(v)!!) else emptyList()) + ((v as? ViewGroup)?.find(type) ?: emptyList())
    }

    @Test
    fun paramViewWritesAChangeToTheCamera() {
        val screen = open()
        screen.findViewById<View>(R.id.tab_pro)!!.performClick() // the cpv control tab bar's Pro tab
        // Of all the ProParamViews in the window, only the one with a select listener is used.
        val pro = (screen.window.decorView as ViewGroup).find(ProParamView::class.java).first { it.cpvSelectListener != null }
        // 1 shl 30 is MeasureSpec.EXACTLY, so this is an exact 1080×300 measure, which makes the
        // tab holders exist.
        val tabs = pro.find(RecyclerView::class.java)[0].apply { measure(1080 or (1 shl 30), 300 or (1 shl 30)); layout(0, 0, 1080, 300) }
        tabs.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // EV
        idle()
        // Exactly one RangeSeekBar is expected after the EV tab opens; setting 3f moves it as a
        // drag would.
        pro.find(RangeSeekBar::class.java).single().setProgress(3f) // the top bar's EV seek bar, step 3
        val sent = StringBuilder()
        val buf = ByteArray(4096)
        peer!!.soTimeout = 5000
        // Reads are appended, since a message may span reads and the start-up traffic comes first.
        // The loop ends once "8001" appears anywhere in what has been read.
        while (!sent.contains("\"8001\"")) sent.append(String(buf, 0, peer!!.getInputStream().read(buf))) // after the start-up reads
        assertTrue(sent.toString(), sent.contains("\"uuid\":\"8001\""))
    }

    @Test
    fun modeTabsKeepOneInsetAfterTheScreenTurns() {
        val tabs = open().findViewById<OneTabRecyclerView>(R.id.rv_bottom_control)!!
        tabs.initCameraModeData(CameraModeValue(false, listOf(CameraMode(0), CameraMode(1), CameraMode(2))).apply { current = 0 })
        // Widths of 1080, then 1920, then 1080 again act out a turn and a turn back.
        for (width in listOf(1080, 1920, 1080)) { tabs.measure(width or (1 shl 30), 200 or (1 shl 30)); tabs.layout(0, 0, width, 200) }
        // The first tab's left inset must centre it in the final width. For example, with
        // itemWidth 300 it is (1080 − 300) / 2 = 390, showing the inset is recomputed rather than
        // added up over the layouts.
        assertEquals((1080 - tabs.itemWidth) / 2, tabs.layoutManager!!.getLeftDecorationWidth(tabs.getChildAt(0)))
    }

    @Test
    fun scenesSheetOpens() {
        val screen = open()
        screen.findViewById<View>(R.id.scenes)!!.performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog() is BottomPopupDialog<*>)
    }

    @Test
    fun moreMenuOpensInstallKindAndSettings() {
        val screen = open()
        // Posted before the menu opens, so the install dialog has a reported value to show.
        EventBus.getDefault().post(DeviceOptionEvent("7002", 0)) // the camera reports how it is installed
        screen.findViewById<View>(R.id.title_more)!!.performClick()
        idle()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.pop_install)!!.performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog() is InstallKindDialog)
        // The popup is opened again because choosing the install item dismissed it.
        screen.findViewById<View>(R.id.title_more)!!.performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.pop_setting)!!.performClick()
        repeat(10) { idle(); Thread.sleep(50) } // ARouter passes its interceptors off the main thread
        assertEquals("com.syralix.setting.SettingActivity", shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun installKindOpensBeforeTheCameraReportsHowItIsInstalled() {
        val screen = open()
        screen.findViewById<View>(R.id.title_more)!!.performClick()
        idle()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.pop_install)!!.performClick()
        repeat(10) { idle(); Thread.sleep(50) } // the shown flag is stored through the main thread
        assertTrue(ShadowDialog.getLatestDialog() is InstallKindDialog)
    }

    private fun tip(screen: DeviceDetailActivity) =
        screen.findViewById<ViewGroup>(R.id.ap_tip_area)!!.findViewById<TextView>(com.valbeto.ap.R.id.title_tip)!!.text.toString()

    @Test
    fun liveViewPlaysTheStreamOfTheCameraHotspot() {
        val screen = open()
        // Only gives the URL a port that accepts connections.
        val stream = ServerSocket(0, 5, InetAddress.getLoopbackAddress())
        val url = "rtsp://127.0.0.1:${stream.localPort}/live"
        ApConnectManager.wifiInfo = ApInfo("cam", "pw", url) // what the camera reports for its hotspot
        // The phone's current SSID is set to "cam", the same SSID as the ApInfo above.
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(
            ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("cam") }) // the phone is on it
        screen.connectWifi()
        val video = screen.findViewById<IjkVideoView>(R.id.video_view)!!
        val rotate = screen.findViewById<View>(R.id.rotate_button)!! // shown with the stream once it is prepared
        for (i in 0 until 100) { idle(); if (rotate.visibility == View.VISIBLE) break; Thread.sleep(50) }
        // Closed before the asserts, so a failing assert does not leave the port open.
        stream.close()
        assertEquals(url, video.videoURI.toString())
        assertTrue(video.isPlaying)
        assertEquals(View.VISIBLE, rotate.visibility)
    }

    @Test
    fun apDialogsCheckTheLinkOfferTheHotspotAndOpenWifiSettings() {
        val screen = open()
        screen.showApDialog(ApInfoModel("pw", "cam", null))
        val dialog = ShadowDialog.getLatestDialog() as CustomStandardDialog
        assertTrue(screen.apCustomView.findViewById<TextView>(com.valbeto.ap.R.id.dialog_hint)!!.text.contains("cam"))
        dialog.findViewById<View>(com.syralix.hui.R.id.btn_selectPositive)!!.performClick()
        idle()
        // A click on the positive button keeps the dialog open and changes the tip text to the
        // disconnected notice.
        assertTrue(dialog.isShowing) // no Bluetooth link to read the hotspot from: it stays, with the notice
        assertEquals(screen.getString(R.string.ap_disconnected), tip(screen))
        dialog.findViewById<View>(com.syralix.hui.R.id.btn_selectNegative)!!.performClick()
        assertFalse(dialog.isShowing)
        // Dismissing the dialog puts the tip back to the prompt to join the hotspot.
        assertEquals(screen.getString(R.string.connect_camera_hotspot), tip(screen))
        screen.showGoSettingWifiDialog("cam", "pw") // the phone did not join the hotspot in time
        ShadowDialog.getLatestDialog().findViewById<View>(com.syralix.hui.R.id.btn_selectPositive)!!.performClick()
        // Pressing the settings dialog's positive button starts the system Wi-Fi settings.
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }
}
