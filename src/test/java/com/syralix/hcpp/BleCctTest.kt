/*
 * Drives the older BLE client through a fake GATT peer built from Robolectric's Bluetooth shadows.
 * The setup turns the shadow adapter on, builds one setting service, registers a connection
 * interceptor and adds a single scan result whose manufacturer data names the camera. Each test
 * calls findAndConnect to scan and connect, then exercises the option service, the CCT task queue
 * or notify handling. The option service acts on whichever device was last passed to
 * LastConnectManager.onConnected. idle() drains the main looper after every asynchronous call, and
 * tearDown destroys the singleton managers so no connection carries into the next test.
 */
package com.syralix.hcpp

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Looper
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.syralix.ble.BleClientManager
import com.syralix.ble.model.BleSnDevice
import com.syralix.ble.scan.BleScanListener
import com.syralix.ble.task.CctReadTask
import com.syralix.ble.task.CctTaskManager
import com.syralix.ble.task.CctWriteTask
import com.syralix.communication.connection.LanDeviceInfo
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.device.MomaDevice
import com.syralix.protocol.option.IDeviceOptionListener
import com.syralix.protocol.wifi.ParamData
import java.time.Duration
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The old BLE path (BleClientManager, the CCT tables and queue, the option services) against a GATT peer made of Robolectric's Bluetooth shadows. */
@RunWith(RobolectricTestRunner::class)
class BleCctTest {
    private val app = RuntimeEnvironment.getApplication()
    private val mac = "00:11:22:33:44:55"
    /**
     * Builds the full 128-bit form of a 16-bit UUID on the Bluetooth base UUID; for example,
     * uuid("18aa") gives 000018aa-0000-1000-8000-00805f9b34fb.
     */
    private fun uuid(prefix: String) = "0000$prefix-0000-1000-8000-00805f9b34fb"
    private val setting = BluetoothGattService(UUID.fromString(uuid("18aa")), BluetoothGattService.SERVICE_TYPE_PRIMARY)
    private val antiFlicker = BluetoothGattCharacteristic(UUID.fromString(uuid("900f")), PROPERTY_READ or PROPERTY_WRITE, 0)
    /**
     * Both a BLE and a LAN option backend are set, so the service can serve whichever kind of
     * device LastConnectManager reports; the last test switches from the BLE camera to a LAN
     * device.
     */
    private val options = DeviceOptionServiceImpl().apply { bleDeviceOption = BleDeviceOption(); lanDeviceOption = LanDeviceOption() }

