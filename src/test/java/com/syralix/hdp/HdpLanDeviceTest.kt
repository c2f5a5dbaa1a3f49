/*
 * Checks IHollyDevOpt against network cameras. lanCamera starts an in-process LAN server on
 * loopback that answers every request with result 0 and grants control, then turns a discovery
 * record into a C4703_INLAND HollyDevice. The LAN tests connect directly or through the connect
 * dialog, push a notification from the server side, and finish by stopping the server and waiting
 * until it reports itself stopped. A V3 camera is connected by address and port alone, and device
 * registration runs against a StandInApiServer that the test starts and stops.
 */
package com.syralix.hdp

import android.content.Context
import android.location.LocationManager
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.syralix.TestScreens
import com.syralix.device.await
import com.syralix.device.routeFromThisApp
import com.syralix.device.ui.activity.DeviceFeatureActivity
import com.syralix.device.useStandInApi
import com.syralix.device.waitUntil
import com.syralix.hdp.core.DeviceStrategyManager
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.core.connect.data.option.DeviceConnectOption
import com.syralix.hdp.core.connect.ui.dialog.DeviceConnectDialog
import com.syralix.hdp.core.service.V3DeviceService
import com.syralix.hdp.core.service.V4DeviceService
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataObserver
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.SystemDataEnum
import com.syralix.hdp.device.DeviceType
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.ble.BleOptionManager
import com.syralix.hdp.device.lan.LanOptionManager
import com.syralix.http.data.dto.DeviceRegister.RegisterState
import com.syralix.http.standin.StandInApiServer
import com.telbetia.comm.wlan.IMessageListener
import com.telbetia.comm.wlan.IServerListener
import com.telbetia.comm.wlan.LanServerManager
import com.telbetia.comm.wlan.data.ClientInfo
import com.telbetia.comm.wlan.data.ControllerEventItem
import com.telbetia.comm.wlan.data.ControllerEventSetValue
import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.data.Options
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A V4 (LAN) camera, the project's own telbetia server side playing the device on loopback; a V3 (MLS) camera through the native stand-in; device register against the HTTP stand-in. */
@RunWith(RobolectricTestRunner::class)
class HdpLanDeviceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * An anonymous object that overrides nothing, so every call uses the default methods of
     * IHollyDevOpt.
     */
    private val opt = object : IHollyDevOpt {}
    private val events = mutableListOf<DeviceDataEvent>()
    /**
     * Set by the server status listener. JUnit creates a new instance for each test, so it starts
     * false every time.
     */
    private var stopped = false

    @After fun end() = TestScreens.end()

    /** The camera side on loopback; the app's discovery result of it. */
    private fun lanCamera(): HollyDevice {
        com.blankj.utilcode.util.Utils.init(app)
        DeviceProtocolInit.onCreate(app, true)
        // The SN, name and model match the DeviceInfo built below, so the app connects to the same
        // camera it discovered.
        LanServerManager.init(app, Options.Builder().setSn("SN47").setName("Pro").setModel("MOMAC4703").build())
        // the camera's ports are fixed in the code: waits while a test of another checkout holds them
        waitUntil { runCatching { LanServerManager.start() }.isSuccess }
        LanServerManager.registerMessageListener(object : IMessageListener {
            // Every controller request gets result 0 with an empty JSON object, and every
            // permission or activation check is granted.
            override suspend fun onMessage(controllerRequest: ControllerRequest) = ControllerResultMessage(0, "{}")
            override suspend fun onControlPermissionRequest() = true
            override suspend fun onFeaturePermissionRequest(deviceInfo: ClientInfo, feature: Feature) = 0
            override fun onConnectedDeviceChanged(deviceIp: String, connectedDeviceAmount: Int) {}
            override suspend fun onControlActivationCheck(feature: Feature) = 0
        })
        LanServerManager.registerListener(object : IServerListener {
            override fun onClientStatusChanged(changedDevice: ClientInfo) {}
            override fun onClientListChanged(deviceList: List<ClientInfo>) {}
            // Follows the last status the server reports; stopCamera waits on it.
            override fun onServerStatusChanged(isRunning: Boolean) { stopped = !isRunning }
        })
        // start() can return before the server is running, so the test waits.
        waitUntil { LanServerManager.isRunning() }
        // The conversion returns a nullable value; !! makes an unsupported model fail the test
        // here.
        return LanOptionManager.lanDeviceInfo2HollyDevice(
            DeviceInfo("Pro", "localhost", "SN47", "MOMAC4703", hashMapOf(Feature.CONTROL to true)))!!
    }

    /** The server stops itself once more when its channel closes: waited for, or it would stop the next test's server. */
    private fun stopCamera() {
        LanServerManager.stop()
        waitUntil { stopped }
    }

    @Test
    fun connectsReadsNotifiesAndDisconnects() {
        // a LAN discovery result of a supported model becomes a camera
        val device = lanCamera()
        // The C4703 inland model must be supported for the discovery result to become a camera.
        assertTrue(DeviceType.C4703_INLAND in DeviceProtocolInit.supportDeviceList)
        opt.registerDeviceDataObserver(object : DeviceDataObserver {
            override fun onDeviceDataChanged(event: DeviceDataEvent) { events += event }
        })

        assertEquals(DeviceType.C4703_INLAND, device.deviceType)
        assertTrue(await { opt.connectHollyDevice(app, device) })
        assertTrue(DeviceStrategyManager.currentStrategy is V4DeviceService)
        await { opt.setNotify() }
        await { opt.initDeviceData() }
        assertEquals("Pro", opt.dataHandler.deviceName?.name)
        // Initialising the device data also sends a DeviceSN event to the observer.
        assertTrue(events.any { it.new is DeviceDataEntity.System.DeviceSN })

        // the device turns its picture: the notify reaches the holder and the observer
        val turn = JsonObject().apply { addProperty("value", 90) }
        // The server pushes request 1005 with value 90 to the connected client.
        await { LanServerManager.sendData(ControllerRequest(1005, listOf(ControllerEventItem(1005, ControllerEventSetValue(turn))))) }
        // The value 90 maps to orientation D_90 in dataHandler.
        waitUntil { opt.dataHandler.rtspOrientation?.orientation == SystemDataEnum.RtspOrientation.D_90 }
        // A change the camera starts itself reaches the observer as a NOTIFY event.
        assertEquals(DeviceDataEvent.Type.NOTIFY, events.last().type)

        assertTrue(await { opt.disconnectHollyDevice(device) })
        // Waits until the server has dropped the client before checking the app's view of the
        // link.
        waitUntil { LanServerManager.getClients().isEmpty() }
        assertFalse(opt.isHollyDeviceConnected(device))
        stopCamera()
    }

    @Test
    fun connectDialogConnectsAV4CameraAndOpensItsScreen() {
        val device = lanCamera()
        shadowOf(app).grantPermissions(*BleOptionManager.getBlePermission().toTypedArray())
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        routeFromThisApp()
        val activity = TestScreens.build(FragmentActivity::class.java).setup().get()
        DeviceConnectDialog(DeviceConnectOption.Builder(device).build()).show(activity.supportFragmentManager, "connect")
        // the dialog waits for the camera to report the link active, reads the camera and opens its screen
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val screen = shadowOf(app).nextStartedActivity
        assertEquals(DeviceFeatureActivity::class.java.name, screen.component!!.className)
        // The started screen receives the LAN camera, identified by its SN.
        assertEquals("SN47", screen.getParcelableExtra<HollyDevice>("key_holly_device")!!.deviceSN)
        assertTrue(opt.isHollyDeviceConnected(device))
        assertEquals("Pro", opt.dataHandler.deviceName?.name)
        await { opt.disconnectHollyDevice(device) }
        stopCamera()
    }

    @Test
    fun v3CameraRunsThroughTheNativeStandIn() {
        // A V3 camera needs only its type, SN, IP and port to connect.
        val device = HollyDevice(DeviceType.C4602_INLAND).apply { deviceSN = "SN46"; ip = "localhost"; port = 8888 }
        assertTrue(await { opt.connectHollyDevice(app, device) })
        // This device type selects V3DeviceService as the current strategy.
        assertTrue(DeviceStrategyManager.currentStrategy is V3DeviceService)
        assertTrue(opt.isHollyDeviceConnected(device))
        await { opt.disconnectHollyDevice(device) }
        assertFalse(opt.isHollyDeviceConnected(device))
    }

    @Test
    fun registersTheDeviceWithTheHttpStandIn() {
        com.blankj.utilcode.util.Utils.init(app)
        // The server is started before useStandInApi so registration requests go to it.
        val server = StandInApiServer().start()
        useStandInApi(server)
        opt.dataHandler.resetData()
        // The server answers C4703R1 with SUCCESS and, below, X9 with ILLEGAL.
        assertEquals(RegisterState.SUCCESS, await { opt.requestDeviceRegister("C4703R1") }.data!!.registerState)
        // kept for the connect to hand on to the camera
        assertEquals(1, opt.dataHandler.deviceRegisterResult!!.state)
        assertEquals(RegisterState.ILLEGAL, await { opt.requestDeviceRegister("X9") }.data!!.registerState)
        // Stops the server so it does not outlive the test.
        server.stop()
    }
}
