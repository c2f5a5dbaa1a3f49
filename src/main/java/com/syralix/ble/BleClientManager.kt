/*
 * Process-wide holder around the FastBle BleManager singleton for one selected Bluetooth device:
 * it configures the library, scans, connects, disconnects and subscribes to notifications.
 * onCreate must run before other calls so that BleManager is initialised with its timeouts.
 * connect records the chosen device in selectBleDeviceManager, which isConnect, tryConnect,
 * disconnect and addNotify then read; with no device selected they do nothing or return false.
 * Every notification subscription forwards its events to the one shared notifyCallback, and
 * onDestroy drops callbacks and clears all held state.
 */
package com.syralix.ble

import android.app.Application
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.clj.fastble.exception.BleException
import com.syralix.ble.connect.BleGattCallbackProxy
import com.syralix.ble.connect.SelectBleDeviceManager
import com.syralix.ble.log.BleLog
import com.syralix.ble.model.BleSnDevice
import com.syralix.ble.opt.BaseCct
import com.syralix.ble.scan.BleScanCallbackProxy
import com.syralix.ble.scan.BleScanListener
import com.syralix.hlog.HLog
import com.syralix.protocol.CctService
import com.syralix.protocol.device.MomaDevice
import java.util.concurrent.CopyOnWriteArrayList

object BleClientManager {

    private const val TAG = "BleClientManager"

    /**
     * CopyOnWriteArrayList iterators work on a snapshot, so the list can change on one thread
     * while another iterates it.
     */
    internal val scanDeviceList: MutableList<MomaDevice> = CopyOnWriteArrayList()
    var selectBleDeviceManager: SelectBleDeviceManager? = null
        /**
         * The JVM getter name is fixed so it does not clash with the explicit
         * getSelectBleDeviceManager function below.
         */
        @JvmName("selectBleDeviceManager") get
    var notifyCallback: BleNotifyCallback? = null
        /**
         * The JVM setter name is fixed so it does not clash with the explicit setNotifyCallback
         * function below.
         */
        @JvmName("notifyCallback") set

    fun getSelectBleDeviceManager() = selectBleDeviceManager

    fun setNotifyCallback(callback: BleNotifyCallback?) {
        notifyCallback = callback
    }

    private const val MAX_RETRY = 3

    fun onCreate(app: Application, isDebug: Boolean) {
        BleManager.getInstance().init(app)
        // The connect timeout is 60000 ms and the operation timeout is 5000 ms, with up to
        // MAX_RETRY (3) automatic reconnects.
        BleManager.getInstance()
            .enableLog(isDebug)
            .setConnectOverTime(1000 * 60)
            .setOperateTimeout(1000 * 5)
            .setReConnectCount(MAX_RETRY)
    }

    fun onDestroy() {
        selectBleDeviceManager?.run {
            BleManager.getInstance().clearCharacterCallback(this.device)
        }
        // This reads selectBleDeviceManager, so it must run before that field is set to null.
        removeConnectGattCallback()
        notifyCallback = null
        selectBleDeviceManager = null
        scanDeviceList.clear()
    }

    fun scan(bleScanListener: BleScanListener) {
        BleManager.getInstance().scan(BleScanCallbackProxy(bleScanListener))
    }

    fun cancelScan() {
        BleManager.getInstance().cancelScan()
    }

    fun isScanning(): Boolean {
        return BleManager.getInstance().scanSate == BleScanState.STATE_SCANNING
    }

    fun isConnect(bleDevice: BleDevice? = null): Boolean {
        if (bleDevice != null) {
            // An explicit device is checked by MAC. With no argument the selected device is
            // checked, and no selection gives false.
            return BleManager.getInstance().isConnected(bleDevice.mac)
        }
        val device = selectBleDeviceManager?.device
        return if (device == null) {
            false
        } else {
            BleManager.getInstance().isConnected(device)
        }
    }

    fun connect(bleSnDevice: BleSnDevice, callback: BleGattCallback) {
        // The previous device is disconnected and its gatt callback removed before the new one is
        // selected and connected.
        selectBleDeviceManager?.run {
            BleManager.getInstance().disconnect(this.device)
            BleManager.getInstance().removeConnectGattCallback(this.device)
        }
        onSelectBleDevice(bleSnDevice.bleDevice)
        // The caller's callback is wrapped in BleGattCallbackProxy here, while tryConnect passes
        // its callback straight through.
        BleManager.getInstance().connect(bleSnDevice.bleDevice, BleGattCallbackProxy(callback))
    }

    fun tryConnect(callback: BleGattCallback) {
        selectBleDeviceManager?.run {
            // Reconnects the already selected device; without a prior connect this does nothing.
            BleManager.getInstance().connect(this.device, callback)
        }
    }

    fun disconnect() {
        selectBleDeviceManager?.run {
            // The selection is kept, so tryConnect can later reconnect to the same device.
            BleManager.getInstance().disconnect(this.device)
            BleManager.getInstance().removeConnectGattCallback(this.device)
        }
    }

    fun removeConnectGattCallback() {
        selectBleDeviceManager?.run {
            BleManager.getInstance().removeConnectGattCallback(this.device)
        }
    }

    fun getScanDeviceList(): List<MomaDevice> {
        // Returns the live list under a read-only type, not a copy; later scans or clears show
        // through it.
        return scanDeviceList
    }

