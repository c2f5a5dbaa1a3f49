/*
 * Adapts the BLE library's scan callbacks to IDeviceScanListener. Each device must pass
 * BleDeviceCollection.bleDeviceLegal and parse into a MomaLamp from its scan record; otherwise it
 * is dropped without notice. Every parsed lamp is recorded in the all-devices list. Only lamps
 * whose advertised info block permits connection also go into the scan list and reach the
 * listener.
 */
package com.syralix.momalamp.hccp.scan

import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.syralix.hlog.loggable.LogUtil
import com.syralix.momalamp.hccp.ble.BleDeviceCollection
import com.syralix.momalamp.hccp.device.MomaLamp
import java.util.concurrent.CopyOnWriteArrayList

class BleScanCallbackProxy( val callback: IDeviceScanListener) :
    BleScanCallback() {


    override fun onScanStarted(success: Boolean) {
        LogUtil.i(TAG, "===================onScanStarted: $success ===================")
        callback.onScanStarted(success)
    }

    override fun onScanning(bleDevice: BleDevice?) {
        bleDevice ?: return
        if (!BleDeviceCollection.bleDeviceLegal(bleDevice)) {
            return
        }
        val momaDevice = getMomaDevice(bleDevice) ?: return
        LogUtil.i(TAG, "onScanning: $momaDevice")
        // allowConnection is false when getScanInfo finds no info block, so such lamps are only
        // recorded in the all-devices list and the listener never hears of them.
        if (GetMomaLampImpl.allowConnection(GetMomaLampImpl.getScanInfo(momaDevice.deviceInfo.extraData()))) {
            BleDeviceCollection.addScanDeviceList(momaDevice)
            callback.onScanning(momaDevice)
        }
        BleDeviceCollection.addScanAllDeviceList(momaDevice)
    }

    /**
     * Applies the same filter as onScanning to the library's final list, so lamps already reported
     * while scanning are passed to BleDeviceCollection again. The listener always gets a list,
     * which is empty when nothing passes or the input is null.
     */
    override fun onScanFinished(scanResultList: List<BleDevice>?) {
        val list:MutableList<MomaLamp> = CopyOnWriteArrayList()
        if(scanResultList!=null&&scanResultList.isNotEmpty()){
            // Iterates a snapshot of the library's list rather than the list itself.
            val scanResult:MutableList<BleDevice> = CopyOnWriteArrayList()
            scanResult.addAll(scanResultList)
            scanResult.forEach { bleDevice ->
                if (!BleDeviceCollection.bleDeviceLegal(bleDevice)) {
                    return@forEach
                }
                val momaDevice = getMomaDevice(bleDevice) ?: return@forEach
                LogUtil.i(TAG, "onScanFinished: $momaDevice")
                if (GetMomaLampImpl.allowConnection(GetMomaLampImpl.getScanInfo(momaDevice.deviceInfo.extraData()))) {
                    list.add(momaDevice)
                    BleDeviceCollection.addScanDeviceList(momaDevice)
                }
                BleDeviceCollection.addScanAllDeviceList(momaDevice)
            }
        }
        callback.onScanFinished(list)
    }

    /**
     * Any exception thrown while parsing is caught and treated the same as a record that is not a
     * lamp: the result is null.
     */
    private fun getMomaDevice(bleDevice: BleDevice): MomaLamp? {
        var momaDevice: MomaLamp? = null
        try {
            momaDevice = GetMomaLampImpl().getMomaDevice(bleDevice)
        } catch (e: Exception) {

        }
        if (momaDevice != null) {
            return momaDevice
        }
        return null
    }

    companion object {
        private val TAG = "BleScanCallbackProxy"
    }
}
