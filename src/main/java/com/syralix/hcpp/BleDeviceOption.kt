/*
 * Implements the device option service over BLE, always working through whichever device manager
 * BleClientManager currently has selected. Each call picks one of two characteristic groups on
 * that manager: deviceDetailCct when the parent prefix is "181c", and settingCct for any other
 * value. Reads and writes turn their results into ParamData and pass them to the caller's
 * listener. Successful writes and every notification are also posted on the default EventBus. The
 * class keeps no state of its own apart from the shared notify callback, so a change of selected
 * device takes effect on the next call.
 */
package com.syralix.hcpp

import android.app.Application
import android.util.Log

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.syralix.ble.BleClientManager
import com.syralix.ble.model.BleCharacteristicInfo
import com.syralix.ble.model.BleSnDevice
import com.syralix.hcpp.event.DeviceOptionEvent
import com.syralix.hlog.loggable.LogUtil
import com.syralix.protocol.CctService
import com.syralix.protocol.HccpConstant
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.device.MomaDevice
import com.syralix.protocol.option.IDeviceOptionListener
import com.syralix.protocol.option.IDeviceOptionService
import com.syralix.protocol.wifi.CameraParamData
import com.syralix.protocol.wifi.ParamData

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

class BleDeviceOption @Inject constructor() : IDeviceOptionService {
    /**
     * False both when no manager is selected and when the selected manager has no device, so a
     * null device never reaches BleManager.
     */
    override fun isConnect(): Boolean =
        BleClientManager.getSelectBleDeviceManager()?.device?.let {
            BleManager.getInstance().isConnected(it)
        } ?: false

    /**
     * Only settingCct is consulted; cached deviceDetailCct values do not make this return true.
     */
    override fun hasCacheData(): Boolean =
        BleClientManager.getSelectBleDeviceManager()?.settingCct?.onceRead() ?: false

    /**
     * Synchronous lookup in the selected group's cache with no BLE traffic. It returns null when
     * no manager is selected or the prefix has no entry.
     */
    override fun readCache(parentUuidPrefix: String, uuidPrefix: String): ParamData? {
        // Any parent prefix other than "181c", including an empty or unknown one, is looked up in
        // settingCct.
        val bleCharacteristicInfo: BleCharacteristicInfo? = if (parentUuidPrefix == "181c") {
            BleClientManager.getSelectBleDeviceManager()?.deviceDetailCct?.get(uuidPrefix)
        } else {
            BleClientManager.getSelectBleDeviceManager()?.settingCct?.get(uuidPrefix)
        }
        return bleCharacteristicInfo?.let {
            val current = it.value
            // The uuid stored in the result is derived from the entry's own full uuid, not copied
            // from the uuidPrefix argument.
            val uuid = CctService.getUuidPrefix(it.uuid)
            // Help text comes from the characteristic's descriptor and falls back to "" when there
            // is none.
            val help = bleCharacteristicInfo.descriptor?.value ?: ""
            // This return leaves readCache directly from inside the inline let, giving the same
            // value the let would have produced.
            return ParamData(current, false, uuid, help)
        }
    }