    fun clearScanDeviceList() {
        scanDeviceList.clear()
    }

    /**
     * 扫描列表中是否已包含该设备
     * @param device 设备
     */

    private fun scanDeviceListContains(device: BleDevice): Boolean {
        scanDeviceList.forEach {
            val info = it.deviceInfo
            if (info is BleSnDevice && info.address == device.mac) {
                return true
            }
        }
        return false
    }

    private fun onSelectBleDevice(bleDevice: BleDevice) {
        selectBleDeviceManager?.run {
            // Reselecting the same MAC keeps the existing manager and its state; a different MAC
            // destroys the old one first, and no prior selection simply creates one.
            if (bleDevice.mac != this.device.mac) {
                this.onDestroy()
                selectBleDeviceManager = SelectBleDeviceManager(bleDevice)
            }
        } ?: let {
            selectBleDeviceManager = SelectBleDeviceManager(bleDevice)
        }
    }

    fun addNotify() {
        // Subscribes to a fixed set of characteristics on the selected device; with no selected
        // device no call is made.
        selectBleDeviceManager?.device?.let { bleDevice ->
            addNotify(bleDevice, "18aa", "900c")
                .also {
                    // Each addNotify returns Unit, so the also chain only orders the calls; none
                    // waits for the previous subscription's result.
                    addNotify(bleDevice, "18aa", "900a")
                }
                .also {
                    addNotify(bleDevice, "181c", "8002")
                }
                .also {
                    addNotify(bleDevice, "18aa", "9a00")
                }
                .also {
                    addNotify(bleDevice, "18aa", "7002")
                }
                .also {
                    addNotify(bleDevice, "18aa", "7003")
                }
                .also {
                    addNotify(bleDevice, "181c", "8003")
                }
                .also {
                    addNotify(bleDevice, "18aa", "7001")
                }
                .also {
                    addNotify(bleDevice, "18aa", "900f")
                }
                .also {
                    addNotify(bleDevice, "18aa", "7004")
                }
        }
    }

    private fun addNotify(bleDevice: BleDevice, serviceUUID: String, characteristicUUID: String) {
        // The service string only picks which characteristic table to search. The service and
        // characteristic UUIDs actually passed to BleManager come from the table entry's
        // parentUuid and uuid.
        val cct: BaseCct? = if (serviceUUID == "18aa") {
            selectBleDeviceManager?.settingCct
        } else if (serviceUUID == "181c") {
            selectBleDeviceManager?.deviceDetailCct
        } else {
            null
        }

        val service = cct?.get(characteristicUUID)?.parentUuid
        val character = cct?.get(characteristicUUID)?.uuid

        // If the table or entry is missing, or its UUIDs are empty, the subscription is skipped
        // with no log and no callback.
        if (!service.isNullOrEmpty() && !character.isNullOrEmpty()) {
            BleManager.getInstance().notify(
                bleDevice,
                service,
                character,
                object : BleNotifyCallback() {
                    override fun onNotifySuccess() {
                        BleLog.i(TAG, "onNotifySuccess:$key ")
                        // setKey hands this callback's key to the shared listener before each
                        // event. notifyCallback is read when the event arrives, so replacing or
                        // clearing it affects events from subscriptions already made.
                        notifyCallback?.setKey(key)
                        notifyCallback?.onNotifySuccess()
                    }

                    override fun onNotifyFailure(exception: BleException?) {
                        BleLog.w(TAG, "onNotifyFailure:$key, $exception")
                        notifyCallback?.setKey(key)
                        notifyCallback?.onNotifyFailure(exception)
                    }

                    override fun onCharacteristicChanged(data: ByteArray?) {
                        BleLog.i(TAG, "onCharacteristicChanged:$key, ${CctService.byteArrayToString(data)}")
                        notifyCallback?.setKey(key)
                        notifyCallback?.onCharacteristicChanged(data)
                    }
                },
            )

            HLog.i(TAG, "addNotify done: $service, $character")
        }
    }

    private fun doAddNotify(bleDevice: BleDevice, serviceUUID: String, characteristicUUID: String, retry: Int = 0) {
        if (retry < MAX_RETRY) {

            BleManager.getInstance().notify(
                bleDevice,
                serviceUUID,
                characteristicUUID,
                object : BleNotifyCallback() {
                    override fun onNotifySuccess() {
                        BleLog.i(TAG, "onNotifySuccess:$key ")
                        notifyCallback?.setKey(key)
                        notifyCallback?.onNotifySuccess()
                    }

                    override fun onNotifyFailure(exception: BleException?) {
                        BleLog.w(TAG, "onNotifyFailure:$key, $exception")
                        notifyCallback?.setKey(key)
                        notifyCallback?.onNotifyFailure(exception)

                        if (retry + 1 < MAX_RETRY) {
                            doAddNotify(bleDevice, serviceUUID, characteristicUUID, retry + 1)
                        }
                    }

                    override fun onCharacteristicChanged(data: ByteArray?) {
                        BleLog.i(TAG, "onCharacteristicChanged:$key, ${CctService.byteArrayToString(data)}")
                        notifyCallback?.setKey(key)
                        notifyCallback?.onCharacteristicChanged(data)
                    }
                },
            )
        }

        HLog.i(TAG, "addNotify done: $serviceUUID, $characteristicUUID")
    }

    fun bleDeviceLegal(device: BleDevice): Boolean {
        return true
    }
}
