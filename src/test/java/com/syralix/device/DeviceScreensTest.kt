/*
 * Drives the device screens end to end against StandInCamera, StandInBleCamera and
 * StandInApiServer: each test connects a device through the IHollyDevOpt defaults, opens a screen
 * with TestScreens, taps its rows or buttons and checks what reached the device or which screen
 * opened next. Lists are laid out by hand at 1080 by 1920 so rows exist, started activities are
 * popped from the shadow application and rebuilt, and long waits go through waitUntil and await.
 * Projection tests answer the capture consent with a reflected IMediaProjection token and read
 * lazily created streams through their delegate fields. The After hook ends the screens and stops
 * the camera, so each test starts its own.
 */
package com.syralix.device

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.content.Intent
import android.location.LocationManager
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.util.Size
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pedro.encoder.input.sources.video.ScreenSource
import com.pedro.encoder.utils.CodecUtil
import com.pedro.library.generic.GenericStream
import com.syralix.TestScreens
import com.syralix.app.projection.ProjectionManager
import com.syralix.app.projection.service.ScreenProjectionService
import com.syralix.app.projection.ui.activity.CameraProjectionActivity
import com.syralix.app.projection.ui.activity.ScreenProjectionActivity
import com.syralix.app.projection.ui.dialog.PermissionDialog
import com.syralix.controller.bledevice.ui.activity.NetConfigActivity
import com.syralix.device.StandInBleCamera.uuid
import com.syralix.device.data.enums.DeviceInfo
import com.syralix.device.ui.activity.DeviceFeatureActivity
import com.syralix.device.ui.activity.DeviceInfoActivity
import com.syralix.device.ui.activity.DeviceRegisterActivity
import com.syralix.device.ui.activity.DeviceRegisterFailureActivity
import com.syralix.device.ui.activity.DeviceResetActivity
import com.syralix.device.ui.activity.DeviceStatusActivity
import com.syralix.device.ui.adapter.DeviceInfoListAdapter
import com.syralix.device.ui.dialog.DeviceRenameDialog
import com.syralix.devicescontroller.ui.activity.RemoteControlActivity
import com.syralix.hdp.DeviceProtocolInit
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.device.DeviceType
import com.syralix.hdp.device.HollyDevice
import com.syralix.http.standin.StandInApiServer
import com.syralix.hui.app.dialog.BaseDialog
import com.syralix.hui.app.widget.InputTextView
import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultItem
import com.telbetia.comm.wlan.data.ControllerResultMessage
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowToast

