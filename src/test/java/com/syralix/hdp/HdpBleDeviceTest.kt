/*
 * Runs IHollyDevOpt against BLE cameras built from Robolectric's Bluetooth shadows by
 * StandInBleCamera. For V1, characteristics hold plain strings and descriptors hold JSON ranges or
 * lists. For V2, requests and reports pass through a JSON port whose received list the tests
 * inspect. Each test gives its camera its own MAC address, initialises Utils before
 * DeviceProtocolInit, and awaits each call in turn: connect, notify, reads and writes, then
 * disconnect. Results are checked both in the camera's characteristics and in the cache that
 * opt.dataHandler keeps. The last test checks V2DevicePoster's packet reassembly directly, without
 * a camera.
 */
package com.syralix.hdp

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattDescriptor
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.syralix.TestScreens
import com.syralix.device.StandInBleCamera
import com.syralix.device.StandInBleCamera.uuid
import com.syralix.device.await
import com.syralix.device.routeFromThisApp
import com.syralix.device.ui.activity.DeviceFeatureActivity
import com.syralix.device.waitUntil
import com.syralix.hdp.core.DeviceStrategyManager
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.core.poster.V2DevicePoster
import com.syralix.hdp.core.connect.data.option.DeviceConnectOption
import com.syralix.hdp.core.connect.ui.dialog.DeviceConnectDialog
import com.syralix.hdp.core.scan.DeviceScanListener
import com.syralix.hdp.core.scan.ScanType
import com.syralix.hdp.core.service.V1DeviceService
import com.syralix.hdp.core.service.V2DeviceService
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataObserver
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.OtaDataEnum
import com.syralix.hdp.data.entity.ParamDataEnum
import com.syralix.hdp.device.DeviceType
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.ble.BleOptionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** V1 and V2 (BLE) cameras made of Robolectric's Bluetooth shadows, reached through the fastble stand-in. */
@RunWith(RobolectricTestRunner::class)
class HdpBleDeviceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val opt = object : IHollyDevOpt {}
    /**
     * Readable and notifying, so the camera can push zoom changes. Permissions are 0.
     */
    private val zoom = BluetoothGattCharacteristic(uuid("8002"), PROPERTY_READ or PROPERTY_NOTIFY, 0)
    /**
     * Readable and writable, with no notify. The OTA trigger is written through it.
     */
    private val trigger = BluetoothGattCharacteristic(uuid("9002"), PROPERTY_READ or PROPERTY_WRITE, 0)
    /**
     * Getters, read anew each time, so they refer to the camera started by the current test.
     */
    private val iso get() = StandInBleCamera.iso
    private val gatt get() = StandInBleCamera.gatt

    @After
    fun end() = TestScreens.end()

    /** The V1 camera at [mac], with the zoom (notifying) and the OTA trigger. */
    private fun peer(mac: String = "00:11:22:33:44:55"): HollyDevice {
        // The zoom value is a plain string; its range is JSON in the descriptor added below.
        zoom.setValue("1.0")
        zoom.addDescriptor(BluetoothGattDescriptor(uuid("8802"), BluetoothGattDescriptor.PERMISSION_READ).apply {
            value = """{"min":1.0,"max":4.0,"step":0.5,"default":1.0}""".toByteArray()
        })
        // The last argument passes zoom again, separately from the lists of characteristics.
        return StandInBleCamera.start(mac, listOf(zoom), listOf(trigger), zoom)
    }

    @Test
    fun scansConnectsReadsSetsNotifiesAndTriggersOta() {
        com.blankj.utilcode.util.Utils.init(app)
        peer()
        DeviceProtocolInit.onCreate(app, true)
        val found = mutableListOf<HollyDevice>()
        val listener = object : DeviceScanListener {
            override fun onScanStarted(success: Boolean, scanType: ScanType) {}
            override fun onScanStop(scanType: ScanType) {}
            override fun onDiscover(hollyDevice: HollyDevice, scanType: ScanType) {}
            override fun onScanning(hollyDevice: HollyDevice, scanType: ScanType) { found += hollyDevice }
            override fun onScanFinished(scanResultList: List<HollyDevice>, scanType: ScanType) {}
            override fun onScanError(errorCode: Int, scanType: ScanType) {}
        }
        assertTrue(await { opt.startScanBleDevice(listener) })
        // The scan reports devices asynchronously through onScanning, so the test polls until one
        // arrives.
        waitUntil { found.isNotEmpty() }
        opt.stopScanBleDevice()
        val camera = found.first()
        // The type comes from what the scan found, not from the test, since the scan created the
        // HollyDevice.
        assertEquals(DeviceType.C4702, camera.deviceType)
        assertTrue(camera.deviceType in DeviceProtocolInit.supportDeviceList)

        assertTrue(await { opt.connectHollyDevice(app, camera) })
        assertTrue(DeviceStrategyManager.currentStrategy is V1DeviceService)
        await { opt.setNotify() }
        // the ISO characteristic holds the index, its descriptor the list
        val read = await { opt.getISO() }!!
        assertEquals(listOf("100", "200", "400"), read.list)
        assertEquals(1, read.curIndex)
        assertEquals(1, opt.dataHandler.cameraParamISO?.curIndex)

        assertTrue(await { opt.setISO(2, ParamDataEnum.AutoState.OFF) })
        // The write stores the index as the string "2" in the ISO characteristic.
        assertEquals("2", iso.getStringValue(0))
        // the camera reports a zoom change of its own
        assertEquals(1.0, await { opt.getZoom() }!!.curValue, 0.0)
        zoom.setValue("2.0")
        // Calls the connection's own GATT callback, as a notification from the camera would. The
        // cache then moves to 2.0 without a read.
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, zoom)
        waitUntil { opt.dataHandler.cameraParamZoom?.curValue == 2.0 }

        assertTrue(await { opt.triggerOtaUpgrade(OtaDataEnum.UpgradeType.SYSTEM, "home", "pw", "") })
        // After the trigger, the upgrade state goes to CONFIG_NETWORK.
        waitUntil { opt.dataHandler.deviceUpgradeState?.state == OtaDataEnum.UpgradeState.CONFIG_NETWORK }
        assertTrue(await { opt.disconnectHollyDevice(camera) })
    }

    @Test
    fun reportsADroppedCameraAndReconnectsAfterReset() {
        com.blankj.utilcode.util.Utils.init(app)
        val camera = peer("00:11:22:33:44:56")
        DeviceProtocolInit.onCreate(app, true)
        val events = mutableListOf<DeviceDataEvent>()
        opt.registerDeviceDataObserver(object : DeviceDataObserver {
            override fun onDeviceDataChanged(event: DeviceDataEvent) { events += event }
        })
        assertTrue(await { opt.connectHollyDevice(app, camera) })
        // the camera goes away by itself: the screens hear of it, with the disconnect notice
        shadowOf(gatt).notifyDisconnection("00:11:22:33:44:56")
        waitUntil { events.any { it.new is DeviceDataEntity.Connect.DeviceDisconnectResult } }
        // The last disconnect event asks the screens to show the disconnected UI.
        assertTrue((events.last { it.new is DeviceDataEntity.Connect.DeviceDisconnectResult }.new as DeviceDataEntity.Connect.DeviceDisconnectResult).needShowDisconnectUI)
        assertFalse(opt.isHollyDeviceConnected(camera))

        // The operator is reset before reconnecting to the same device; the ISO index then reads 1
        // as before.
        await { opt.resetHollyOperator() }
        assertTrue(await { opt.connectHollyDevice(app, camera) })
        assertEquals(1, await { opt.getISO() }!!.curIndex)
        assertTrue(await { opt.disconnectHollyDevice(camera) })
    }

    @Test
    fun connectDialogConnectsAV1CameraAndOpensItsScreen() {
        com.blankj.utilcode.util.Utils.init(app)
        val camera = peer("00:11:22:33:44:58")
        DeviceProtocolInit.onCreate(app, true)
        // With the BLE permissions granted and GPS on, the dialog goes straight to connecting
        // instead of stopping at a prompt.
        shadowOf(app).grantPermissions(*BleOptionManager.getBlePermission().toTypedArray())
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        routeFromThisApp()
        val activity = TestScreens.build(FragmentActivity::class.java).setup().get()
        DeviceConnectDialog(DeviceConnectOption.Builder(camera).build()).show(activity.supportFragmentManager, "connect")
        // the dialog connects, reads the camera's parameters and opens the camera's screen
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val screen = shadowOf(app).nextStartedActivity
        assertEquals(DeviceFeatureActivity::class.java.name, screen.component!!.className)
        // The opened screen receives the connected device as a parcelable under key_holly_device.
        assertEquals(DeviceType.C4702, screen.getParcelableExtra<HollyDevice>("key_holly_device")!!.deviceType)
        assertTrue(camera.isConnect)
        assertEquals(listOf("100", "200", "400"), opt.dataHandler.cameraParamISO?.list)
        assertTrue(await { opt.disconnectHollyDevice(camera) })
    }

    /** The screen is recreated (a turn) while the dialog waits for the location prompt: the old dialog's connect ended with it, so the recreated one closes. */
    @Test
    fun connectDialogClosesWhenItsScreenIsRecreated() {
        com.blankj.utilcode.util.Utils.init(app)
        val screen = TestScreens.build(FragmentActivity::class.java).setup()
        // A device that was never started is enough, since the recreation happens while the dialog
        // waits at the location prompt.
        DeviceConnectDialog(DeviceConnectOption.Builder(HollyDevice(DeviceType.C4702)).build()).show(screen.get().supportFragmentManager, "connect")
        shadowOf(Looper.getMainLooper()).idle()
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("connect"))
    }

    @Test
    fun v2CameraReadsAndSetsInJson() {
        com.blankj.utilcode.util.Utils.init(app)
        val camera = StandInBleCamera.startV2("00:11:22:33:44:57")
        // Kept so the requests sent over this test's connection can be read later.
        val port = StandInBleCamera.port
        DeviceProtocolInit.onCreate(app, true)
        opt.dataHandler.resetData()
        assertTrue(await { opt.connectHollyDevice(app, camera) })
        assertTrue(DeviceStrategyManager.currentStrategy is V2DeviceService)
        assertTrue(await { opt.setNotify() })

        // all parameters after connect: one GET for those of the model
        await { opt.initDeviceData() }
        assertTrue(opt.isDeviceDataInitSuccess())
        // Looks for a request of type 1 with a data entry whose cmd is 567.
        assertTrue(port.received.any { r -> r["type"].asInt == 1 && r["data"].asJsonArray.any { it.asJsonObject["cmd"].asInt == 567 } })
        assertEquals(listOf("100", "200", "400"), opt.dataHandler.cameraParamISO!!.list)
        assertEquals(1, opt.dataHandler.cameraParamISO!!.curIndex)
        assertEquals("Cam" to "SN42", opt.dataHandler.deviceName?.name to opt.dataHandler.deviceSN?.sn)
        // the address the live view plays
        assertEquals("rtsp://cam/live", opt.dataHandler.rtspAddress?.address)
        assertTrue(await { opt.setMicVolume(0.5, 0) })
        assertTrue(await { opt.setISO(2, ParamDataEnum.AutoState.OFF) })
        // The last request sent is the ISO write: type 0, with cur 2 in its first data entry.
        val set = port.received.last()
        assertEquals(0, set["type"].asInt)
        assertEquals(2, set["data"].asJsonArray[0].asJsonObject["cur"].asInt)
        // the camera reports a change of its own
        port.send(3, 0, 0)
        waitUntil { opt.dataHandler.cameraParamISO?.curIndex == 0 }
        assertTrue(await { opt.disconnectHollyDevice(camera) })
    }

    /** A V2 report whose middle packet is lost: the camera's next report, in two packets, still arrives whole. */
    @Test
    fun v2ReportAfterALostPacketArrivesWhole() {
        val poster = V2DevicePoster()
        // Each packet is a 4-byte header (count, order, 0, byte length) followed by the text;
        // length fits one byte only for short texts.
        fun packet(count: Int, order: Int, text: String) =
            text.toByteArray().let { byteArrayOf(count.toByte(), order.toByte(), 0, it.size.toByte()) + it }
        // Part 1 of 3 is held, so nothing is returned yet.
        assertNull(poster.getRealBleDataStr(packet(3, 1, "{\"a\"")))
        // Part 3 arrives with part 2 missing, so no text is returned.
        assertNull(poster.getRealBleDataStr(packet(3, 3, "2}")))
        assertNull(poster.getRealBleDataStr(packet(2, 1, "{\"b\"")))
        // The new two-part report returns "{\"b\":1}" whole, with nothing mixed in from the broken
        // report.
        assertEquals("{\"b\":1}", poster.getRealBleDataStr(packet(2, 2, ":1}")))
    }
}
