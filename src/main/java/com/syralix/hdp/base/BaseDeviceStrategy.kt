/*
 * Abstract base for device strategies that gives each subclass a Gson instance and shared
 * references to singletons for compatibility, HTTP, device data, BLE, LAN and Mls operations, and
 * BLE scanning. Subclasses use these through internal fields rather than naming the objects
 * directly.
 */
package com.syralix.hdp.base

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.syralix.hdp.core.compat.DeviceCompatManager
import com.syralix.hdp.data.db.DeviceDataHandler
import com.syralix.hdp.data.db.DeviceDataHolder
import com.syralix.hdp.device.ble.BleOptionManager
import com.syralix.hdp.device.ble.scan.BleScanHelper
import com.syralix.hdp.device.lan.LanOptionManager
import com.syralix.hdp.device.mls.MlsOptionManager
import com.syralix.http.HttpManager

abstract class BaseDeviceStrategy : IDeviceStrategy {
    /**
     * Defaults to the runtime subclass's simple name, so each strategy gets its own tag unless it
     * overrides this.
     */
    open val TAG: String = this.javaClass.simpleName

    internal open val mGson: Gson = GsonUtils.getGson()

    internal val compatManager = DeviceCompatManager
    internal val httpManager = HttpManager
    internal val dataHandler = DeviceDataHandler
    internal val dataHolder = DeviceDataHolder

    internal val bleOperator = BleOptionManager
    internal val lanOperator = LanOptionManager
    internal val mlsOperator = MlsOptionManager

    internal val bleScanner = BleScanHelper
}
