/*
 * Routes each device-option call to either the BLE or the LAN implementation, chosen anew on every
 * call from the kind of deviceInfo held by LastConnectManager.lastMomaDevice. Both implementations
 * are field-injected, but getOptionService returns null when no device is remembered or its info
 * is of neither kind. In that case reads, writes and notifications do nothing and their listeners
 * are never called, while the status queries fall back to Unknown, false or null. Most calls are
 * logged before or after they are forwarded.
 */
package com.syralix.hcpp

import android.app.Application

import com.syralix.ble.model.BleSnDevice
import com.syralix.communication.connection.LanDeviceInfo
import com.syralix.hlog.HLog
import com.syralix.protocol.device.DeviceType
import com.syralix.protocol.device.MomaDevice
import com.syralix.protocol.option.IDeviceOptionListener
import com.syralix.protocol.option.IDeviceOptionService
import com.syralix.protocol.wifi.ParamData

import javax.inject.Inject

/*
* 设置连接的设备的具体实现
* */
class DeviceOptionServiceImpl @Inject constructor(): IDeviceOptionService {

    @Inject
    lateinit var bleDeviceOption: BleDeviceOption
    @Inject
    lateinit var lanDeviceOption: LanDeviceOption

    override val deviceType: DeviceType get() {
        return (getOptionService()?.deviceType ?: DeviceType.Unknown).also {
            log("getDeviceType:$it")
        }
    }

    override val momaDevice: MomaDevice? get() {
        return getOptionService()?.momaDevice
    }

    override fun isConnect(): Boolean {
        return (getOptionService()?.isConnect() ?: false).also {
            log("isConnect:$it")
        }
    }

    override fun hasCacheData(): Boolean {
        return (getOptionService()?.hasCacheData() ?: false).also {
            log("hasCacheData:$it")
        }
    }

    override fun readCache(parentUuidPrefix: String, uuidPrefix: String): ParamData? {
        log("readCache:$parentUuidPrefix,$uuidPrefix")
        return getOptionService()?.readCache(parentUuidPrefix, uuidPrefix)
    }

    override fun readAsync(
        parentUuidPrefix: String,
        uuidPrefix: String,
        deviceOptionListener: IDeviceOptionListener
    ) {
        log("readAsync:$parentUuidPrefix,$uuidPrefix")
        getOptionService()?.readAsync(parentUuidPrefix, uuidPrefix, deviceOptionListener)
    }

    override fun multiReadAsync(
        parentUuidPrefix: String,
        uuidPrefixList: List<String>,
        deviceOptionListener: IDeviceOptionListener
    ) {
        log("multiReadAsync:$parentUuidPrefix,$uuidPrefixList")
        getOptionService()?.multiReadAsync(parentUuidPrefix, uuidPrefixList, deviceOptionListener)
    }

    override fun write(
        parentUuidPrefix: String,
        uuidPrefix: String,
        data: String,
        option: Int,
        deviceOptionListener: IDeviceOptionListener
    ) {
        log("write:$parentUuidPrefix,$uuidPrefix,$data")
        getOptionService()?.write(parentUuidPrefix, uuidPrefix, data, option, deviceOptionListener)
    }

    override fun addNotify(parentUuidPrefix: String, uuidPrefix: String) {
        log("addNotify:$parentUuidPrefix,$uuidPrefix")
        getOptionService()?.addNotify(parentUuidPrefix, uuidPrefix)
    }

    override fun onCreate(app: Application) {
        // Only the implementation that matches the device remembered at this moment gets onCreate;
        // the other gets none.
        getOptionService()?.onCreate(app)
    }

    override fun onDestroy() {
        getOptionService()?.onDestroy()
        LastConnectManager.onDestroy()
    }

    /**
     * Chosen by the runtime type of deviceInfo: a BleSnDevice maps to the BLE option and a
     * LanDeviceInfo to the LAN option, while a null device or any other type gives null.
     */
    private fun getOptionService(): IDeviceOptionService? {
        val device = LastConnectManager.lastMomaDevice?.deviceInfo
        return when (device) {
            is BleSnDevice -> bleDeviceOption
            is LanDeviceInfo -> lanDeviceOption
            else -> null
        }
    }

    private fun log (msg: String) {
        // Calls getOptionService again, so the logged implementation is the one current at log
        // time, which can differ from the one serving the call if the last device changes in
        // between.
        HLog.i(TAG, msg + " , " + getOptionService())
    }

    companion object {
        private const val TAG = "DeviceOptionServiceImpl"
    }
}
