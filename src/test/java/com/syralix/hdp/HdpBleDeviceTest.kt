package com.syralix.hdp

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.clj.fastble.data.BleDevice
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syralix.device.ui.activity.DeviceFeatureActivity
import com.syralix.hdp.core.DeviceStrategyManager
import com.syralix.hdp.core.IHollyDevOpt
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
import java.util.UUID
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** V1 and V2 (BLE) cameras made of Robolectric's Bluetooth shadows, reached through the fastble stand-in. */
@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class HdpBleDeviceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val opt = object : IHollyDevOpt {}
    private val mac = "00:11:22:33:44:55"
    private fun uuid(prefix: String) = UUID.fromString("0000$prefix-0000-1000-8000-00805f9b34fb")
    private val iso = BluetoothGattCharacteristic(uuid("8005"), PROPERTY_READ or PROPERTY_WRITE or PROPERTY_NOTIFY, 0)
    private val zoom = BluetoothGattCharacteristic(uuid("8002"), PROPERTY_READ or PROPERTY_NOTIFY, 0)
    private val trigger = BluetoothGattCharacteristic(uuid("9002"), PROPERTY_READ or PROPERTY_WRITE, 0)
    private lateinit var gatt: BluetoothGatt

    private val adapter get() = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    private fun peer(mac: String = this.mac) {
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        iso.setValue("1")
        iso.addDescriptor(BluetoothGattDescriptor(uuid("8805"), BluetoothGattDescriptor.PERMISSION_READ).apply {
            value = """{"param":["100","200","400"],"default":0}""".toByteArray()
        })
        zoom.setValue("1.0")
        zoom.addDescriptor(BluetoothGattDescriptor(uuid("8802"), BluetoothGattDescriptor.PERMISSION_READ).apply {
            value = """{"min":1.0,"max":4.0,"step":0.5,"default":1.0}""".toByteArray()
        })
        val detail = BluetoothGattService(uuid("181c"), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { addCharacteristic(iso); addCharacteristic(zoom) }
        val setting = BluetoothGattService(uuid("18aa"), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { addCharacteristic(trigger) }
        val device = camera(mac, "C4702-0001", zoom, detail, setting)
        // advertisement: the V1 UUID AA AA, then the device name up to a zero byte
        val data = byteArrayOf(0xAA.toByte(), 0xAA.toByte()) + "Mini0001".toByteArray() + 0
        val record = byteArrayOf((data.size + 1).toByte(), 0xFF.toByte()) + data
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, ScanRecord.parseFromBytes(record), -40, 0))
    }

    private fun camera(address: String, name: String, notifying: BluetoothGattCharacteristic, vararg services: BluetoothGattService): BluetoothDevice {
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { g ->
            gatt = g
            services.forEach { shadowOf(g).addDiscoverableService(it) }
            shadowOf(g).allowCharacteristicNotification(notifying)
            shadowOf(g).notifyConnection(address)
        }
        return device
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
        waitUntil { found.isNotEmpty() }
        opt.stopScanBleDevice()
        val camera = found.first()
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
        assertEquals("2", iso.getStringValue(0))
        // the camera reports a zoom change of its own
        assertEquals(1.0, await { opt.getZoom() }!!.curValue, 0.0)
        zoom.setValue("2.0")
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, zoom)
        waitUntil { opt.dataHandler.cameraParamZoom?.curValue == 2.0 }

        assertTrue(await { opt.triggerOtaUpgrade(OtaDataEnum.UpgradeType.SYSTEM, "home", "pw", "") })
        waitUntil { opt.dataHandler.deviceUpgradeState?.state == OtaDataEnum.UpgradeState.CONFIG_NETWORK }
        assertTrue(await { opt.disconnectHollyDevice(camera) })
    }

    @Test
    fun reportsADroppedCameraAndReconnectsAfterReset() {
        com.blankj.utilcode.util.Utils.init(app)
        peer("00:11:22:33:44:56")
        DeviceProtocolInit.onCreate(app, true)
        val camera = HollyDevice(DeviceType.C4702, bleMac = "00:11:22:33:44:56", fastBleDevice = BleDevice(adapter.getRemoteDevice("00:11:22:33:44:56")))
        val events = mutableListOf<DeviceDataEvent>()
        opt.registerDeviceDataObserver(object : DeviceDataObserver {
            override fun onDeviceDataChanged(event: DeviceDataEvent) { events += event }
        })
        assertTrue(await { opt.connectHollyDevice(app, camera) })
        // the camera goes away by itself: the screens hear of it, with the disconnect notice
        shadowOf(gatt).notifyDisconnection("00:11:22:33:44:56")
        waitUntil { events.any { it.new is DeviceDataEntity.Connect.DeviceDisconnectResult } }
        assertTrue((events.last { it.new is DeviceDataEntity.Connect.DeviceDisconnectResult }.new as DeviceDataEntity.Connect.DeviceDisconnectResult).needShowDisconnectUI)
        assertFalse(opt.isHollyDeviceConnected(camera))

        await { opt.resetHollyOperator() }
        assertTrue(await { opt.connectHollyDevice(app, camera) })
        assertEquals(1, await { opt.getISO() }!!.curIndex)
        assertTrue(await { opt.disconnectHollyDevice(camera) })
    }

    @Test
    fun connectDialogConnectsAV1CameraAndOpensItsScreen() {
        com.blankj.utilcode.util.Utils.init(app)
        peer("00:11:22:33:44:58")
        DeviceProtocolInit.onCreate(app, true)
        shadowOf(app).grantPermissions(*BleOptionManager.getBlePermission().toTypedArray())
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val camera = HollyDevice(DeviceType.C4702, "Mini", bleMac = "00:11:22:33:44:58", fastBleDevice = BleDevice(adapter.getRemoteDevice("00:11:22:33:44:58")))
        // ARouter keeps the first test's app in its statics: started again on this test's app, as the app's start does
        for (c in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter"))) c.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        ARouter.init(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DeviceConnectDialog(DeviceConnectOption.Builder(camera).build()).show(activity.supportFragmentManager, "connect")
        // the dialog connects, reads the camera's parameters and opens the camera's screen
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val screen = shadowOf(app).nextStartedActivity
        assertEquals(DeviceFeatureActivity::class.java.name, screen.component!!.className)
        assertEquals(DeviceType.C4702, screen.getParcelableExtra<HollyDevice>("key_holly_device")!!.deviceType)
        assertTrue(camera.isConnect)
        assertEquals(listOf("100", "200", "400"), opt.dataHandler.cameraParamISO?.list)
        assertTrue(await { opt.disconnectHollyDevice(camera) })
    }

    /** The V2 camera's one characteristic: JSON requests come in 20-byte packets, answers and reports go out with a 4-byte header. */
    private inner class JsonPort : BluetoothGattCharacteristic(uuid("ffe1"), PROPERTY_WRITE or PROPERTY_NOTIFY, 0) {
        val received = mutableListOf<JsonObject>()
        private var pending = ""

        override fun setValue(value: ByteArray?): Boolean {
            pending += String(value!!)
            runCatching { JsonParser.parseString(pending).asJsonObject }.getOrNull()?.let { request ->
                pending = ""
                received += request
                // a GET is answered under its id with the ISO (and the device info fields)
                if (request["type"].asInt == 1) Handler(Looper.getMainLooper()).post { send(2, request["id"].asInt, 1) }
            }
            return super.setValue(value)
        }

        fun send(type: Int, id: Int, iso: Int) {
            val json = """{"type":$type,"id":$id,"data":[{"cmd":567,"list":["100","200","400"],"cur":$iso,"def":0,"auto":1,"enable":1,"sn":"SN42","name":"Cam"}]}""".toByteArray()
            super.setValue(byteArrayOf(1, 1, (json.size shr 8).toByte(), json.size.toByte()) + json)
            shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, this)
        }
    }

    @Test
    fun v2CameraReadsAndSetsInJson() {
        com.blankj.utilcode.util.Utils.init(app)
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        DeviceProtocolInit.onCreate(app, true)
        opt.dataHandler.resetData()
        val port = JsonPort()
        val service = BluetoothGattService(uuid("ffe0"), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { addCharacteristic(port) }
        val device = camera("00:11:22:33:44:57", "C4902-0001", port, service)
        val camera = HollyDevice(DeviceType.C4902, bleMac = device.address, fastBleDevice = BleDevice(device))
        assertTrue(await { opt.connectHollyDevice(app, camera) })
        assertTrue(DeviceStrategyManager.currentStrategy is V2DeviceService)
        assertTrue(await { opt.setNotify() })

        // all parameters after connect: one GET for those of the model
        await { opt.initDeviceData() }
        assertTrue(opt.isDeviceDataInitSuccess())
        assertTrue(port.received.any { r -> r["type"].asInt == 1 && r["data"].asJsonArray.any { it.asJsonObject["cmd"].asInt == 567 } })
        assertEquals(listOf("100", "200", "400"), opt.dataHandler.cameraParamISO!!.list)
        assertEquals(1, opt.dataHandler.cameraParamISO!!.curIndex)
        assertEquals("Cam" to "SN42", opt.dataHandler.deviceName?.name to opt.dataHandler.deviceSN?.sn)
        assertTrue(await { opt.setMicVolume(0.5, 0) })
        assertTrue(await { opt.setISO(2, ParamDataEnum.AutoState.OFF) })
        val set = port.received.last()
        assertEquals(0, set["type"].asInt)
        assertEquals(2, set["data"].asJsonArray[0].asJsonObject["cur"].asInt)
        // the camera reports a change of its own
        port.send(3, 0, 0)
        waitUntil { opt.dataHandler.cameraParamISO?.curIndex == 0 }
        assertTrue(await { opt.disconnectHollyDevice(camera) })
    }

    private fun <T> await(block: suspend () -> T): T {
        val job = GlobalScope.async(Dispatchers.IO) { block() }
        waitUntil { job.isCompleted }
        return job.getCompleted()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