    @Before
    fun peer() {
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        // "1" is the starting value, so the first read in findsCameraThenReadsAndWritesCct reports
        // 900f=1.
        antiFlicker.setValue("1")
        setting.addCharacteristic(antiFlicker)
        // a characteristic that the peer never answers
        setting.addCharacteristic(BluetoothGattCharacteristic(UUID.fromString(uuid("9000")), PROPERTY_READ, 0))
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).setName("TanJingMini")
        // Runs when a client connects. It makes the setting service discoverable, allows
        // notifications only for characteristics that declare PROPERTY_NOTIFY, and then reports
        // the connection to the client.
        shadowOf(device).setGattConnectionInterceptor { gatt ->
            shadowOf(gatt).addDiscoverableService(setting)
            // The filter is evaluated at connect time, so a characteristic a test adds before
            // findAndConnect (such as 7002) is included.
            setting.characteristics.filter { it.properties and PROPERTY_NOTIFY != 0 }.forEach { shadowOf(gatt).allowCharacteristicNotification(it) }
            shadowOf(gatt).notifyConnection(mac)
        }
        // advertisement: product line 1 (camera), model 2 (C4702), then "ssid:password"
        val data = byteArrayOf(0xBB.toByte(), 0xBB.toByte(), 1, 2) + "MomaNet-0001:secret-9999".toByteArray()
        // Wraps the payload as one advertising structure: the length byte counts the type byte
        // plus the data, hence data.size + 1. With 4 header bytes and 24 text bytes that is 28
        // bytes of data and a length of 29; 0xFF is the manufacturer-specific data type.
        val record = byteArrayOf((data.size + 1).toByte(), 0xFF.toByte()) + data
        // Only this one result is advertised, with RSSI -40 and timestamp 0, so a scan yields
        // exactly one device.
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, ScanRecord.parseFromBytes(record), -40, 0))
        Hccp.init(app, false)
    }

    @After
    fun tearDown() {
        // The managers are process-wide singletons; destroying them here keeps a connection or
        // last device from one test leaking into the next.
        BleClientManager.onDestroy()
        BleManager.getInstance().destroy()
        LastConnectManager.onDestroy()
    }

    /**
     * Runs only the main-looper tasks that are already due; delayed work such as an operate
     * timeout needs idleFor to advance the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun findAndConnect(): MomaDevice {
        val found = mutableListOf<MomaDevice>()
        BleClientManager.scan(object : BleScanListener {
            override fun onScanStarted(success: Boolean) {}
            override fun onScanning(bleDevice: MomaDevice) { found += bleDevice }
            override fun onScanFinished(scanResultList: List<MomaDevice>) {}
            override fun onLeScan(bleDevice: MomaDevice) {}
        })
        // Scan results are delivered while the looper runs. found.single() then fails the test if
        // the peer was seen zero times or more than once.
        idle()
        BleClientManager.cancelScan()
        val camera = found.single()
        var connected = false
        // Connecting is asynchronous: onConnectSuccess sets connected only during the idle() that
        // follows.
        BleClientManager.connect(camera.deviceInfo as BleSnDevice, object : BleGattCallback() {
            override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) { connected = true }
        })
        idle()
        assertTrue(connected)
        return camera
    }

    /**
     * Records every callback as text in arrival order, so a test can compare the whole sequence of
     * successes and failures at once.
     */
    private class Result : IDeviceOptionListener {
        val got = mutableListOf<String>()
        override fun onSuccess(data: ParamData) { got += "${data.uuid}=${data.current}" }
        override fun onFailed(errorCode: Int, errorMsg: String) { got += "failed $errorCode" }
        override fun onMultiSuccess(dataList: List<ParamData>) {}
    }

    @Test
    fun findsCameraThenReadsAndWritesCct() {
        val camera = findAndConnect()
        assertEquals(DeviceType.C4702, camera.deviceType)
        assertEquals("MomaNet-0001", camera.deviceInfo.SSID)
        // The option service targets the device passed here, so reads and writes below go to this
        // camera.
        LastConnectManager.onConnected(camera)
        val result = Result()
        options.readAsync("18aa", "900f", result)
        idle()
        options.write("18aa", "900f", "2", deviceOptionListener = result)
        idle()
        options.readAsync("18aa", "7777", result) // not in the device's table
        // The 7777 failure is already recorded although no idle() follows the read, so an unknown
        // characteristic fails without queuing any work.
        assertEquals(listOf("900f=1", "900f=2", "failed 1003"), result.got)
        // Confirms the write reached the peer's characteristic and did not only update a cached
        // value.
        assertEquals("2", antiFlicker.getStringValue(0))
    }

    @Test
    fun cctQueueRunsInOrderAndMovesOnAfterTimeoutAndFailure() {
        val device = (findAndConnect().deviceInfo as BleSnDevice).bleDevice
        val log = mutableListOf<String>()
        fun task(name: String, prefix: String) = CctReadTask(device, uuid("18aa"), uuid(prefix), object : BleReadCallback() {
            override fun onReadSuccess(data: ByteArray) { log += "$name ${String(data)}" }
            override fun onReadFailure(exception: BleException) { log += "$name ${exception.code}" }
        })
        CctTaskManager.addTask(task("a", "9000")) // no answer: fails after the operate timeout
        CctTaskManager.addTask(task("b", "9999")) // not on the peer: fails at once
        CctTaskManager.addTask(task("c", "900f"))
        idle()
        // After idle() nothing has completed and two tasks are still queued. Task a is running and
        // waiting for an answer, while b and c wait behind it, which shows the queue runs one task
        // at a time.
        assertEquals(emptyList<String>(), log)
        assertEquals(2, CctTaskManager.taskSize())
        // Five seconds of looper time pass the operate timeout. a fails with 100, then b fails at
        // once with 101, then c reads "1" from the peer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf("a 100", "b 101", "c 1"), log)
    }

    @Test
    fun cctWriteTaskEndsAfterItsLastPacket() {
        val device = (findAndConnect().deviceInfo as BleSnDevice).bleDevice
        val log = mutableListOf<String>()
        // longer than one packet at the 512-byte MTU
        CctTaskManager.addTask(CctWriteTask(device, uuid("18aa"), uuid("900f"), "1".repeat(600), object : BleWriteCallback() {
            override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) { log += "write $current/$total" }
            override fun onWriteFailure(exception: BleException) { log += "write ${exception.code}" }
        }))
        CctTaskManager.addTask(CctReadTask(device, uuid("18aa"), uuid("900f"), object : BleReadCallback() {
            override fun onReadSuccess(data: ByteArray) { log += "read" }
            override fun onReadFailure(exception: BleException) { log += "read ${exception.code}" }
        }))
        idle()
        // The 600 bytes go out as 2 packets (512 + 88). The queued read starts only after the
        // second packet is confirmed, which gives this order.
        assertEquals(listOf("write 1/2", "write 2/2", "read"), log)
    }

    @Test
    fun emptyNotifyOfANumberIsSkipped() {
        // Added before findAndConnect, so the connection interceptor allows its notification.
        val orientation = BluetoothGattCharacteristic(UUID.fromString(uuid("7002")), PROPERTY_READ or PROPERTY_NOTIFY, 0)
        setting.addCharacteristic(orientation)
        val camera = findAndConnect()
        LastConnectManager.onConnected(camera)
        options.addNotify("18aa", "7002")
        val gatt = BleManager.getInstance().getBluetoothGatt((camera.deviceInfo as BleSnDevice).bleDevice)
        // an empty value is no number: nothing to post for 7002, and no crash
        orientation.setValue(byteArrayOf())
        // Calls the client's GATT callback directly, as if the peer had sent a change.
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, orientation)
        // The test has no assertion: it passes as long as handling the empty value throws nothing.
        idle()
    }

    @Test
    fun optionServiceFollowsTheLastConnectedDevice() {
        // Before any device is connected, the service reports Unknown.
        assertEquals(DeviceType.Unknown, options.deviceType)
        val camera = findAndConnect()
        LastConnectManager.onConnected(camera)
        assertEquals(DeviceType.C4702, options.deviceType)
        assertTrue(options.isConnect())
        // A LAN device replaces the BLE camera as the last connected device, and the service
        // follows it.
        LastConnectManager.onConnected(MomaDevice(DeviceType.C4701, LanDeviceInfo("localhost", 1, "SN1", 1)))
        assertEquals(DeviceType.C4701, options.deviceType)
        assertEquals("localhost", options.momaDevice?.deviceInfo?.address)
    }
}
