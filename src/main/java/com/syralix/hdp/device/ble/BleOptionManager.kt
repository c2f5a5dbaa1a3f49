/*
 * Wraps the shared FastBle BleManager in one object for Bluetooth LE work: adapter and bond
 * broadcasts, location and Bluetooth permissions, scanning, connecting, GATT reads, writes and
 * notifications, and teardown. Per-device methods first map a HollyDevice to its fastBleDevice
 * through getBleDevice, and a missing handle makes them return false, null, 0 or an empty list
 * without calling the library. Connect, MTU, RSSI and permission callbacks become suspend
 * functions, each resumed by the first callback that arrives. A disconnect reported to doConnect's
 * callback is pushed into DeviceDataHolder for the current device. init configures the library,
 * and reset and destroy tear it down.
 */
package com.syralix.hdp.device.ble

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.callback.BleRssiCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.common.utils.GpsUtil
import com.syralix.hdp.core.DeviceStrategyManager
import com.syralix.hdp.core.scan.DeviceScanListener
import com.syralix.hdp.core.service.AbstractDeviceService
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.db.DeviceDataHolder
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.ble.listener.IBluetoothListener
import com.syralix.hdp.device.ble.scan.BleScanHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Lint's missing-permission warning is silenced for the whole object; permission state is checked
 * through getBlePermission, checkBlePermissionGranted, requestBlePermission and isAllowScan
 * instead of at each Bluetooth call.
 */
@SuppressLint("MissingPermission")
object BleOptionManager {

    private const val TAG = "BleOptionManager"

    /**
     * Every library call in this object goes through this one instance, so the settings made in
     * init apply to all of them.
     */
    internal val operator: BleManager = BleManager.getInstance()
    /**
     * Evaluated once, when this object is first initialized, so reset uses the strategy current at
     * that moment; if it is null, reset skips the per-characteristic callback removal.
     */
    private val currentDeviceStrategy: AbstractDeviceService? = DeviceStrategyManager.currentStrategy
    internal val scanner: BleScanHelper = BleScanHelper


    // ---------- 默认值 ----------
    const val DEFAULT_OPTION_DELAY_TIME: Long = 100
    /**
     * Default MTU requested by connect and setMtu; the peer may agree to a smaller size, which
     * only setMtu's callback receives.
     */
    const val DEFAULT_MTU_SIZE = 512

    // ----------- init方法 ----------
    fun init(app: Application, isDebug: Boolean) {
        // Sets a scan rule with -1 as timeout, then a 60 000 ms connect timeout, 5 000 ms per GATT
        // operation, and one reconnect attempt 5 000 ms after a connection error.
        Log.d(TAG, "init: isDebug = $isDebug")

        // 1. 扫描配置
        operator.initScanRule(BleScanRuleConfig.Builder()
            .setScanTimeOut(-1)
            .build())

        // 2. 连接配置
        operator.init(app)
        operator.enableLog(isDebug) // 开启日志
            .setConnectOverTime((60 * 1000).toLong()) // 超时极限时间
            .setOperateTimeout(5 * 1000) // 操作超时时间
            .setReConnectCount(1, 5 * 1000) // 连接异常后重连设置
    }

    // ---------- 区分移动设备和蓝牙设备 -------
    internal fun getBleDevice(hollyDevice: HollyDevice?): BleDevice? {
        // Null means either no device or a device without a BLE handle, and the per-device methods
        // below treat both as "not a BLE device".
        val bleDevice = hollyDevice?.fastBleDevice
        Log.d(TAG, "getRealBleDevice: hollyDevice = $hollyDevice, bleDevice = $bleDevice")
        return bleDevice
    }

    fun isBleDevice(hollyDevice: HollyDevice?): Boolean {
        val result = hollyDevice?.deviceType?.isBleDevice() ?: false
        Log.d(TAG, "isBleDevice: hollyDevice = $hollyDevice, result = $result")
        return result
    }

