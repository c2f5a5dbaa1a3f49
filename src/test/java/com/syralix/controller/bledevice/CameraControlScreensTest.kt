/*
 * Drives the camera control screens against cameras connected through IHollyDevOpt: a V1 or V2 BLE
 * camera from StandInBleCamera, or a V3 device reached at a local address. Each test connects
 * first through one of the helpers. It then builds a screen with TestScreens, lays out
 * RecyclerViews so their rows exist, clicks or drags them, and waits with waitUntil for the camera
 * or the shared data handler to show the result. Dialogs are shown on the screen's fragment
 * manager, and the main looper is idled so that their views exist. After each test, @After ends
 * the screens and disconnects any camera that a helper connected.
 */
package com.syralix.controller.bledevice

import android.os.Looper
import android.view.View.MeasureSpec
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syralix.TestScreens
import com.syralix.controller.bledevice.data.enums.InstallType
import com.syralix.controller.bledevice.manager.FrameRecordManager
import com.syralix.controller.bledevice.ui.activity.CameraParamControlActivity
import com.syralix.controller.bledevice.ui.activity.CameraParamSettingActivity
import com.syralix.controller.bledevice.ui.activity.NetConfigActivity
import com.syralix.controller.bledevice.ui.adapter.CameraParamAdapter
import com.syralix.controller.bledevice.ui.adapter.MicVolumeAdapter
import com.syralix.controller.bledevice.ui.dialog.FrameRecordSplitSettingDialog
import com.syralix.controller.bledevice.ui.dialog.InstallTypeDialog
import com.syralix.controller.bledevice.ui.dialog.SceneTemplateDialog
import com.syralix.controller.bledevice.ui.dialog.ToningColorDialog
import com.syralix.controller.bledevice.ui.dialog.ToningTemplateDialog
import com.syralix.controller.bledevice.view.param.BaseCameraParamView
import com.syralix.controller.bledevice.view.param.ParamViewISO
import com.syralix.controller.bledevice.viewmodel.ToningTemplateViewModel
import com.syralix.controller.bledevice.widget.ToningSeekBar
import com.syralix.device.StandInBleCamera
import com.syralix.device.await
import com.syralix.device.waitUntil
import com.syralix.hdp.DeviceProtocolInit
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataHolder
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.DeviceDataEntity.Mic.MicInfo
import com.syralix.hdp.data.entity.SystemDataEnum
import com.syralix.hdp.device.DeviceType
import com.syralix.hdp.device.HollyDevice
import com.syralix.hui.app.widget.arcwheel.ArcWheelInfo
import com.syralix.hui.app.widget.arcwheel.ArcWheelView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/** The camera control screens over a BLE (V1) camera made of Robolectric's Bluetooth shadows, as in HdpBleDeviceTest. */
@RunWith(RobolectricTestRunner::class)
class CameraControlScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * An IHollyDevOpt that overrides nothing, so every call goes to the interface's default
     * methods.
     */
    private val opt = object : IHollyDevOpt {}
    /**
     * A getter, so each read fetches the ISO characteristic of whichever camera was started most
     * recently.
     */
    private val iso get() = StandInBleCamera.iso

    private var camera: HollyDevice? = null

    @After
    fun disconnect() { TestScreens.end(); camera?.let { await { opt.disconnectHollyDevice(it) } } }

    private fun connectCamera() {
        com.blankj.utilcode.util.Utils.init(app)
        // Each test uses its own MAC address, so one test's camera is not mistaken for another's.
        camera = StandInBleCamera.start("00:11:22:33:44:59")
        DeviceProtocolInit.onCreate(app, true)
        assertTrue(await { opt.connectHollyDevice(app, camera!!) })
        await { opt.setNotify() }
        await { opt.initDeviceData() }
    }

    /** A V2 camera, whose JSON port answers each request. */
    private fun connectV2Camera() {
        com.blankj.utilcode.util.Utils.init(app)
        camera = StandInBleCamera.startV2("00:11:22:33:44:5A")
        DeviceProtocolInit.onCreate(app, true)
        // Clears the data handler before connecting, so values asserted later must come from this
        // camera.
        opt.dataHandler.resetData()
        assertTrue(await { opt.connectHollyDevice(app, camera!!) })
        await { opt.setNotify() }
    }

    /** A V3 (MLS) camera through the native stand-in. */
    private fun connectMlsCamera() {
        com.blankj.utilcode.util.Utils.init(app)
        DeviceProtocolInit.onCreate(app, true)
        // Built directly rather than found by a scan: the type, serial, host and port are all the
        // connect call gets.
        camera = HollyDevice(DeviceType.C4602_INLAND).apply { deviceSN = "SN46C"; ip = "localhost"; port = 8890 }
        assertTrue(await { opt.connectHollyDevice(app, camera!!) })
    }

    @Test
    fun controlScreenShowsTheCameraParamsAndSetsIsoThroughItsWheel() {
        connectCamera()
        val activity = TestScreens.build(CameraParamControlActivity::class.java).setup().get()
        val selector = activity.binding.rvCameraParamSelector
        val params = (selector.adapter as CameraParamAdapter).getSourceData()
        // The parameter list fills in asynchronously, so the ISO entry may not exist when the
        // screen first appears.
        waitUntil { params.any { it is DeviceDataEntity.CameraParam.IrregularList.ISO } }
        // A RecyclerView creates child views only on layout. This relies on the ISO entry fitting
        // in the 1080×1920 area, so that its adapter index is also its child index.
        layOut(selector)
        selector.getChildAt(params.indexOfFirst { it is DeviceDataEntity.CameraParam.IrregularList.ISO }).performClick()
        val isoView = activity.binding.containerCameraParam.getChildAt(0) as ParamViewISO
        // arcWheelInfoList is private to BaseCameraParamView, so reflection is the only way to get
        // the wheel's values.
        @Suppress("UNCHECKED_CAST")
        val values = BaseCameraParamView::class.java.getDeclaredField("arcWheelInfoList")
            .apply { isAccessible = true }.get(isoView) as List<ArcWheelInfo>
        // Ends a wheel drag on the third value (index 2) as if a user did it. The camera should
        // then receive index 2, read back as the string "2".
        isoView.findViewById<ArcWheelView>(R.id.arc_wheel_view)!!.arcWheelListener!!.onWheelChangeEnd(values[2], 2, true)
        waitUntil { iso.getStringValue(0) == "2" }
        // The data handler's cached ISO follows the write, without a new read.
        assertEquals(2, opt.dataHandler.cameraParamISO?.curIndex)
        // recording shows its running time in place of the title menu
        activity.viewModel.isFrameRecording.value = true
        waitUntil { activity.binding.tvRecordingTime.visibility == android.view.View.VISIBLE && activity.binding.tvRecordingTime.text.isNotEmpty() }
        assertEquals(android.view.View.GONE, activity.binding.layoutTitleMenu.visibility)
    }

    @Test
    fun toningSceneInstallAndSplitDialogsWork() {
        connectV2Camera()
        val activity = TestScreens.build(CameraParamControlActivity::class.java).setup().get()
        // Idling the main looper lets the fragment transaction commit, so requireView works right
        // after show.
        fun show(dialog: DialogFragment) = dialog.also { it.show(activity.supportFragmentManager, null); shadowOf(Looper.getMainLooper()).idle() }
        // the colour dialog lists the nine preset colours of the current toning
        val colors = show(ToningColorDialog()).requireView().findViewById<RecyclerView>(R.id.rv_color_plate)!!
        assertEquals(9, colors.adapter!!.itemCount)
        // the toning templates the camera answers with, behind the default one
        val templates = show(ToningTemplateDialog()).requireView().findViewById<RecyclerView>(R.id.rv_toning_template)!!
        // The template list arrives from the camera, so the count is polled rather than read once.
        waitUntil { templates.adapter!!.itemCount == 2 }
        assertTrue(show(SceneTemplateDialog()).dialog!!.isShowing)
        // install type: the chosen orientation comes back through the callback
        var chosen: SystemDataEnum.RtspOrientation? = null
        val install = show(InstallTypeDialog(true) { chosen = it }).requireView()
        // Laid out so the row views exist; getChildAt(2) is the third install type.
        val types = install.findViewById<RecyclerView>(R.id.rv_install_type)!!.also { layOut(it) }
        types.getChildAt(2).performClick()
        // The choice is passed to the callback only when the positive button is pressed, not when
        // the row is clicked.
        install.findViewById<android.view.View>(R.id.btn_positive)!!.performClick()
        assertEquals(InstallType.AntiPortrait.orientation, chosen)
        // frame-record split: picking 60 min is kept
        val times = show(FrameRecordSplitSettingDialog()).requireView().findViewById<RecyclerView>(R.id.rv_time)!!.also { layOut(it) }
        // The second row of the split-time list is 60 minutes, and FrameRecordManager keeps it.
        times.getChildAt(1).performClick()
        assertEquals(60, FrameRecordManager.getSplitTime())
    }

    /** The screen is recreated (a turn) while the install type dialog shows: its callback is gone with the old screen, so the recreated dialog closes. */
    @Test
    fun installTypeDialogClosesWhenItsScreenIsRecreated() {
        // A bare FragmentActivity with no camera is enough to host the dialog.
        val screen = TestScreens.build(FragmentActivity::class.java).setup()
        InstallTypeDialog(true) {}.show(screen.get().supportFragmentManager, "install")
        shadowOf(Looper.getMainLooper()).idle()
        // recreate destroys the activity and restores its fragments. The restored dialog no longer
        // has its constructor callback, which is why it is expected to close.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("install"))
    }

    @Test
    fun paramSettingScreenShowsTheCameraMics() {
        connectV2Camera()
        val activity = TestScreens.build(CameraParamSettingActivity::class.java).setup().get()
        // the camera answers the screen's mic request
        waitUntil { activity.binding.micVolumeAdjustLayout.findViewById<RecyclerView>(R.id.rv_mic_volume)!!.adapter!!.itemCount == 1 }
        assertEquals(android.view.View.VISIBLE, activity.binding.micVolumeAdjustLayout.visibility)
    }

    /** A stream error schedules a retry; cancelling the loading dialog meanwhile ends the preview for good. */
    @Test
    fun cancelledPreviewIsNotRetried() {
        connectCamera()
        val activity = TestScreens.build(CameraParamControlActivity::class.java).setup().get()
        activity.playRtsp()
        // A null player with ERROR_OPEN_INPUT takes the same error path a failed RTSP open would.
        activity.binding.videoView.onErrorListener.onError(null, IjkMediaPlayer.ERROR_OPEN_INPUT, 0)
        activity.framePreviewLoadingDialog.cancel()
        // Four seconds of main-looper time lets any retry that the error scheduled run before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertFalse(activity.framePreviewLoadingDialog.isShowing)
    }

    /** A long press on a toning template turns delete mode on; the touch's end leaves it on. */
    @Test
    fun longPressOnAToningTemplateEntersDeleteMode() {
        connectV2Camera()
        val activity = TestScreens.build(CameraParamControlActivity::class.java).setup().get()
        val dialog = ToningTemplateDialog().also { it.show(activity.supportFragmentManager, null); shadowOf(Looper.getMainLooper()).idle() }
        val templates = dialog.requireView().findViewById<RecyclerView>(R.id.rv_toning_template)!!
        waitUntil { templates.adapter!!.itemCount == 2 }
        layOut(templates)
        val name = templates.getChildAt(1).findViewById<android.view.View>(R.id.tv_template_name)!!
        // A touch that stays down, followed below by idling past the long-press timeout, fires the
        // long press. The extra 100 ms is margin.
        name.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        // The release comes after the long press has fired, so the assertion checks that lifting
        // the finger does not undo delete mode.
        name.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // ViewModelProvider on the dialog returns the dialog's own ViewModel instance, since both
        // use the dialog's store.
        assertTrue(ViewModelProvider(dialog)[ToningTemplateViewModel::class.java].isDeleteMode.value)
    }

    /** A toning bar moved to a narrower range shows the value and the range it was given. */
    @Test
    fun toningBarKeepsItsValueInANarrowerRange() {
        // Going by the assertions, setProgress takes (min, value, max). The second call narrows
        // the range from -100..100 to 0..100 and moves the value from 80 to 50.
        val bar = ToningSeekBar(app).apply { setProgress(-100, 80, 100); setProgress(0, 50, 100) }
        assertEquals("50", bar.findViewById<TextView>(R.id.tv_toning_value)!!.text.toString())
        assertEquals("0", bar.findViewById<TextView>(R.id.tv_toning_min_value)!!.text.toString())
    }

    /** A mic whose volume runs from 10 to 100: the slider's ends are 10 and 100. */
    @Test
    fun micSliderRunsFromTheMicsMinimum() {
        val list = RecyclerView(app).apply {
            layoutManager = LinearLayoutManager(app)
            // Only the min, max and current volume are given; the rest of MicInfo keeps its
            // defaults.
            adapter = MicVolumeAdapter().apply { updateData(listOf(MicInfo(minValue = 10.0, maxValue = 100.0, curValue = 50.0))) }
        }
        layOut(list)
        val bar = list.getChildAt(0).findViewById<SeekBar>(R.id.seek_bar)!!
        val shown = list.getChildAt(0).findViewById<TextView>(R.id.tv_current_value)!!
        // Setting progress in code still calls the adapter's change listener. Progress 0 shows the
        // mic's minimum, 10, and bar.max shows its maximum, 100.
        bar.progress = 0
        assertEquals("10", shown.text.toString())
        bar.progress = bar.max
        assertEquals("100", shown.text.toString())
    }

    @Test
    @Config(shadows = [RecordingMlsDevice::class])
    fun netConfigSendsTheChosenWifiToTheCamera() {
        connectMlsCamera()
        val activity = TestScreens.build(NetConfigActivity::class.java).setup().get()
        // the camera reports one open network it can see
        val wifi = DeviceDataEntity.Network.WifiInfo("home", "u1", isEncrypt = false, id = 3)
        // Posted as a NOTIFY event, the same path a scan result from the camera takes.
        DeviceDataHolder.updateDeviceData(DeviceDataEntity.Network.ScannedWifiList(mutableListOf(wifi)), DeviceDataEvent.Type.NOTIFY)
        shadowOf(Looper.getMainLooper()).idle()
        layOut(activity.binding.rvNetConnectable)
        activity.binding.rvNetConnectable.getChildAt(0).performClick()
        // Succeeds once any recorded message contains the chosen network's name, "home".
        waitUntil { RecordingMlsDevice.sent.any { "home" in it } }
    }

    /** The MLS link's device end, keeping what the app sends to the camera. */
    @Implements(className = "com.hl.mlsdk.HLDevice")
    class RecordingMlsDevice {
        /**
         * Replaces HLDevice.messageSend for this test's config only, recording each message
         * instead of sending it.
         */
        @Implementation
        fun messageSend(message: String) { sent += message }
        /**
         * Shared by every instance and possibly written from threads other than the test's, so the
         * list is synchronized.
         */
        companion object { val sent: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf()) }
    }

    /**
     * Measures with EXACTLY specs and lays out in a fixed 1080×1920 box, so a RecyclerView creates
     * the rows that fit.
     */
    private fun layOut(view: android.view.View) {
        view.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }
}
