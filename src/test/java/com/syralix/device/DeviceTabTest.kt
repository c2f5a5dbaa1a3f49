package com.syralix.device

import android.bluetooth.BluetoothAdapter
import android.location.LocationManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syralix.controller.MainActivity
import com.syralix.device.ui.activity.DeviceFeatureActivity
import com.syralix.device.ui.dialog.DeviceSearchDialog
import com.syralix.device.ui.fragment.DeviceFragment
import com.syralix.hdp.DeviceProtocolInit
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.device.DeviceType
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.ble.BleOptionManager
import com.syralix.http.standin.StandInApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** MainActivity's device tab: the BLE and LAN scan loops find both stand-in cameras, the search dialog lists them, a tap connects. */
@RunWith(RobolectricTestRunner::class)
class DeviceTabTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so every test starts its own API server and stop
     * ends it.
     */
    private val server = StandInApiServer().start()
    private var camera: HollyDevice? = null
    private var main: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    @After fun stop() {
        main?.pause()?.stop()?.destroy()
        // Only the first test sets camera. Its BLE link is dropped through the interface's default
        // disconnect and awaited before the LAN camera and the server are stopped.
        camera?.let { c -> await { object : IHollyDevOpt {}.disconnectHollyDevice(c) } }
        // Both tests start the LAN camera, and StandInCamera.stop blocks until the server reports
        // that it has stopped.
        StandInCamera.stop()
        server.stop()
    }

    @Test
    fun theScanLoopsListBothCamerasAndATapOpensTheCameraFeatures() {
        routeFromThisApp()
        com.syralix.room.SyralixDb.getInstance(app).clearAllTables() // the device history earlier tests in this JVM left
        com.blankj.utilcode.util.Utils.init(app)
        // This is set before DeviceProtocolInit.onCreate and MainActivity are created, so the
        // tab's HTTP calls are made against this test's server.
        useStandInApi(server)
        shadowOf(app).grantPermissions(*BleOptionManager.getBlePermission().toTypedArray())
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        app.getSharedPreferences("device_fragment", 0).edit().putBoolean("welcome_use_shown", true).commit()
        // Starting the BLE camera also switches the adapter on and clears the BLE state a previous
        // test left. Its scan result is queued on the shadow scanner for the BLE loop to find.
        StandInBleCamera.start("00:11:22:33:44:60")
        StandInCamera.start()
        // Called only after both cameras are listening and advertising.
        DeviceProtocolInit.onCreate(app, true)

        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val tab = main!!.get().supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().single()
        // the first camera found with no history opens the search dialog; it lists what both loops find
        waitUntil { tab.viewModel.searchDeviceList.map { it.deviceType }.toSet() == setOf(DeviceType.C4702, DeviceType.C4703_INLAND) }
        waitUntil { tab.childFragmentManager.fragments.any { it is DeviceSearchDialog } }
        val dialog = tab.childFragmentManager.fragments.filterIsInstance<DeviceSearchDialog>().single()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rv_search_device)!!
        waitUntil { list.adapter!!.itemCount == 2 }
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create its row views.
        // Before that childCount is 0, and no row could be found by name.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Kept in the field so that stop can disconnect it even if the assertion below fails.
        camera = tab.viewModel.searchDeviceList.first { it.deviceType == DeviceType.C4702 }
        val row = (0 until list.childCount).map(list::getChildAt).first { r -> r.findViewById<TextView>(R.id.tv_device_name)?.text == camera!!.deviceName }
        row.performClick()
        // the connect dialog connects and opens the camera's feature page
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(DeviceFeatureActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theLanLoopFindsTheLanCameraWithBluetoothOff() {
        routeFromThisApp()
        com.blankj.utilcode.util.Utils.init(app)
        useStandInApi(server)
        shadowOf(app).grantPermissions(*BleOptionManager.getBlePermission().toTypedArray())
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        app.getSharedPreferences("device_fragment", 0).edit().putBoolean("welcome_use_shown", true).commit()
        // The adapter shadow is turned off directly. StandInBleCamera.start, which would switch it
        // back on, is not called in this test.
        shadowOf(StandInBleCamera.adapter).setState(BluetoothAdapter.STATE_OFF)
        StandInCamera.start()
        DeviceProtocolInit.onCreate(app, true)

        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val tab = main!!.get().supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().single()
        // Only the LAN camera exists here, so finding C4703_INLAND shows the LAN loop runs without
        // Bluetooth. Otherwise waitUntil throws after 30 s.
        waitUntil { tab.viewModel.searchDeviceList.any { it.deviceType == DeviceType.C4703_INLAND } }
    }
}