    /**
     * Resolves the prefix to the full uuid from the cache, then asks the group to read that
     * characteristic. The success callbacks ignore the raw data bytes and rebuild the result from
     * the cache entry, so the listener receives whatever value the group has stored for it.
     */
    override fun readAsync(
        parentUuidPrefix: String,
        uuidPrefix: String,
        deviceOptionListener: IDeviceOptionListener
    ) {
        if (parentUuidPrefix == "181c") {
            val uuid =
                BleClientManager.getSelectBleDeviceManager()?.deviceDetailCct?.get(uuidPrefix)?.uuid
            // The uuid is null or empty when no manager is selected, the prefix has no cache
            // entry, or the entry has no uuid. The call then fails at once with
            // CODE_READ_PARAM_ERROR and no read is started.
            if (uuid.isNullOrEmpty()) {
                deviceOptionListener.onFailed(HccpConstant.CODE_READ_PARAM_ERROR, "deviceDetailCct  uuid is null")
            } else {
                BleClientManager.getSelectBleDeviceManager()?.deviceDetailCct?.readCharacteristic(
                    uuid,
                    object : BleReadCallback() {
                        override fun onReadSuccess(data: ByteArray?) {
                            // the cached entry is looked up by the prefix of the characteristic that was read
                            val cctPrefix = CctService.getUuidPrefix(key)
                            val bleCharacteristicInfo =
                                BleClientManager.getSelectBleDeviceManager()?.deviceDetailCct?.get(cctPrefix)
                            // Missing cache values become empty strings, so a successful read can
                            // still report an empty current value.
                            val paramData = ParamData(
                                bleCharacteristicInfo?.value ?: "",
                                false,
                                cctPrefix,
                                bleCharacteristicInfo?.descriptor?.value ?: ""
                            )
                            deviceOptionListener.onSuccess(paramData)
                        }

                        // A null exception falls back to CODE_READ_ERROR and a fixed message, so
                        // the listener always receives a code and a text.
                        override fun onReadFailure(exception: BleException?) {
                            deviceOptionListener.onFailed(
                                exception?.code ?: HccpConstant.CODE_READ_ERROR,
                                exception?.description ?: "read deviceDetailCct failed"
                            )
                        }

                    })
            }
        } else {
            val uuid =
                BleClientManager.getSelectBleDeviceManager()?.settingCct?.get(uuidPrefix)?.uuid
            if (uuid.isNullOrEmpty()) {
                deviceOptionListener.onFailed(HccpConstant.CODE_READ_PARAM_ERROR, "settingCct  uuid is null")
            } else {
                BleClientManager.getSelectBleDeviceManager()?.settingCct?.readCharacteristic(
                    uuid,
                    object : BleReadCallback() {
                        // Unlike the deviceDetailCct branch, this branch looks the entry up again
                        // by the caller's uuidPrefix rather than by the callback key.
                        override fun onReadSuccess(data: ByteArray?) {
                            LogUtil.d(
                                "BleDeviceOption",
                                "read deviceDetailCct success: $uuidPrefix, data: ${CctService.byteArrayToString(data)}"
                            )
                            val bleCharacteristicInfo =
                                BleClientManager.getSelectBleDeviceManager()?.settingCct?.get(uuidPrefix)
                            val paramData = ParamData(
                                bleCharacteristicInfo?.value ?: "",
                                false,
                                uuidPrefix,
                                bleCharacteristicInfo?.descriptor?.value ?: ""
                            )
                            deviceOptionListener.onSuccess(paramData)
                        }

                        override fun onReadFailure(exception: BleException?) {
                            deviceOptionListener.onFailed(
                                exception?.code ?: HccpConstant.CODE_READ_ERROR,
                                exception?.description ?: "read settingCct failed"
                            )
                        }
                    })
            }
        }
    }

    /**
     * Reads every characteristic of the chosen group. onReadSuccess runs once per characteristic
     * and converts that call's raw bytes directly, leaving the help text empty. Completion is
     * signalled through onMultiSuccess with an empty list, so listeners must gather the individual
     * onSuccess results themselves. When no manager is selected, nothing happens and the listener
     * is never called.
     */
    override fun multiReadAsync(
        parentUuidPrefix: String,
        uuidPrefixList: List<String>,
        deviceOptionListener: IDeviceOptionListener
    ) {
        if (parentUuidPrefix == "181c") {
            BleClientManager.getSelectBleDeviceManager()?.deviceDetailCct?.readCharacteristics(
                object : BleReadCallback() {
                    override fun onReadSuccess(data: ByteArray) {
                        val paramData = ParamData(
                            CctService.byteArrayToString(data),
                            false,
                            CctService.getUuidPrefix(key),
                            ""
                        )
                        deviceOptionListener.onSuccess(paramData)
                        // Checked after every single result. onMultiSuccess is sent only once the
                        // group's readSuccess() reports true, and a failed read never triggers it.
                        if (BleClientManager.getSelectBleDeviceManager()?.deviceDetailCct?.readSuccess() == true) {
                            deviceOptionListener.onMultiSuccess(ArrayList())
                        }
                    }

                    override fun onReadFailure(exception: BleException?) {
                        deviceOptionListener.onFailed(
                            exception?.code ?: HccpConstant.CODE_READ_ERROR,
                            exception?.description ?: "read deviceDetailCct failed"
                        )
                    }

                })
        } else {
            BleClientManager.getSelectBleDeviceManager()?.settingCct?.readCharacteristics(object :
                BleReadCallback() {
                override fun onReadSuccess(data: ByteArray) {
                    val paramData = ParamData(
                        CctService.byteArrayToString(data),
                        false,
                        CctService.getUuidPrefix(key),
                        ""
                    )
                    Log.d("BleDeviceOption", "multiReadAsync: $paramData")
                    deviceOptionListener.onSuccess(paramData)
                    if (BleClientManager.getSelectBleDeviceManager()?.settingCct?.readSuccess() == true) {
                        deviceOptionListener.onMultiSuccess(ArrayList())
                    }

                }

                override fun onReadFailure(exception: BleException?) {
                    deviceOptionListener.onFailed(
                        exception?.code ?: HccpConstant.CODE_READ_ERROR,
                        exception?.description ?: "read settingCct failed"
                    )
                }

            })
        }
    }