    // ---------- 监听蓝牙状态 --------
    fun registerBleObserver(context: Context, listener: IBluetoothListener): BroadcastReceiver {
        Log.d(TAG, "registerBleObserver: $listener")
        // Turns the broadcasts into booleans: true only for STATE_ON (turning on or off, off, and
        // a missing extra that defaults to ERROR all give false), and true only for BOND_BONDED,
        // so BONDING and NONE both give false.
        val bleObserver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    BluetoothAdapter.ACTION_STATE_CHANGED ->
                        listener.onBleStateChange(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON)
                    BluetoothDevice.ACTION_BOND_STATE_CHANGED ->
                        listener.onBleBondChange(intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR) == BluetoothDevice.BOND_BONDED)
                }
            }
        }
        val intentFilter = IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)                      // 蓝牙适配器状态
            addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)                  // 蓝牙设备绑定状态
        }
        // The caller must keep the returned receiver and hand it to unregisterBleObserver.
        context.registerReceiver(bleObserver, intentFilter)
        return bleObserver
    }

    fun unregisterBleObserver(context: Context, receiver: BroadcastReceiver?) {
        Log.d(TAG, "unregisterBleObserver: receiver = $receiver")
        // Null is ignored; Android throws IllegalArgumentException for a receiver that is not
        // registered, so call this once per registration.
        receiver?.let { context.unregisterReceiver(it) }
    }

    // ---------- 更新扫描结果，连接结果 --------
    internal fun updateDeviceConnectState(fromUser: Boolean, needShowDisconnectUI: Boolean) {
        // Works on DeviceStrategyManager.currentDevice, not on the device that raised the event,
        // and only while it is a BLE device still flagged connected; clearing isConnect makes a
        // repeated call a no-op, so duplicate disconnects post one result.
        val curDevice = DeviceStrategyManager.currentDevice
        if (curDevice?.deviceType?.isBleDevice() == true) curDevice.takeIf { it.isConnect }?.let {
            // From doConnect, an active disconnect passes fromUser = true, keeping online true and
            // posting a SET with no disconnect UI; a passive one marks the device offline and
            // posts a NOTIFY that asks for the UI.
            it.online = fromUser
            it.isConnect = false
            val data = DeviceDataEntity.Connect.DeviceDisconnectResult(it, needShowDisconnectUI)
            val type = if (fromUser) DeviceDataEvent.Type.SET else DeviceDataEvent.Type.NOTIFY
            val result = DeviceDataHolder.updateDeviceData(data, type)
            Log.d(TAG, "updateDeviceConnectState: fromUser = $fromUser, result = $result")
        }
    }

    // ---------- 权限设置 ---------
    fun checkGPSIsOpen(context: Context): Boolean {
        val result = GpsUtil.isOpen(context)
        Log.d(TAG, "checkGPSIsOpen: result = $result")
        return result
    }

    fun gotoOpenGPS(launcher: ActivityResultLauncher<Intent>) {
        Log.d(TAG, "gotoOpenGPS: launcher = $launcher")
        GpsUtil.gotoOpenGPS(launcher)
    }

    fun getBlePermission(): List<String> {
        // Nothing below API 23, fine and coarse location from API 23, plus BLUETOOTH_SCAN and
        // BLUETOOTH_CONNECT from API 31; on API 33, for example, the list has four entries.
        val permissions = ArrayList<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissions.run {
                add(Manifest.permission.ACCESS_FINE_LOCATION)
                add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.run {
                add(Manifest.permission.BLUETOOTH_SCAN)
                add(Manifest.permission.BLUETOOTH_CONNECT)
            }
        }
        Log.d(TAG, "getBlePermission: $permissions")
        return permissions
    }

    fun checkBlePermissionGranted(context: Context, permissions: List<String>? = getBlePermission()): Boolean {
        // A null list counts as not granted; otherwise the whole list is checked at once.
        val result = permissions?.let { XXPermissions.isGranted(context, it) } ?: false
        Log.d(TAG, "checkBlePermissionGranted: permissions = $permissions, result = $result")
        return result
    }

    suspend fun requestBlePermission(context: Context?, permissions: List<String>? = getBlePermission()): Boolean {
        // Suspends until XXPermissions answers; a null context or a null or empty list returns
        // false without prompting, which with the default list is the case below API 23.
        val isGranted = dispatchOnMainImd {
            if (context == null || permissions.isNullOrEmpty()) return@dispatchOnMainImd false
            suspendCancellableCoroutine { continuation ->
                XXPermissions.with(context).permission(permissions).request(object : OnPermissionCallback {
                    // Resumes with allGranted, so a partial grant yields false.
                    override fun onGranted(granted: MutableList<String>, allGranted: Boolean) {
                        // The isActive check lets only the first of onGranted and onDenied resume,
                        // since resuming a completed continuation again would throw.
                        if (continuation.isActive) continuation.resume(allGranted)
                    }

                    override fun onDenied(denied: MutableList<String>, doNotAskAgain: Boolean) {
                        if (continuation.isActive) continuation.resume(false)
                    }
                })
            }
        }
        Log.d(TAG, "requestAllBlePermission: permissions = $permissions, result = $isGranted")
        return isGranted
    }

    // ----------- Ble 常规操作 ----------
    fun isSupportBle(): Boolean {
        val result = operator.isSupportBle
        Log.d(TAG, "isSupportBle: $result")
        return result
    }

    fun isBleEnable(): Boolean {
        val result = operator.isBlueEnable
        Log.d(TAG, "isBleEnable: $result")
        return result
    }

    @Deprecated(message = "部分机型使用这种方式无法开启蓝牙，比如三星")
    fun enableBle() {
        Log.d(TAG, "enableBle: ")
        operator.enableBluetooth()
    }

    fun enableBle(launcher: ActivityResultLauncher<Intent>) {
        Log.d(TAG, "enableBle: $launcher")
        // The user's answer arrives through the launcher's registered result callback, not through
        // this method.
        launcher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }

    fun disableBle() {
        Log.d(TAG, "disableBle: ")
        operator.disableBluetooth()
    }

    // ----------- Ble 扫描 -----------
    fun isAllowScan(context: Context): Boolean {
        // Checked in this order and short-circuited, so a closed GPS skips the permission and
        // adapter checks.
        val result = checkGPSIsOpen(context) && checkBlePermissionGranted(context) && isBleEnable()
        Log.d(TAG, "isAllowScan: result = $result")
        return result
    }

    fun isNeedScan(context: Context): Boolean {
        // Lets callers avoid starting a second scan while FastBle is already in STATE_SCANNING.
        val result = isAllowScan(context) && !isScanning()
        Log.d(TAG, "isNeedScan: result = $result")
        return result
    }

    suspend fun startScan(listener: DeviceScanListener?): Boolean {
        // The package-level startScan is named in full because an unqualified startScan(it) here
        // would resolve to this member and call itself; a null listener returns false without
        // scanning.
        return dispatchOnIo { listener?.let { com.syralix.hdp.device.ble.startScan(it) } ?: false }
    }

    internal fun isValidBleDevice(bleDevice: BleDevice?): Boolean {
        // A null device, or one whose name is null, empty or whitespace only, is invalid.
        return !bleDevice?.name.isNullOrBlank()
    }

    fun stopScan() {
        Log.d(TAG, "stopScan: ")
        operator.cancelScan()
    }

    private fun getScanSate(): BleScanState {
        val bleScanState = operator.scanSate
        Log.d(TAG, "getScanSate: $bleScanState")
        return bleScanState
    }

    fun isScanning(): Boolean {
        return (getScanSate() == BleScanState.STATE_SCANNING).also { Log.d(TAG, "isScanning: $it") }
    }

    // ----------- Ble 连接 ------------
    suspend fun connect(context: Context?, hollyDevice: HollyDevice?, callback: BleGattCallback? = null, mtu: Int = DEFAULT_MTU_SIZE): Boolean {
        return dispatchOnIo {
            val bleDevice = getBleDevice(hollyDevice) ?: return@dispatchOnIo false
            // An existing link is reused; doConnect runs only when the device is not connected
            // yet.
            val connected = isConnected(bleDevice) || doConnect(bleDevice, callback)
            // 连接成功后再设置 mtu
            if (connected) setMtu(bleDevice, mtu)
            // setMtu's result is ignored, so a rejected MTU still returns true; an already
            // connected device gets the MTU request again on every call.
            connected
        }
    }

    internal suspend fun doConnect(bleDevice: BleDevice?, callback: BleGattCallback?): Boolean {
        // Each FastBle event is forwarded to the caller's optional callback first, then the first
        // success, failure or disconnect decides the result.
        return dispatchOnIo {
            if (bleDevice == null) return@dispatchOnIo false
            suspendCancellableCoroutine { continuation ->
                operator.connect(bleDevice, object : BleGattCallback() {
                    override fun onStartConnect() {
                        callback?.onStartConnect()
                    }

                    override fun onConnectFail(device: BleDevice?, exception: BleException?) {
                        callback?.onConnectFail(device, exception)
                        if (continuation.isActive) continuation.resume(false)
                    }

                    override fun onConnectSuccess(device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                        callback?.onConnectSuccess(device, gatt, status)
                        if (continuation.isActive) continuation.resume(true)
                    }

                    override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                        callback?.onDisConnected(isActiveDisConnected, device, gatt, status)
                        // onDisConnected can still arrive after this coroutine has resumed, so
                        // this update also reports a link loss long after connect returned true.
                        updateDeviceConnectState(isActiveDisConnected, !isActiveDisConnected)
                        // A disconnect before success ends the wait with false; after success the
                        // continuation is no longer active and this is skipped.
                        if (continuation.isActive) continuation.resume(false)
                    }
                })
            }
        }
    }

    internal suspend fun setMtu(bleDevice: BleDevice?, mtu: Int = DEFAULT_MTU_SIZE, callback: BleMtuChangedCallback? = null): Boolean {
        // True on an MTU change, false on failure or without a BLE handle; the agreed size reaches
        // only the optional callback.
        return dispatchOnIo {
            if (bleDevice == null) return@dispatchOnIo false
            suspendCancellableCoroutine { continuation ->
                operator.setMtu(bleDevice, mtu, object : BleMtuChangedCallback() {
                    override fun onSetMTUFailure(exception: BleException?) {
                        callback?.onSetMTUFailure(exception)
                        if (continuation.isActive) continuation.resume(false)
                    }

                    override fun onMtuChanged(mtu: Int) {
                        callback?.onMtuChanged(mtu)
                        if (continuation.isActive) continuation.resume(true)
                    }
                })
            }
        }
    }

    fun isConnected(hollyDevice: HollyDevice?): Boolean {
        // Looked up by MAC, and false whenever Bluetooth is disabled, whatever FastBle reports for
        // that address.
        val result = (getBleDevice(hollyDevice)?.mac?.let { isConnected(it) } ?: false) && isBleEnable()
        Log.d(TAG, "isConnected: hollyDevice = $hollyDevice, result = $result")
        return result
    }

    private fun isConnected(bleDevice: BleDevice?): Boolean {
        // Used by connect with an already resolved handle; null counts as not connected.
        val result = bleDevice?.let { operator.isConnected(it) } ?: false
        Log.d(TAG, "isConnected: bleDevice = $bleDevice, result = $result")
        return result
    }

    private fun isConnected(mac: String?): Boolean {
        val result = mac?.let { operator.isConnected(it) } ?: false
        Log.d(TAG, "isConnected: mac = $mac, result = $result")
        return result
    }

    fun getConnectState(hollyDevice: HollyDevice?): Int? {
        // Null without a BLE handle; otherwise FastBle's state code is returned unchanged.
        val result = getBleDevice(hollyDevice)?.let { operator.getConnectState(it) }
        Log.d(TAG, "getConnectState: hollyDevice = $hollyDevice, result = $result")
        return result
    }

    fun getAllConnectedDevice(): List<BleDevice> {
        // The log is attached to the empty fallback list, so it only runs when FastBle returns
        // null.
        return operator.allConnectedDevice ?: ArrayList<BleDevice>().also { Log.d(TAG, "getAllConnectedDevice: $it") }
    }

    // ----------- gatt 操作 ------------
    // ---------- 截取 uuid 的第 4-7 位 ---------
    fun getUuidPrefix(uuid: String?): String {
        // Takes characters 4 to 7, e.g. "0000abcd-0000-1000-8000-00805f9b34fb" gives "abcd"; null
        // or text shorter than 8 characters gives an empty string.
        val uuidPrefix = kotlin.run {
            if ((uuid?.length ?: 0) < 8) "" else uuid?.substring(4, 8)
        } ?: ""
        Log.d(TAG, "getUuidPrefix: prefix = $uuidPrefix, uuid = $uuid")
        return uuidPrefix
    }

    fun isBleUuidEquals(uuid: String?, uuidPrefix: String?): Boolean {
        // Case-insensitive, so prefix "ABCD" matches a UUID starting "0000abcd"; a null on either
        // side is never equal.
        val result = if (uuid == null || uuidPrefix == null) false else {
            uuidPrefix.equals(getUuidPrefix(uuid), true)
        }
        Log.d(TAG, "isBleUuidEquals: result = $result, uuid = $uuid, uuidPrefix = $uuidPrefix")
        return result
    }

    fun byteArrayToString(byteArray: ByteArray?): String {
        val result = kotlin.run {
            // Drops exactly one trailing zero byte before UTF-8 decoding, so 0x41 0x42 0x00 gives
            // "AB"; earlier zero bytes stay in the string.
            if (byteArray == null || byteArray.isEmpty()) {
                ""
            } else {
                if (byteArray[byteArray.size - 1] == 0.toByte()) {
                    String(byteArray, 0, byteArray.size - 1, Charsets.UTF_8)
                } else {
                    String(byteArray, Charsets.UTF_8)
                }
            }
        }
        Log.d(TAG, "byteArrayToString: result = $result")
        return result
    }

    fun byteToUnsignedShort(bytes: ByteArray, off: Int = 0): Int {
        // Big-endian read of bytes off and off + 1; off + 1 past the end throws.
        val b0 = bytes[off]
        val b1 = bytes[off + 1]
        // The masks undo Byte sign extension: 0x01 0xF4 gives 0x0100 or 0x00F4 = 500, and 0xFF
        // 0xFF gives 65535, so the result stays within 0 to 65535 while the log shows the bytes
        // signed.
        val high = (b0.toInt() shl 8) and 0xff00
        val low = b1.toInt() and 0xff
        val result = high or low
        Log.d(TAG, "byteToUnsignedShort: result = $result, high = $b0, low = $b1")
        return result
    }

    fun getBluetoothGatt(hollyDevice: HollyDevice?): BluetoothGatt? {
        val bleDevice = getBleDevice(hollyDevice)
        val result = bleDevice?.let { operator.getBluetoothGatt(it) }
        Log.d(TAG, "getBluetoothGatt: $result")
        return result
    }

    private fun getBluetoothGattServices(hollyDevice: HollyDevice?): List<BluetoothGattService> {
        Log.d(TAG, "getBluetoothGattServices: hollyDevice = $hollyDevice")
        // No BLE handle and null services from FastBle both return a new empty list, so callers
        // never receive null.
        getBleDevice(hollyDevice)?.let {
            operator.getBluetoothGattServices(it)?.let { services ->
                val list = services.map { service -> service.uuid.toString() }
                Log.d(TAG, "getBluetoothGattServices: size = ${services.size}, services = $list")
                return services
            } ?: run {
                Log.w(TAG, "getBluetoothGattServices: services is null")
                return ArrayList()
            }
        } ?: run {
            Log.w(TAG, "getBluetoothGattServices: hollyDevice is not bleDevice or null")
            return ArrayList()
        }
    }

    fun getBluetoothGattServicesUuids(hollyDevice: HollyDevice?): List<String> {
        Log.d(TAG, "getBluetoothGattServicesUuids: hollyDevice = $hollyDevice")
        return getBluetoothGattServices(hollyDevice).map { it.uuid.toString() }
    }

    private fun getBluetoothGattCharacteristics(hollyDevice: HollyDevice?): List<BluetoothGattCharacteristic> {
        val characteristics = ArrayList<BluetoothGattCharacteristic>()
        // Flattens each service's characteristics in service order.
        getBluetoothGattServices(hollyDevice).forEach {
            characteristics.addAll(operator.getBluetoothGattCharacteristics(it))
        }
        val list = characteristics.map { char -> char.uuid.toString() }
        Log.d(TAG, "getBluetoothGattCharacteristics: size = ${characteristics.size}, characteristics = $list")
        return characteristics
    }

    fun getBluetoothGattCharacteristicUuids(hollyDevice: HollyDevice?): List<String> {
        Log.d(TAG, "getBluetoothGattCharacteristicUuids: hollyDevice = $hollyDevice")
        return getBluetoothGattCharacteristics(hollyDevice).map { it.uuid.toString() }
    }

    fun notify(hollyDevice: HollyDevice?, uuidService: String, uuidNotify: String, callback: BleNotifyCallback): Boolean {
        val bleDevice = getBleDevice(hollyDevice)
        bleDevice?.let {
            operator.notify(it, uuidService, uuidNotify, callback)
        }
        // True means only that a BLE handle existed and the request was handed to FastBle;
        // success, failure and incoming data arrive through callback.
        val result = bleDevice != null
        Log.d(TAG, "notify: hollyDevice = $hollyDevice, uuid_service = $uuidService, uuid_notify = $uuidNotify, isBleDevice = $result")
        return result
    }

    fun notify(
        hollyDevice: HollyDevice?,
        uuidService: String,
        uuidNotify: String,
        useCharacteristicDescriptor: Boolean,
        callback: BleNotifyCallback
    ): Boolean {
        val bleDevice = getBleDevice(hollyDevice)
        bleDevice?.let {
            operator.notify(it, uuidService, uuidNotify, useCharacteristicDescriptor, callback)
        }
        val result = bleDevice != null
        Log.d(TAG, "notify: hollyDevice = $hollyDevice, uuid_service = $uuidService, uuid_notify = $uuidNotify, useCharacteristicDescriptor = $useCharacteristicDescriptor, isBleDevice = $result")
        return result
    }

    fun stopNotify(hollyDevice: HollyDevice?, uuidService: String, uuidNotify: String): Boolean {
        val result = getBleDevice(hollyDevice)?.let {
            // Unlike notify, this returns FastBle's own Boolean, with false for a missing handle.
            operator.stopNotify(it, uuidService, uuidNotify)
        } ?: false
        Log.d(TAG, "stopNotify: hollyDevice = $hollyDevice, uuid_service = $uuidService, uuid_notify = $uuidNotify, result = $result")
        return result
    }

    fun stopNotify(hollyDevice: HollyDevice?, uuidService: String, uuidNotify: String, useCharacteristicDescriptor: Boolean): Boolean {
        val result = getBleDevice(hollyDevice)?.let {
            operator.stopNotify(it, uuidService, uuidNotify, useCharacteristicDescriptor)
        } ?: false
        Log.d(TAG, "stopNotify: hollyDevice = $hollyDevice, uuid_service = $uuidService, uuid_notify = $uuidNotify, useCharacteristicDescriptor = $useCharacteristicDescriptor, result = $result")
        return result
    }

    fun read(hollyDevice: HollyDevice?, uuidService: String, uuidRead: String, callback: BleReadCallback): Boolean {
        val bleDevice = getBleDevice(hollyDevice)
        bleDevice?.let {
            operator.read(it, uuidService, uuidRead, callback)
        }
        // True even if the read later fails; the value or the error reaches callback.
        val result = bleDevice != null
        Log.d(TAG, "read: hollyDevice = $hollyDevice, uuid_service = $uuidService, uuid_read = $uuidRead, isBleDevice = $result")
        return result
    }

    fun readDescriptor(
        hollyDevice: HollyDevice?,
        uuidService: String,
        uuidRead: String,
        uuidReadDescriptor: String,
        callback: BleReadCallback
    ): Boolean {
        val bleDevice = getBleDevice(hollyDevice)
        bleDevice?.let {
            operator.readDescriptor(it, uuidService, uuidRead, uuidReadDescriptor, callback)
        }
        val result = bleDevice != null
        Log.d(TAG, "readDescriptor: hollyDevice = $hollyDevice, uuid_service = $uuidService, uuid_read = $uuidRead, uuid_read_descriptor = $uuidReadDescriptor, isBleDevice = $result")
        return result
    }

    fun write(hollyDevice: HollyDevice?, uuidService: String, uuidWrite: String, data: ByteArray, callback: BleWriteCallback): Boolean {
        Log.d(TAG, "write: hollyDevice = $hollyDevice, uuid_service = $uuidService, uuid_write = $uuidWrite")
        val bleDevice = getBleDevice(hollyDevice)
        bleDevice?.let {
            operator.write(it, uuidService, uuidWrite, data, callback)
        }
        // True means the data was passed to FastBle, not that it reached the device.
        val result = bleDevice != null
        Log.d(TAG, "write: hollyDevice = $hollyDevice, uuid_service = $uuidService, uuid_write = $uuidWrite, isBleDevice = $result")
        return result
    }

    suspend fun readRssi(hollyDevice: HollyDevice?, callback: BleRssiCallback?): Int {
        return dispatchOnIo {
            // 0 is returned both without a BLE handle and on a failed reading; only callback sees
            // the exception.
            val bleDevice = getBleDevice(hollyDevice) ?: return@dispatchOnIo 0
            suspendCancellableCoroutine { continuation ->
                operator.readRssi(bleDevice, object : BleRssiCallback() {
                    override fun onRssiFailure(exception: BleException?) {
                        callback?.onRssiFailure(exception)
                        if (continuation.isActive) continuation.resume(0)
                    }

                    override fun onRssiSuccess(rssi: Int) {
                        callback?.onRssiSuccess(rssi)
                        if (continuation.isActive) continuation.resume(rssi)
                    }
                })
            }
        }
    }

    // ---------- 主动断开 ----------
    suspend fun disconnect(hollyDevice: HollyDevice?): Boolean {
        return dispatchOnIo {
            // True means a disconnect was requested, not that the link is already down.
            val bleDevice = getBleDevice(hollyDevice) ?: return@dispatchOnIo false
            operator.disconnect(bleDevice)
            true
        }
    }

    suspend fun disconnectAllDevice() {
        // No callbacks are removed here, unlike in reset.
        dispatchOnIo { operator.disconnectAllDevice() }
    }

    // ---------- 移除回调，释放内存 ----------
    private fun removeConnectGattCallback(hollyDevice: HollyDevice?): Boolean {
        // Each private remove helper returns whether a BLE handle existed, not whether FastBle
        // held a callback to remove.
        val bleDevice = getBleDevice(hollyDevice)
        bleDevice?.let {
            operator.removeConnectGattCallback(it)
        }
        val result = bleDevice != null
        Log.d(TAG, "removeConnectGattCallback: hollyDevice = $hollyDevice, result = $result")
        return result
    }

    private fun removeMtuChangedCallback(hollyDevice: HollyDevice?): Boolean {
        val bleDevice = getBleDevice(hollyDevice)
        bleDevice?.let {
            operator.removeMtuChangedCallback(it)
        }
        val result = bleDevice != null
        Log.d(TAG, "removeMtuChangedCallback: hollyDevice = $hollyDevice, result = $result")
        return result
    }

    private fun removeRssiCallback(hollyDevice: HollyDevice?): Boolean {
        val bleDevice = getBleDevice(hollyDevice)
        bleDevice?.let {
            operator.removeRssiCallback(it)
        }
        val result = bleDevice != null
        Log.d(TAG, "removeRssiCallback: hollyDevice = $hollyDevice, result = $result")
        return result
    }

    private fun removeNotifyCallback(hollyDevice: HollyDevice?, uuidNotify: String): Boolean {
        val bleDevice = getBleDevice(hollyDevice)
        bleDevice?.let {
            operator.removeNotifyCallback(it, uuidNotify)
        }
        val result = bleDevice != null
        Log.d(TAG, "removeNotifyCallback: hollyDevice = $hollyDevice, uuidNotify = $uuidNotify, result = $result")
        return result
    }

    private fun removeReadCallback(hollyDevice: HollyDevice?, uuidRead: String): Boolean {
        val bleDevice = getBleDevice(hollyDevice)
        bleDevice?.let {
            operator.removeReadCallback(it, uuidRead)
        }
        val result = bleDevice != null
        Log.d(TAG, "removeReadCallback: hollyDevice = $hollyDevice, uuidRead = $uuidRead, result = $result")
        return result
    }

    private fun removeWriteCallback(hollyDevice: HollyDevice?, uuidWrite: String): Boolean {
        val bleDevice = getBleDevice(hollyDevice)
        bleDevice?.let {
            operator.removeWriteCallback(it, uuidWrite)
        }
        val result = bleDevice != null
        Log.d(TAG, "removeWriteCallback: hollyDevice = $hollyDevice, uuidWrite = $uuidWrite, result = $result")
        return result
    }

    private fun clearCharacterCallback(hollyDevice: HollyDevice?): Boolean {
        // Clears the device's characteristic callbacks in one call instead of one UUID at a time.
        val bleDevice = getBleDevice(hollyDevice)
        bleDevice?.let {
            operator.clearCharacterCallback(it)
        }
        val result = bleDevice != null
        Log.d(TAG, "clearCharacterCallback: hollyDevice = $hollyDevice, result = $result")
        return result
    }

    // ---------- 重置蓝牙状态 ----------
    fun reset() {
        // For each connected device, removes callbacks for every non-blank characteristic UUID of
        // the strategy's commands, then the device-wide callbacks, then the link, and finally
        // drops all links.
        Log.d(TAG, "reset: ")
        // 去掉订阅的通道，解除绑定
        operator.apply {
            // Inside operator.apply these calls take BleDevice arguments and resolve to
            // BleManager's own methods, not this object's HollyDevice helpers; disconnect and
            // disconnectAllDevice are likewise BleManager's non-suspending versions, so this plain
            // function can call them.
            allConnectedDevice?.forEach { device ->
                val uuids = currentDeviceStrategy?.protocol?.getAllCmd()?.mapNotNull { cmd ->
                    // 忽略空字符串的通道，null与之等价
                    cmd.info.uuidCharacteristic.ifBlank { null }
                }
                // With no strategy or protocol, uuids is null and this loop is skipped, while the
                // removals and disconnect below still run.
                uuids?.forEach { uuid ->
                    removeNotifyCallback(device, uuid)
                    removeReadCallback(device, uuid)
                    removeReadCallback(device, uuid)
                    removeWriteCallback(device, uuid)
                }
                clearCharacterCallback(device)
                removeRssiCallback(device)
                removeMtuChangedCallback(device)
                // Callbacks go first and disconnect last; disconnecting earlier would drop the
                // link while doConnect's wrapper, which posts disconnect results, is still
                // registered.
                removeConnectGattCallback(device)
                disconnect(device)
            }
            // 断开所有连接
            disconnectAllDevice()
        }
    }

    // ---------- 销毁蓝牙控制 ------------
    fun destroy() {
        Log.d(TAG, "destroy: ")
        // The operator reference is a val and stays the same instance after this call.
        operator.destroy()
    }

}
