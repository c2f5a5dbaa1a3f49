/*
 * Drives one lamp over BLE through FastBle's BleManager. init stores the lamp. connect then opens
 * GATT and looks for characteristic fff1 inside service fff0. After that it negotiates the MTU,
 * turns on notifications and, 500 ms later, sends a connection-check command. Writes and
 * notifications both use that discovered service and characteristic pair. Incoming notifications
 * are parsed and used to update DeviceOptionManager's online and info tables before they are
 * passed on to notify listeners. Connection events go out to every registered connect listener and
 * are also recorded as StatManager events. onDestroy removes this device's BleManager callbacks
 * and empties both listener lists.
 */
package com.syralix.momalamp.hccp.cmd

import android.bluetooth.BluetoothGatt
import android.os.Handler
import android.os.Looper
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.syralix.hlog.loggable.LogUtil
import com.syralix.hstat.local.StatEntity
import com.syralix.momalamp.hccp.CONNECT_TYPE_BLE
import com.syralix.momalamp.hccp.DeviceData
import com.syralix.momalamp.hccp.DeviceOptionManager
import com.syralix.momalamp.hccp.IDeviceConnectListener
import com.syralix.momalamp.hccp.IDeviceNotifyListener
import com.syralix.momalamp.hccp.IDeviceOptionService
import com.syralix.momalamp.hccp.IDeviceWriteListener
import com.syralix.momalamp.hccp.ble.BleSnDevice
import com.syralix.momalamp.hccp.ble.BleUtils
import com.syralix.momalamp.hccp.device.MOMA_LAMP_TYPE_SHIDING
import com.syralix.momalamp.hccp.device.MomaLamp
import com.syralix.momalamp.stat.StatManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * All connection state (the lamp, the discovered UUID strings and the success flag) belongs to the
 * instance, so calling init again on the same object changes the lamp that later connect, write
 * and notify calls act on.
 */
class MomaLampShiDingOption : IDeviceOptionService {

    /**
     * The short UUIDs below are matched against the full UUID strings the GATT reports through
     * BleUtils.isBleUuidEquals, not by plain string equality.
     */
    companion object {
        private const val TAG = "MomaLampShiDingOption"
        /**
         * 服务
         */
        private const val SERVICE_WRITE = "fff0"
        /**
         * 特征
         */
        private const val CHARACTERISTIC_WRITE = "fff1"
    }

    /**
     * 迈卡灯对象
     */
    private var momaDevice: MomaLamp? = null
    /**
     * 连接方式
     */
    private var connectType = CONNECT_TYPE_BLE

    //GATT 相关
    private var serviceFff0Uuid = ""
    /**
     * Both UUID strings are reset at each onConnectSuccess and filled only by a matching
     * discovery; write passes them on without checking isConnectSuccess, while setNotify checks it
     * first.
     */
    private var characteristicFff1Uuid = ""

    /**
     * CopyOnWriteArrayList makes each forEach walk a snapshot, so a listener may add or remove
     * itself while being called without a ConcurrentModificationException.
     */
    internal val connectList = CopyOnWriteArrayList<IDeviceConnectListener>()
    internal val notifyList = CopyOnWriteArrayList<IDeviceNotifyListener>()

    /**
     * Bound to the main looper, so the delayed connection-check write always runs on the main
     * thread, whatever thread the MTU callback arrives on.
     */
    private val handler: Handler? = Handler(Looper.getMainLooper())

    //连接是否成功,获取到服务和相关特性即为成功
    private var isConnectSuccess = false

    /**
     * Only records the lamp; nothing connects here, and the previous lamp's callbacks are not
     * removed.
     */
    override fun init(momaDevice: MomaLamp, connectType: Int) {
        this.momaDevice = momaDevice
        this.connectType = connectType
        LogUtil.i(TAG, "init: $momaDevice")
    }

