/*
 * Mixes MLS device operations into any implementing class by delegating to the MlsOptionManager
 * object and logging each outcome under the implementer's class name. Connecting, disconnecting,
 * disconnecting all and resetting are suspend functions that wrap the manager call in
 * dispatchOnIo, while the two checks run directly on the caller's thread.
 */
package com.syralix.hdp.device.mls

import android.content.Context
import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.hdp.device.HollyDevice

 interface IMlsDevOpt{
    /**
     * Defaults to the single MlsOptionManager object, so all implementers share one manager unless
     * they override this.
     */
    val mlsOperator: MlsOptionManager get() = MlsOptionManager
    /**
     * Read at each access, so logs show the implementing class rather than the interface.
     */
    private val TAG get() = this.javaClass.simpleName

    /**
     * 判断是否为 MLS 设备
     */
    fun isMlsDevice(hollyDevice: HollyDevice): Boolean =
        mlsOperator.isMlsDevice(hollyDevice).also {
            Log.d(TAG, "isMlsDevice: $it")
        }

    /**
     * 连接 MLS 设备
     */
    suspend fun connectMlsDevice(context: Context,hollyDevice: HollyDevice): Boolean =
        dispatchOnIo {
            val result = mlsOperator.connect(context, hollyDevice)
            Log.d(TAG, "connectMlsDevice: hollyDevice = $hollyDevice, result = $result")
            result
        }

    /**
     * 判断 MLS 设备是否已连接
     */
    fun isMlsDeviceConnected(hollyDevice: HollyDevice): Boolean =
        mlsOperator.isConnected(hollyDevice).also {
            Log.d(TAG, "isMlsDeviceConnected: hollyDevice = $hollyDevice, result = $it")
        }

    /**
     * 断开连接 MLS 设备
     */
    suspend fun disconnectMlsDevice(hollyDevice: HollyDevice): Boolean =
        dispatchOnIo {
            val result = mlsOperator.disconnect(hollyDevice)
            Log.d(TAG, "disconnectMlsDevice: hollyDevice = $hollyDevice, result = $result")
            result
        }

    /**
     * 断开所有 MLS 设备
     */
    suspend fun disconnectAllMlsDevice() {
        dispatchOnIo {
            Log.d(TAG, "disconnectAllMlsDevice: ")
            mlsOperator.disconnectAllDevice()
        }
    }

    /**
     * 重置 MLS 操作器
     */
    suspend fun resetMlsOperator() {
        dispatchOnIo {
            Log.d(TAG, "reset: ")
            mlsOperator.reset()
        }
    }
}
