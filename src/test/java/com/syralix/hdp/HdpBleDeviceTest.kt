package com.syralix.hdp

import android.bluetooth.BluetoothAdapter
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
import android.os.Looper
import com.syralix.hdp.core.DeviceStrategyManager
import com.syralix.hdp.core.IHollyDevOpt
import com.syralix.hdp.core.scan.DeviceScanListener
import com.syralix.hdp.core.scan.ScanType
import com.syralix.hdp.core.service.V1DeviceService
import com.syralix.hdp.data.entity.OtaDataEnum
import com.syralix.hdp.data.entity.ParamDataEnum
import com.syralix.hdp.device.DeviceType
import com.syralix.hdp.device.HollyDevice
import java.util.UUID
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A V1 (BLE) camera made of Robolectric's Bluetooth shadows, reached through the fastble stand-in. */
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

    private fun peer() {
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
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
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).setName("C4702-0001")
        shadowOf(device).setGattConnectionInterceptor { g ->
            gatt = g
            shadowOf(g).addDiscoverableService(detail)
            shadowOf(g).addDiscoverableService(setting)
            shadowOf(g).allowCharacteristicNotification(zoom)
            shadowOf(g).notifyConnection(mac)
        }
        // advertisement: the V1 UUID AA AA, then the device name up to a zero byte
        val data = byteArrayOf(0xAA.toByte(), 0xAA.toByte()) + "Mini0001".toByteArray() + 0
        val record = byteArrayOf((data.size + 1).toByte(), 0xFF.toByte()) + data
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, ScanRecord.parseFromBytes(record), -40, 0))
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