/** The device screens against the stand-in LAN camera and the HTTP stand-in server. */
@RunWith(RobolectricTestRunner::class)
class DeviceScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every device call here goes through the interface's default methods on this empty object;
     * its currentHollyDevice and dataHandler are read to see what a device sent back.
     */
    private val opt = object : IHollyDevOpt {}

    @After fun stop() {
        TestScreens.end()
        StandInCamera.stop()
    }

    /**
     * Measures and lays out the list at 1080 by 1920 so it attaches rows, then returns only those
     * attached children, not every adapter item.
     */
    private fun rows(rv: RecyclerView) = rv.apply { measure(0, 0); layout(0, 0, 1080, 1920) }.let { (0 until it.childCount).map(it::getChildAt) }

    /**
     * Reads the text of the latest toast from its custom layout's tv_toast view; a toast without
     * that view fails the test.
     */
    private fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(com.syralix.common.R.id.tv_toast)!!.text.toString()

    private fun grantScan() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        // Besides the permissions, the GPS provider is switched on in the shadow location manager.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /**
     * By default every request is answered with code 0 and an empty JSON object; tests pass their
     * own reply to add result data.
     */
    private fun connectCamera(reply: (ControllerRequest) -> ControllerResultMessage = { ControllerResultMessage(0, "{}") }) {
        StandInCamera.start(reply)
        connect(StandInCamera.device())
    }

    private fun connect(camera: HollyDevice) {
        // The connect call must report success; the notify and data calls after it are awaited but
        // their results are not checked.
        assertTrue(await { opt.connectHollyDevice(app, camera) })
        camera.isConnect = true // as the connect dialog marks it
        await { opt.setNotify() }
        await { opt.initDeviceData() }
    }

    @Test
    fun deviceInfoRenameRefusesAnEmptyNameAndSendsAGoodOne() {
        connectCamera()
        val info = TestScreens.build(DeviceInfoActivity::class.java).setup().get()
        // Row 0 of the first list opens the rename dialog, a fragment, so the test waits until its
        // view exists before using it.
        rows(info.findViewById<RecyclerView>(R.id.rv_device_info_first)!!)[0].performClick()
        waitUntil { info.supportFragmentManager.fragments.any { it is DeviceRenameDialog && it.view != null } }
        val dialog = info.supportFragmentManager.fragments.filterIsInstance<DeviceRenameDialog>().single().requireView()
        dialog.findViewById<InputTextView>(R.id.et_device_name)!!.text = "  "
        dialog.findViewById<View>(R.id.btn_positive)!!.performClick()
        // A name of only spaces is refused with the empty-name toast, so it counts as empty.
        assertEquals(app.getString(R.string.toast_device_rename_is_empty), toast())
        // Clearing the log means only requests from the next press can contain the new name.
        StandInCamera.requests.clear()
        dialog.findViewById<InputTextView>(R.id.et_device_name)!!.text = "Studio"
        dialog.findViewById<View>(R.id.btn_positive)!!.performClick()
        // The rename is confirmed first by the connected device's name, then by the request text.
        waitUntil { opt.currentHollyDevice?.deviceName == "Studio" }
        assertTrue(StandInCamera.requests.toString().contains("Studio"))
    }

    /** Taps the row titled as [item], scrolled in: a row is as tall as the list, so one shows at a time. */
    private fun tap(rv: RecyclerView, item: DeviceInfo) = (0 until rv.adapter!!.itemCount).firstNotNullOf { i ->
        rows(rv.apply { scrollToPosition(i) }).firstOrNull { it.findViewById<TextView>(R.id.tv_title)!!.text == app.getString(item.title) }
    }.performClick()

    /**
     * Pops the next started intent, checks its target class, then builds and sets up that screen
     * with the intent so its extras reach it.
     */
    private fun <T : Activity> opened(screen: Class<T>): T = shadowOf(app).nextStartedActivity
        .also { assertEquals(screen.name, it.component!!.className) }.let { TestScreens.build(screen, it).setup().get() }

    @Test
    fun deviceInfoOfBleCamerasOpensStatusResetAndNetConfig() {
        routeFromThisApp()
        com.blankj.utilcode.util.Utils.init(app)
        // a C4702 keeps its status (9004) and its factory reset (9008) in its setting service
        val status = BluetoothGattCharacteristic(uuid("9004"), PROPERTY_READ, 0).apply { setValue("""{"ip_address":"127.0.0.1","boot_time":"42"}""") }
        // The reset characteristic starts at 0; the test later waits for it to read 1 once the
        // reset is confirmed.
        val reset = BluetoothGattCharacteristic(uuid("9008"), PROPERTY_READ or PROPERTY_WRITE, 0).apply { setValue("0") }
        // The status and reset characteristics are served from the setting service of the camera
        // at this address.
        val mini = StandInBleCamera.start("00:11:22:33:44:61", setting = listOf(status, reset))
        DeviceProtocolInit.onCreate(app, true)
        connect(mini)
        val second = TestScreens.build(DeviceInfoActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.rv_device_info_second)!!
        // This camera's second list offers upgrade, status and reset, in that order.
        assertEquals(listOf(DeviceInfo.DEVICE_UPGRADE, DeviceInfo.DEVICE_STATE, DeviceInfo.DEVICE_RESET), (second.adapter as DeviceInfoListAdapter).getSourceData())
        tap(second, DeviceInfo.DEVICE_STATE)
        // Waits for the IP from the status characteristic so the status screen's first row can
        // show 127.0.0.1.
        waitUntil { opt.dataHandler.deviceIP != null }
        val ip = rows(opened(DeviceStatusActivity::class.java).findViewById(R.id.rv_status_info)!!)[0]
        assertEquals("127.0.0.1", ip.findViewById<TextView>(R.id.tv_value)!!.text.toString())
        tap(second, DeviceInfo.DEVICE_RESET)
        opened(DeviceResetActivity::class.java).findViewById<View>(R.id.btn_reset)!!.performClick()
        // The reset button asks for confirmation in a dialog, and its positive button sends the
        // reset.
        waitUntil { (ShadowDialog.getLatestDialog() as? BaseDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as BaseDialog).binding.btnPositive.performClick()
        waitUntil { reset.getStringValue(0) == "1" }
        // The first camera must disconnect successfully before the second one connects.
        assertTrue(await { opt.disconnectHollyDevice(mini) })
        // a C4902 lists network config only
        val v2 = StandInBleCamera.startV2("00:11:22:33:44:62")
        connect(v2)
        val netRows = TestScreens.build(DeviceInfoActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.rv_device_info_second)!!
        // The second camera's list holds only the network config row.
        assertEquals(listOf(DeviceInfo.DEVICE_NET_CONFIG), (netRows.adapter as DeviceInfoListAdapter).getSourceData())
        tap(netRows, DeviceInfo.DEVICE_NET_CONFIG)
        opened(NetConfigActivity::class.java)
        assertTrue(await { opt.disconnectHollyDevice(v2) })
    }

    @Test
    fun aRefusedRegisterOpensTheFailureScreen() {
        routeFromThisApp()
        grantScan()
        val server = StandInApiServer().start()
        useStandInApi(server)
        val device = HollyDevice(DeviceType.C4703_INLAND, "Pro", "X9")
        // The device reaches the register screen as the key_holly_device extra.
        val register = TestScreens.build(DeviceRegisterActivity::class.java, Intent().putExtra("key_holly_device", device)).setup().get()
        register.findViewById<View>(R.id.btn_register)!!.performClick()
        // Waits until some screen has been started, then checks that it is the failure screen.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val failure = shadowOf(app).nextStartedActivity
        assertEquals(DeviceRegisterFailureActivity::class.java.name, failure.component!!.className)
        // The failure screen must inflate with its contact-us view.
        assertTrue(TestScreens.build(DeviceRegisterFailureActivity::class.java, failure).setup().get().findViewById<View>(R.id.iv_contact_us) != null)
        server.stop()
    }

    @Test
    fun remoteControlKeysReachTheCamera() {
        connectCamera()
        val remote = TestScreens.build(RemoteControlActivity::class.java).setup().get()
        // Requests are cleared after the screen is set up, so only those from the key press are
        // counted.
        StandInCamera.requests.clear()
        remote.findViewById<View>(com.syralix.devicescontroller.R.id.item_hotkey_home)!!.performClick()
        // a key press is a down and an up event (1009)
        waitUntil { StandInCamera.requests.count { r -> r.events?.any { it.type == 1009 } == true } == 2 }
    }

    /** What the system's capture consent hands back: a projection token answering every call. */
    private fun captureToken(): Binder {
        // IMediaProjection is not in the public SDK, so it is looked up by name and implemented
        // with a reflection Proxy.
        val type = Class.forName("android.media.projection.IMediaProjection")
        // lateinit lets the proxy's handler return a token that is created only after the proxy.
        lateinit var token: Binder
        // Every method returning boolean answers true, int answers 0, IBinder answers the token
        // itself, and anything else gets null.
        val impl = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ ->
            when (m.returnType) { java.lang.Boolean.TYPE -> true; Integer.TYPE -> 0; IBinder::class.java -> token; else -> null }
        } as IInterface
        // queryLocalInterface hands back the proxy, so the framework's asInterface lookup uses it
        // directly instead of making a remote call.
        token = object : Binder() { override fun queryLocalInterface(descriptor: String) = impl }
        return token
    }

    @Test
    fun screenProjectionAsksItsPermissionsThenStreamsThroughTheService() {
        routeFromThisApp()
        val rtp = """{"result":"ok","sourceName":"app","audioSSRC":1,"videoSSRC":2,"port":5004}"""
        // Only a request carrying an event of type 0x3ff gets the RTP parameters back as a result
        // item; every other request gets no data.
        connectCamera { r -> ControllerResultMessage(0, "{}", data = if (r.events?.any { it.type == 0x3ff } == true) listOf(ControllerResultItem(0x3ff, value = rtp)) else null) }
        val feature = TestScreens.build(DeviceFeatureActivity::class.java).setup().get()
        // Scrolling to position 3 brings the screen projection row into the laid-out rows.
        rows(feature.findViewById<RecyclerView>(R.id.rv_device_feature)!!.apply { scrollToPosition(3) })
            .first { it.findViewById<TextView>(R.id.tv_title)!!.text == app.getString(R.string.device_feature_screen_projection_title) }.performClick()
        val permission = ShadowDialog.getLatestDialog() as PermissionDialog
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        permission.findViewById<View>(com.syralix.app.projection.R.id.btn_positive)!!.performClick()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val screen = TestScreens.build(ScreenProjectionActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The screen asks the system for capture consent; answering RESULT_OK with the token in
        // the media projection extra plays the part of the user's approval.
        val consent = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(consent.intent, Activity.RESULT_OK,
            Intent().putExtras(Bundle().apply { putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", captureToken()) }))
        // The approval starts the projection service, which is then built and started by hand with
        // flags 0 and start id 1.
        waitUntil { shadowOf(app).peekNextStartedService() != null }
        TestScreens.buildService(ScreenProjectionService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // Port 5004 from the reply shows that the RTP parameters reached ProjectionManager.
        waitUntil { ProjectionManager.getRtpParam().get("port") == "5004" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)) // the countdown before the stream
        assertTrue(ScreenProjectionService.instance!!.isStreaming)
    }

    @Test
    fun cameraProjectionCountsDownThenStreamsTheCameraToTheRtcClient() {
        routeFromThisApp()
        val rtp = """{"result":"ok","sourceName":"app","audioSSRC":1,"videoSSRC":2,"port":5006}"""
        // The same reply as in the screen test, with port 5006.
        connectCamera { r -> ControllerResultMessage(0, "{}", data = if (r.events?.any { it.type == 0x3ff } == true) listOf(ControllerResultItem(0x3ff, value = rtp)) else null) }
        val feature = TestScreens.build(DeviceFeatureActivity::class.java).setup().get()
        // Position 2 brings the camera projection row into the laid-out rows.
        rows(feature.findViewById<RecyclerView>(R.id.rv_device_feature)!!.apply { scrollToPosition(2) })
            .first { it.findViewById<TextView>(R.id.tv_title)!!.text == app.getString(R.string.device_feature_camera_projection_title) }.performClick()
        val permission = ShadowDialog.getLatestDialog() as PermissionDialog
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        permission.findViewById<View>(com.syralix.app.projection.R.id.btn_positive)!!.performClick()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val started = shadowOf(app).nextStartedActivity.also { assertEquals(CameraProjectionActivity::class.java.name, it.component!!.className) }
        val camera = TestScreens.build(CameraProjectionActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)) // the countdown before the stream
        // mStream is a by lazy property, so its backing field holds the Lazy, and reading value
        // yields the GenericStream in use.
        val stream = (camera.javaClass.getDeclaredField("mStream\$delegate").apply { isAccessible = true }.get(camera) as Lazy<*>).value as GenericStream
        assertTrue(stream.isStreaming)
        // The port from the reply reached the stream's RTP client parameters.
        assertEquals("5006", stream.rtpClient!!.params.get("port"))
    }

    @Test
    fun theScreenServiceStreamsTheCapturedScreen() {
        com.blankj.utilcode.util.Utils.init(app)
        // The service is created without a start command, so prepareStream is called on it
        // directly.
        val service = TestScreens.buildService(ScreenProjectionService::class.java, null).create().get()
        val capture = app.getSystemService(MediaProjectionManager::class.java)!!.getMediaProjection(Activity.RESULT_OK,
            Intent().putExtras(Bundle().apply { putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", captureToken()) }))
        // prepareStream must accept a projection made from the reflected token.
        assertTrue(service.prepareStream(capture!!))
        val stream = (service.javaClass.getDeclaredField("stream\$delegate").apply { isAccessible = true }.get(service) as Lazy<*>).value as GenericStream
        // The lazily created stream must take its video from a ScreenSource.
        assertTrue(stream.videoSource is ScreenSource)
    }

    @Test
    fun aLandscapeScreenWithinTheEncoderCapsKeepsItsOrientation() {
        // Registers one hardware H.264 encoder whose format is 1920 by 1920 and which uses a
        // surface color format.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true).setIsHardwareAccelerated(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                .setMediaFormat(MediaFormat.createVideoFormat(CodecUtil.H264_MIME, 1920, 1920))
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)).build()).build())
        // 1280 by 720 fits within 1920 on each side, so it comes back unchanged and still wider
        // than tall.
        assertEquals(Size(1280, 720), ProjectionManager.getCapabilityResolution(1280, 720))
    }
}