    /**
     * momaDeviceTmp pins the lamp at call time, so every callback reports that lamp even if init
     * swaps momaDevice later. When there is no lamp, or its deviceInfo is not a BleSnDevice,
     * nothing happens and no listener is called.
     */
    override fun connect() {
        val bleDevice = getBleDevice()
        val momaDeviceTmp = momaDevice
        if (momaDeviceTmp != null && bleDevice != null) {
            BleManager.getInstance().connect(bleDevice.bleDevice, object : BleGattCallback() {
                override fun onStartConnect() {
                    LogUtil.i(TAG, "onStartConnect")
                    connectList.forEach { callback -> callback.onStartConnect(momaDeviceTmp) }
                    StatManager.onEvent(StatEntity(str1 = bleDevice.address, str2 = bleDevice.name, eventId = StatManager.EVENT_ID_CONNECT_START))
                }

                // Asks the GATT to drop its cached services before reporting, so a later attempt
                // rediscovers them; a missing exception is reported as code -1 with an empty
                // message.
                override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                    LogUtil.w(TAG, "onConnectFail,$exception")
                    if (bleDevice != null) {
                        refreshDeviceCache(BleManager.getInstance().getBluetoothGatt(bleDevice))
                    }
                    connectList.forEach { callback ->
                        callback.onConnectFailed(
                                momaDeviceTmp,
                                exception?.code ?: -1,
                                exception?.description ?: ""
                        )
                    }
                    StatManager.onEvent(StatEntity(
                            str1 = bleDevice?.mac ?: "", str2 = bleDevice?.name
                                    ?: "", eventId = StatManager.EVENT_ID_CONNECT_RESULT, int1 = StatManager.RESULT_ERROR, int2 = exception?.code
                            ?: -1, str3 = exception?.description ?: ""
                    ))
                }

                // The success statistic is recorded as soon as the link is up, before the
                // fff0/fff1 check, so it counts links where the characteristic later turns out to
                // be missing.
                override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                    StatManager.onEvent(StatEntity(str1 = bleDevice?.mac
                            ?: "", str2 = bleDevice?.name ?: "", eventId = StatManager.EVENT_ID_CONNECT_RESULT, int1 = StatManager.RESULT_SUCCESS))
                    // Reset before scanning so UUIDs from an earlier link cannot survive. For
                    // example, a device whose fff0 service only has fff2 leaves serviceFff0Uuid
                    // set, characteristicFff1Uuid empty and the flag false.
                    isConnectSuccess = false
                    serviceFff0Uuid = ""
                    characteristicFff1Uuid = ""
                    gatt?.services?.forEach { bluetoothGattService ->
                        val serviceUuid = bluetoothGattService.uuid.toString()
                        if (BleUtils.isBleUuidEquals(serviceUuid, SERVICE_WRITE)) {
                            serviceFff0Uuid = serviceUuid
                            bluetoothGattService.characteristics?.forEach { bluetoothGattCharacteristic ->
                                val characteristicUuid = bluetoothGattCharacteristic.uuid.toString()
                                if (BleUtils.isBleUuidEquals(characteristicUuid, CHARACTERISTIC_WRITE)) {
                                    characteristicFff1Uuid = characteristicUuid
                                    //只有当成功拿到 服务0xfff0和特征0xfff1才算成功
                                    isConnectSuccess = true
                                }
                            }
                        }
                    }
                    LogUtil.w(TAG, "onConnectSuccess,$isConnectSuccess,${bleDevice?.mac},${bleDevice?.name}")
                    //设置mtu(更改最大的单次写入的数据量)
                    BleManager.getInstance().setMtu(bleDevice, 512, object : BleMtuChangedCallback() {
                        // On MTU failure, listeners get code -5, and notify setup, the connection
                        // check and onConnectSuccess are all skipped, because they only run in
                        // onMtuChanged.
                        override fun onSetMTUFailure(exception: BleException?) {
                            connectList.forEach { callback ->
                                callback.onConnectFailed(
                                        momaDeviceTmp,
                                        -5,
                                        "connect success,but set mtu failed"
                                )
                            }
                        }

                        // Runs in a fixed order: notification setup, the delayed check write, then
                        // the outcome for listeners. Listeners therefore hear the result before
                        // the check command is sent.
                        override fun onMtuChanged(mtu: Int) {
                            // Long writes are split into chunks of the negotiated MTU less the
                            // 3-byte ATT header. For example, if 512 is granted, a 600-byte
                            // command goes out as 509 + 91.
                            BleManager.getInstance().setSplitWriteNum(mtu - 3)
                            // setNotify checks isConnectSuccess itself, so it does nothing when
                            // the characteristic was not found.
                            setNotify()
                            //延迟500毫秒后写入
                            handler?.postDelayed({
                                //发送连接检查指令
                                write(MomaLampCmdManager.getConnectCheck(), object : IDeviceWriteListener {
                                    // The connection-check result is only logged; it does not
                                    // change the outcome given to listeners.
                                    override fun onSuccess(data: DeviceData) {
                                        LogUtil.i(TAG, "onSuccess,$data")
                                    }

                                    override fun onFailed(errorCode: Int, errorMsg: String) {
                                        LogUtil.w(TAG, "onFailed,$errorCode,$errorMsg")
                                    }
                                })
                            }, 500)
                            // The check write is scheduled whichever branch runs. When discovery
                            // failed, listeners get onConnectFailed with -1 while the GATT link
                            // stays open.
                            if (isConnectSuccess)
                                connectList.forEach { callback -> callback.onConnectSuccess(momaDeviceTmp) }
                            else
                                connectList.forEach { callback ->
                                    callback.onConnectFailed(momaDeviceTmp, -1, "connect success,but not found service")
                                }
                        }
                    })
                }

                // Both DeviceOptionManager tables are cleared through their no-argument calls
                // before listeners are told. isActiveDisConnected is only logged, so requested and
                // unexpected disconnects are handled the same way.
                override fun onDisConnected(
                        isActiveDisConnected: Boolean,
                        device: BleDevice?,
                        gatt: BluetoothGatt?,
                        status: Int,
                ) {
                    StatManager.onEvent(StatEntity(str1 = device?.mac
                            ?: "", str2 = device?.name ?: "", eventId = StatManager.EVENT_ID_DISCONNECT, int2 = status))
                    DeviceOptionManager.clearDeviceOnline()
                    DeviceOptionManager.clearDeviceInfo()
                    LogUtil.w(
                            TAG,
                            "onDisConnected,$isActiveDisConnected,$status,$device"
                    )
                    connectList.forEach { callback -> callback.onDisconnected(momaDeviceTmp, status) }
                }
            })
        }
    }

    /**
     * True only when the lamp has a BLE device that BleManager reports as connected and as having
     * a non-null BleBluetooth entry; getBleDevice is called again for each check.
     */
    override fun isConnect(): Boolean {
        return getBleDevice()?.bleDevice != null && BleManager.getInstance().isConnected(getBleDevice()?.bleDevice)
                && BleManager.getInstance().isBleBluetoothNonNull(getBleDevice()?.bleDevice)
    }

    /**
     * Uses MomaLamp's equals; before init the stored lamp is null, so this returns false for any
     * lamp passed in.
     */
    override fun isSameDevice(momaDevice: MomaLamp): Boolean {
        return momaDevice == this.momaDevice
    }

    /**
     * Only asks BleManager to disconnect; listeners learn of it through the onDisConnected
     * callback that connect registered.
     */
    override fun disconnect() {
        getBleDevice()?.let {
            LogUtil.i(
                TAG,
                "disconnect:${getBleDevice()}"
            )
            BleManager.getInstance().disconnect(it.bleDevice)
        }
    }

    override fun getDevice(): MomaLamp? {
        return momaDevice
    }

    /**
     * The write is attempted whether or not the link is up; only the start statistic requires a
     * connection. Nothing happens if the lamp has no BleSnDevice, and the listener is not called
     * in that case.
     */
    override fun write(data: ByteArray, deviceWriteListener: IDeviceWriteListener) {
        getBleDevice()?.let { bleSnDevice ->
            val dataHex = BleUtils.byteArray2Hex02(data)
            LogUtil.i(TAG, "${bleSnDevice.address},${characteristicFff1Uuid},write start:$dataHex")
            // The try only covers exceptions thrown while the write is issued, which are reported
            // as -99; asynchronous failures arrive in onWriteFailure instead.
            try {
                if (BleManager.getInstance().isConnected(bleSnDevice.bleDevice)) {
                    StatManager.onEvent(StatEntity(str1 = bleSnDevice.address, str2 = bleSnDevice.name, eventId = StatManager.EVENT_ID_WRITE_START))
                }
                //写入数据
                BleManager.getInstance().write(
                        bleSnDevice.bleDevice,
                        serviceFff0Uuid,
                        characteristicFff1Uuid,
                        data,
                        object : MomaWriteRetryCallback(
                                bleSnDevice.bleDevice,
                                serviceFff0Uuid,
                                characteristicFff1Uuid,
                                data,
                                deviceWriteListener
                        ) {
                            override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                                LogUtil.w(
                                        TAG,
                                        "${bleSnDevice.address},$characteristicFff1Uuid,onWriteSuccess:request=$dataHex，response=${BleUtils.byteArray2Hex02(justWrite)}"
                                )
                                // The result is handed to the MomaWriteRetryCallback superclass,
                                // built with the same device, UUIDs, data and listener, before the
                                // statistic is recorded.
                                super.onWriteSuccess(current, total, justWrite)
                                StatManager.onEvent(StatEntity(str1 = bleSnDevice.address, str2 = bleSnDevice.name, eventId = StatManager.EVENT_ID_WRITE_RESULT, int1 = StatManager.RESULT_SUCCESS))
                            }

                            override fun onWriteFailure(exception: BleException?) {
                                LogUtil.e(
                                        TAG,
                                        "${bleSnDevice.address},$characteristicFff1Uuid,onWriteFailure=$dataHex,$exception"
                                )
                                super.onWriteFailure(exception)
                                // A failure is only counted in statistics while the link is still
                                // up.
                                if (BleManager.getInstance().isConnected(bleSnDevice.bleDevice)) {
                                    StatManager.onEvent(StatEntity(str1 = bleSnDevice.address, str2 = bleSnDevice.name, eventId = StatManager.EVENT_ID_WRITE_RESULT, int1 = StatManager.RESULT_ERROR, int2 = exception?.code
                                            ?: -1, str3 = exception?.description ?: ""))
                                }
                            }
                        }
                )
            } catch (e: Exception) {
                deviceWriteListener.onFailed(-99, e.message ?: "write exception")
            }
        }
    }

    /**
     * Turns on notifications for the same characteristic used for writes; connect calls it after
     * the MTU change.
     */
    override fun setNotify() {
        getBleDevice()?.let { bleSnDevice ->
            if (isConnectSuccess) {
                BleManager.getInstance().notify(
                        bleSnDevice.bleDevice, //绑定设备
                        serviceFff0Uuid,  //服务
                        characteristicFff1Uuid,  //特征
                        object : BleNotifyCallback() {
                            override fun onNotifySuccess() {
                                LogUtil.w(TAG, "${bleSnDevice.address},onNotifySuccess")
                                notifyList.forEach { callback -> callback.onNotifySuccess() }
                            }

                            override fun onNotifyFailure(exception: BleException) {
                                LogUtil.w(TAG, "${bleSnDevice.address},onNotifyFailure.$exception")
                                notifyList.forEach { callback ->
                                    callback.onNotifyFailure(
                                            exception.code,
                                            exception.description
                                    )
                                }
                            }

                            override fun onCharacteristicChanged(data: ByteArray?) {
                                LogUtil.w(
                                        TAG,
                                        "${bleSnDevice.address},onCharacteristicChanged.${BleUtils.byteArray2Hex02(data)}"
                                )
                                // A null payload becomes UnKnowResult and is still passed on to
                                // listeners.
                                val notifyData = data?.run {
                                    MomaLampCmdManager.parseNotifyResult(data)
                                } ?: UnKnowResult()
                                // DeviceOptionManager is updated before listeners are called, so
                                // listeners that read those tables see the new state.
                                when (notifyData) {
                                    is QueryDeviceResult -> {
                                        // A query result replaces the whole online set. The
                                        // connected lamp's own MAC is added to the reported list,
                                        // which changes the object listeners later receive. For
                                        // example, a report of two MACs produces three online
                                        // entries.
                                        DeviceOptionManager.clearDeviceOnline()
                                        momaDevice?.macByteArray?.run {
                                            notifyData.deviceMacList.add(DeviceKey(this))
                                        }
                                        notifyData.deviceMacList.forEach { deviceMac ->
                                            DeviceOptionManager.putDeviceOnline(deviceMac, true)
                                        }
                                    }
                                    is NodeStatusReportResult -> {
                                        // Any status other than Online removes the node from the
                                        // online table.
                                        if (notifyData.status == NodeReportStatus.Online) {
                                            DeviceOptionManager.putDeviceOnline(
                                                    DeviceKey(
                                                            notifyData.deviceMac
                                                    ), true
                                            )
                                        } else {
                                            DeviceOptionManager.removeDeviceOnline(
                                                    DeviceKey(
                                                            notifyData.deviceMac
                                                    )
                                            )
                                        }
                                    }
                                    is DeviceDataReportResult -> {
                                        // Stores the report under its MAC; other result types are
                                        // only passed on to listeners.
                                        DeviceOptionManager.putDeviceInfo(
                                                DeviceKey(notifyData.deviceMac),
                                                notifyData
                                        )
                                    }
                                }
                                notifyList.forEach { callback -> callback.onCharacteristicChanged(notifyData) }
                            }
                        }
                )
            }
        }
    }

    /**
     * The contains check stops a listener from being added twice and so receiving each event
     * twice.
     */
    override fun addConnectListener(deviceConnectListener: IDeviceConnectListener) {
        if (!connectList.contains(deviceConnectListener)) {
            connectList.add(deviceConnectListener)
        }
    }

    override fun removeConnectListener(deviceConnectListener: IDeviceConnectListener) {
        connectList.remove(deviceConnectListener)
    }

    override fun clearConnectListener() {
        connectList.clear()
    }

    /**
     * Same duplicate rule as for connect listeners.
     */
    override fun addNotifyListener(deviceNotifyListener: IDeviceNotifyListener) {
        if (!notifyList.contains(deviceNotifyListener)) {
            notifyList.add(deviceNotifyListener)
        }
    }

    override fun removeNotifyListener(deviceNotifyListener: IDeviceNotifyListener) {
        notifyList.remove(deviceNotifyListener)
    }

    override fun clearNotifyListener() {
        notifyList.clear()
    }

    /**
     * momaDevice is a mutable property, so Kotlin cannot smart-cast it; the is check is followed
     * by an explicit cast, reading the property twice.
     */
    private fun getBleDevice(): BleSnDevice? {
        return if (momaDevice?.deviceInfo is BleSnDevice) momaDevice?.deviceInfo as BleSnDevice else null
    }

    /**
     * Fixed type constant for this class, whatever lamp is stored.
     */
    override fun getDeviceType(): Int {
        return MOMA_LAMP_TYPE_SHIDING
    }

    /**
     * 销毁时清除占用
     * @param needToDestroyBleManager 是否需要注销BleManager
     */
    override fun onDestroy(needToDestroyBleManager: Boolean) {
        // Removes the connect, write/notify and MTU callbacks held for this device but does not
        // close the link.
        getBleDevice()?.run {
            //清除相关的连接回调
            BleManager.getInstance().removeConnectGattCallback(bleDevice)
            //清除写/通知 回调
            BleManager.getInstance().clearCharacterCallback(bleDevice)
            //清除mtu设置回调
            BleManager.getInstance().removeMtuChangedCallback(bleDevice)
        }
        // destroy acts on the shared BleManager singleton, so it affects every device that uses
        // it.
        if (needToDestroyBleManager)
            BleManager.getInstance().destroy()
        // Clearing both lists means later events on this object reach no listener until new ones
        // are added.
        connectList.clear()
        notifyList.clear()
    }

    /**
     * Calls the hidden BluetoothGatt.refresh method through reflection. It returns that method's
     * Boolean result, or false for a null gatt, a non-Boolean result or any exception.
     * onConnectFail ignores the return value.
     */
    private fun refreshDeviceCache(gatt: BluetoothGatt?): Boolean {
        if (gatt == null) {
            return false
        }
        try {
            val refresh = gatt.javaClass.getMethod("refresh")
            return if (refresh != null) {
                val invoke = refresh.invoke(gatt)
                if (invoke is Boolean) {
                    invoke
                } else false
            } else false
        } catch (localException: Exception) {
            LogUtil.w(TAG, "refreshDeviceCache->" + localException.message)
        }
        return false
    }

}
