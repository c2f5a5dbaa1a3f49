package com.syralix.device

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
import android.os.Handler
import android.os.Looper
import com.clj.fastble.BleManager
import com.clj.fastble.data.BleDevice
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.syralix.hdp.device.DeviceType
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.task.BaseHollyTaskManager
import com.syralix.hdp.task.ble.BleTaskManager
import java.util.UUID
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** BLE cameras made of Robolectric's Bluetooth shadows, reached through the fastble stand-in. */
object StandInBleCamera {
    /**
     * Read fresh each time from the current test's Application, so it never holds an adapter from
     * an earlier test.
     */
    val adapter: BluetoothAdapter get() = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java)!!.adapter
    /** The V1 camera's ISO: its index; its descriptor 8805 holds the list. */
    lateinit var iso: BluetoothGattCharacteristic
    /**
     * Set by startV2. Like iso and gatt, it throws UninitializedPropertyAccessException if read
     * before its setter has run in this JVM.
     */
    lateinit var port: JsonPort
    /** The GATT of the last connection, to report changes through. */
    lateinit var gatt: BluetoothGatt

    /**
     * Expands a four-hex-digit prefix into the Bluetooth base UUID form; for example, 8005 gives
     * 00008005-0000-1000-8000-00805f9b34fb.
     */
    fun uuid(prefix: String): UUID = UUID.fromString("0000$prefix-0000-1000-8000-00805f9b34fb")

    /**
     * Characteristics are added to the primary service in the order given.
     */
    fun service(prefix: String, vararg characteristics: BluetoothGattCharacteristic) =
        BluetoothGattService(uuid(prefix), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { characteristics.forEach(::addCharacteristic) }

    /** A V1 camera (C4702) at [mac], advertising the V1 UUID AA AA and its name: ISO and [detail] in service 181c, [setting] in 18aa. */
    fun start(mac: String, detail: List<BluetoothGattCharacteristic> = listOf(), setting: List<BluetoothGattCharacteristic> = listOf(),
              notifying: BluetoothGattCharacteristic? = null): HollyDevice {
        // The ISO characteristic is readable, writable and notifying, and starts with the value
        // "1".
        iso = BluetoothGattCharacteristic(uuid("8005"), PROPERTY_READ or PROPERTY_WRITE or PROPERTY_NOTIFY, 0)
        iso.setValue("1")
        iso.addDescriptor(BluetoothGattDescriptor(uuid("8805"), BluetoothGattDescriptor.PERMISSION_READ).apply {
            value = """{"param":["100","200","400"],"default":0}""".toByteArray()
        })
        val device = device(mac, DeviceType.C4702, notifying, service("181c", iso, *detail.toTypedArray()), service("18aa", *setting.toTypedArray()))
        // The advertised data is the two 0xAA bytes, the eight bytes of Mini0001 and a trailing 0,
        // which makes 11 bytes in all.
        val data = byteArrayOf(0xAA.toByte(), 0xAA.toByte()) + "Mini0001".toByteArray() + 0
        // The record is a single AD structure: a length byte counting the type byte plus the data
        // (12 here), the 0xFF type byte, then the data. RSSI is -40 and the timestamp 0.
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device.fastBleDevice!!.device, ScanRecord.parseFromBytes(byteArrayOf((data.size + 1).toByte(), 0xFF.toByte()) + data), -40, 0))
        return device
    }

    /** A V2 camera (C4902) at [mac] with its one JSON [port] in service ffe0. */
    fun startV2(mac: String): HollyDevice {
        port = JsonPort()
        return device(mac, DeviceType.C4902, port, service("ffe0", port))
    }

    private fun device(mac: String, type: DeviceType, notifying: BluetoothGattCharacteristic?, vararg services: BluetoothGattService): HollyDevice {
        // a test that ends before its disconnect or a BLE task's callback comes drops them with the main looper: the next
        // camera of that MAC would reuse the old link, and the task queue would wait forever
        BleManager.getInstance().destroy()
        fun field(name: String) = BaseHollyTaskManager::class.java.getDeclaredField(name).apply { isAccessible = true }
        (field("taskQueue").get(BleTaskManager) as MutableCollection<*>).clear()
        field("isRunning").setBoolean(BleTaskManager, false)
        // Switched on here, which undoes a test that turned the adapter off.
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).setName("$type-0001")
        // Runs when the app opens a GATT connection to this device. It records the connection in
        // gatt, makes the services discoverable, lets the notifying characteristic (if any) send
        // notifications, and reports the connection.
        shadowOf(device).setGattConnectionInterceptor { g ->
            gatt = g
            services.forEach { shadowOf(g).addDiscoverableService(it) }
            notifying?.let { shadowOf(g).allowCharacteristicNotification(it) }
            shadowOf(g).notifyConnection(mac)
        }
        // The fastble BleDevice wraps the same shadowed device, so a connect made through fastble
        // reaches the interceptor above.
        return HollyDevice(type, "Mini", bleMac = mac, fastBleDevice = BleDevice(device))
    }

    /** The V2 camera's one characteristic: JSON requests come in 20-byte packets, answers and reports go out with a 4-byte header. */
    class JsonPort : BluetoothGattCharacteristic(uuid("ffe1"), PROPERTY_WRITE or PROPERTY_NOTIFY, 0) {
        val received = mutableListOf<JsonObject>()
        /**
         * Text of the packets received since the last complete request.
         */
        private var pending = ""

        override fun setValue(value: ByteArray?): Boolean {
            // Packets are joined as text until they parse as one JSON object. runCatching turns
            // the parse failure of a partial request into null, so a request split over three
            // 20-byte writes is taken only on the third.
            pending += String(value!!)
            runCatching { JsonParser.parseString(pending).asJsonObject }.getOrNull()?.let { request ->
                pending = ""
                received += request
                // a GET is answered under its id with the ISO (and the device info, RTSP and toning template fields)
                if (request["type"].asInt == 1) Handler(Looper.getMainLooper()).post { send(2, request["id"].asInt, 1) }
            }
            // The written bytes are stored as the characteristic's value whether or not they
            // completed a request.
            return super.setValue(value)
        }

        fun send(type: Int, id: Int, iso: Int) {
            val json = """{"type":$type,"id":$id,"data":[{"cmd":567,"list":["100","200","400"],"cur":$iso,"def":0,"auto":1,"enable":1,"sn":"SN42","name":"Cam","rtspUrl":"rtsp://cam/live","templateList":[{"templateId":5,"name":"Warm"}]}]}""".toByteArray()
            // super.setValue skips this class's override, so an outgoing message is never parsed
            // as a request. The last two header bytes hold the length, high byte first: a 300-byte
            // answer gets 1 and 44.
            super.setValue(byteArrayOf(1, 1, (json.size shr 8).toByte(), json.size.toByte()) + json)
            // The change is reported by calling the connection's callback directly, as a
            // notification would. gatt must already be set by a connection.
            shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, this)
        }
    }
}