    /**
     * Passes the prefix and string data straight to the group's write, which resolves the
     * characteristic. On success the listener is told first, and then an EventBus event follows.
     * When no manager is selected, no callback ever fires.
     */
    override fun write(
        parentUuidPrefix: String,
        uuidPrefix: String,
        data: String,
        option: Int,
        deviceOptionListener: IDeviceOptionListener
    ) {

        if (parentUuidPrefix == "181c") {
            BleClientManager.getSelectBleDeviceManager()?.deviceDetailCct?.write(
                uuidPrefix,
                data,
                object : BleWriteCallback() {
                    override fun onWriteSuccess(
                        current: Int,
                        total: Int,
                        justWrite: ByteArray?
                    ) {
                        // The reported value is the bytes the library says it just wrote,
                        // converted back to text, not the data argument.
                        val paramData = ParamData(
                            CctService.byteArrayToString(justWrite),
                            false,
                            CctService.getUuidPrefix(key),
                            ""
                        )
                        deviceOptionListener.onSuccess(paramData)
                        // An empty written value produces no EventBus post. The posted event is a
                        // new ParamData with empty help, so subscribers do not share the
                        // listener's object.
                        if (!paramData.current.isNullOrEmpty()) {
                            val privateDataEvent =
                                ParamData(paramData.current, false, paramData.uuid, "")
                            EventBus.getDefault().post(
                                privateDataEvent
                            )
                        }
                    }

                    // A null exception falls back to CODE_WRITE_ERROR with a default message.
                    override fun onWriteFailure(exception: BleException?) {
                        deviceOptionListener.onFailed(
                            exception?.code ?: HccpConstant.CODE_WRITE_ERROR,
                            exception?.description ?: "write deviceDetailCct failed"
                        )
                    }

                })
        } else {
            BleClientManager.getSelectBleDeviceManager()?.settingCct?.write(
                uuidPrefix,
                data,
                object : BleWriteCallback() {
                    override fun onWriteSuccess(
                        current: Int,
                        total: Int,
                        justWrite: ByteArray?
                    ) {

                        val paramData = ParamData(
                            CctService.byteArrayToString(justWrite),
                            false,
                            CctService.getUuidPrefix(key),
                            ""
                        )
                        deviceOptionListener.onSuccess(paramData)
                        if (!paramData.current.isNullOrEmpty()) {
                            val privateDataEvent =
                                ParamData(paramData.current, false, paramData.uuid, "")
                            EventBus.getDefault().post(
                                privateDataEvent
                            )
                        }
                    }

                    override fun onWriteFailure(exception: BleException?) {
                        deviceOptionListener.onFailed(
                            exception?.code ?: HccpConstant.CODE_WRITE_ERROR,
                            exception?.description ?: "write settingCct failed"
                        )
                    }

                })
        }
    }

    /**
     * Registers the one shared notifyCallback with BleClientManager whatever prefixes are passed,
     * so all notifications arrive in that single handler.
     */
    override fun addNotify(parentUuidPrefix: String, uuidPrefix: String) {
        BleClientManager.setNotifyCallback(notifyCallback)
    }

