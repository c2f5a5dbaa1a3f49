package com.syralix.device

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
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
import java.util.UUID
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
    private val server = StandInApiServer().start()
    private var camera: HollyDevice? = null
    private var main: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    @After fun stop() {
        main?.pause()?.stop()?.destroy()
        camera?.let { c -> await { object : IHollyDevOpt {}.disconnectHollyDevice(c) } }
        StandInCamera.stop()
        server.stop()
    }

    /** A V1 BLE camera advertising itself, with the ISO characteristic the connect reads. */
    private fun bleCamera() {
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        val uuid = { p: String -> UUID.fromString("0000$p-0000-1000-8000-00805f9b34fb") }
        val iso = BluetoothGattCharacteristic(uuid("8005"), BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE, 0)
        iso.setValue("1")
        iso.addDescriptor(BluetoothGattDescriptor(uuid("8805"), 1).apply { value = """{"param":["100","200"],"default":0}""".toByteArray() })
        val detail = BluetoothGattService(uuid("181c"), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { addCharacteristic(iso) }
        val device = adapter.getRemoteDevice("00:11:22:33:44:60")
        shadowOf(device).setName("C4702-0001")
        shadowOf(device).setGattConnectionInterceptor { g -> shadowOf(g).addDiscoverableService(detail); shadowOf(g).notifyConnection(device.address) }
        val data = byteArrayOf(0xAA.toByte(), 0xAA.toByte()) + "Mini0001".toByteArray() + 0
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, ScanRecord.parseFromBytes(byteArrayOf((data.size + 1).toByte(), 0xFF.toByte()) + data), -40, 0))
    }

    @Test
    fun theScanLoopsListBothCamerasAndATapOpensTheCameraFeatures() {
        routeFromThisApp()
        com.syralix.room.SyralixDb.getInstance(app).clearAllTables() // the device history earlier tests in this JVM left
        com.blankj.utilcode.util.Utils.init(app)
        useStandInApi(server)
        shadowOf(app).grantPermissions(*BleOptionManager.getBlePermission().toTypedArray())
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        app.getSharedPreferences("device_fragment", 0).edit().putBoolean("welcome_use_shown", true).commit()
        bleCamera()
        StandInCamera.start()
        DeviceProtocolInit.onCreate(app, true)

        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val tab = main!!.get().supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().single()
        // the first camera found with no history opens the search dialog; it lists what both loops find
        waitUntil { tab.viewModel.searchDeviceList.map { it.deviceType }.toSet() == setOf(DeviceType.C4702, DeviceType.C4703_INLAND) }
        waitUntil { tab.childFragmentManager.fragments.any { it is DeviceSearchDialog } }
        val dialog = tab.childFragmentManager.fragments.filterIsInstance<DeviceSearchDialog>().single()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rv_search_device)!!
        waitUntil { list.adapter!!.itemCount == 2 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        camera = tab.viewModel.searchDeviceList.first { it.deviceType == DeviceType.C4702 }
        val row = (0 until list.childCount).map(list::getChildAt).first { r -> r.findViewById<TextView>(R.id.tv_device_name)?.text == camera!!.deviceName }
        row.performClick()
        // the connect dialog connects and opens the camera's feature page
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(DeviceFeatureActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