    override fun onCreate(app: Application) {

    }

    /**
     * Tears down the BleClientManager state that every method here depends on. Calls made
     * afterwards see whatever selection that teardown leaves behind.
     */
    override fun onDestroy() {
        BleClientManager.onDestroy()
    }

    /**
     * Fixed value that does not depend on which device is connected.
     */
    override val deviceType: DeviceType get() {
        return DeviceType.C4702
    }

    /**
     * A new wrapper is built on every access and is null when no device is selected. The three
     * extra BleSnDevice fields are given empty strings.
     */
    override val momaDevice: MomaDevice? get() {
        return BleClientManager.getSelectBleDeviceManager()?.device?.let {
            MomaDevice(deviceType, BleSnDevice(it, "", "", ""))
        }
    }

    /**
     * 订阅通知回调
     */
    private val notifyCallback = object : BleNotifyCallback() {
        override fun onNotifySuccess() {

        }

        override fun onNotifyFailure(exception: BleException?) {
        }

        // Converts the payload to text and routes it by the notifying characteristic's key, and
        // the first matching prefix wins. "900a" and "900c" post a boolean, and "8002" posts a
        // float. "7001" to "7003" post an int or nothing. "9a00", "8003", "900f" and "7004" post
        // the raw string.
        override fun onCharacteristicChanged(data: ByteArray?) {
            val s = CctService.byteArrayToString(data)
            LogUtil.d("BleDeviceOption", "onCharacteristicChanged: $key, data: $s")
            if (CctService.isBleUuidEquals(key, "900a")) {
                // True only for the exact text "1"; "0", "true" or " 1" all post false.
                EventBus.getDefault().post(DeviceOptionEvent("900a", s == "1"))
            } else if (CctService.isBleUuidEquals(key, "900c")) {
                EventBus.getDefault().post(DeviceOptionEvent("900c", s == "1"))
            } else if (CctService.isBleUuidEquals(key, "8002")) {
                // A payload such as "1.5" posts 1.5f. An empty or non-numeric payload makes
                // toFloat throw, and that case posts 1f instead of dropping the event.
                var ratio = try {
                    s.toFloat()
                } catch (e: Exception) {
                    1f
                }
                EventBus.getDefault().post(DeviceOptionEvent("8002", ratio))
            } else if (CctService.isBleUuidEquals(key, "9a00")) {
                EventBus.getDefault().post(DeviceOptionEvent("9a00", s))
            } else if (CctService.isBleUuidEquals(key, "8003")) {
                EventBus.getDefault().post(DeviceOptionEvent("8003", s))//同@9a00
            } else if (CctService.isBleUuidEquals(key, "7002")) {
                // The payload is parsed with toIntOrNull, so "5" posts the integer 5.
                s.toIntOrNull()?.let { EventBus.getDefault().post(DeviceOptionEvent("7002", it)) }
            } else if (CctService.isBleUuidEquals(key, "7001")) {
                // A non-integer payload such as "abc" posts no 7001 event, but the CameraParamData
                // below is still sent.
                s.toIntOrNull()?.let { EventBus.getDefault().post(DeviceOptionEvent("7001", it)) }
            } else if (CctService.isBleUuidEquals(key, "7003")) {
                s.toIntOrNull()?.let { EventBus.getDefault().post(DeviceOptionEvent("7003", it)) }
            } else if (CctService.isBleUuidEquals(key, "900f")) {
                EventBus.getDefault().post(DeviceOptionEvent("900f", s))
            } else if (CctService.isBleUuidEquals(key, "7004")) {
                EventBus.getDefault().post(DeviceOptionEvent("7004", s))
            }
            // Runs after the prefix dispatch for every notification, matched or not. A payload
            // that is not empty therefore reaches CameraParamData subscribers as well, so one
            // notification can produce two events.
            CameraParamData(s, false, CctService.getUuidPrefix(key), "").let {
                if (it.current.isNotEmpty())
                    EventBus.getDefault().post(it)
            }


        }
    }


}
