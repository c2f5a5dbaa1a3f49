package com.syralix.hdp.core.service

import android.util.Log

import com.clj.fastble.exception.BleException
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.mapper.V1DeviceMapper
import com.syralix.hdp.core.poster.INotifyCallbackProxy
import com.syralix.hdp.core.poster.V1DevicePoster
import com.syralix.hdp.core.protocol.V1DeviceProtocol
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.device.HollyDevice

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class V1DeviceService(override val hollyDevice: HollyDevice) : AbstractDeviceService(hollyDevice) {

    override val protocol = V1DeviceProtocol()
    override val poster = V1DevicePoster()
    override val mapper = V1DeviceMapper()

    /***************************************************************************/

    /** 设置通知 */
    override suspend fun setNotify() = dispatchOnIo {
        Log.d(TAG, "setNotify: $hollyDevice")

        // Only protocols with both a service and a characteristic UUID can be subscribed; the
        // others are dropped before counting.
        val absCmdProtocols = protocol.run {
            listOf(
                zoom,
                antiFlicker,
                shutter,
                hdr,
                micVolume,
                micState,
                rtspOrientation,
                deviceUpgradeState,
                upperDeviceUpgradeState,
            ).filter {
                it.info.uuidService.isNotEmpty() && it.info.uuidCharacteristic.isNotEmpty()
            }
        }
        var count = 0
        for (absCmdProtocol in absCmdProtocols) {
            poster.notify(hollyDevice, absCmdProtocol, object : INotifyCallbackProxy {

                override fun onSuccess(notifyData: ByteArray?) {
                    count++
                }

                override fun onFailure(exception: BleException?) {
                    Log.e(TAG, "setNotify: failure, cmdProtocol = $absCmdProtocol, exception = $exception")
                }
            })
            bleOperator
            // Waits 100 ms between subscriptions so the notify requests are spaced out.
            delay(100)
        }
        // True only if every onSuccess callback has already arrived when this runs. An empty list
        // gives true, since 0 equals 0.
        val result = count == absCmdProtocols.size

        bleOperator
        delay(100)

        Log.d(
            TAG,
            "setNotify: result = $result, size = ${absCmdProtocols.size}, count = $count"
        )
        result
    }

    /** 初始化设备数据 */
    override suspend fun initDeviceData(): List<DeviceDataEntity> = dispatchOnIo {
        val result = ArrayList<DeviceDataEntity>()
        val compatManager = compatManager

        /** 设置型号 */
        compatManager.setModel(hollyDevice)

        /** system数据 */
        result.addAll(getAllSystemData())

        /** 设置版本 */
        dataHandler.deviceSystemVersion?.let {
            compatManager.setVersion(it.versionName, it.versionCode)
        }

        /** 相机数据 */
        result.addAll(getAllCameraParamData())

        /** 合焦框 */
        compatManager.isSupportFocusFrame.takeIf { it == true }?.let {
            result.add(getFocusFrame())
        }

        /** mic */
        result.add(getMicInfoList())

        /** 其它方法初始化 */
        launch {
            compatManager.initDataOther(this@V1DeviceService)
        }
        result
    }

    /** 设备数据是否初始化成功 */
    override fun isDeviceDataInitSuccess(): Boolean {
        // Counts as initialised once at least one CameraParam entry is stored.
        val listOfCameraParamData = dataHandler.allDeviceData.filterIsInstance<DeviceDataEntity.CameraParam>()
        return listOfCameraParamData.isNotEmpty()
    }

    /***************************************************************************/

    /** 尝试获取数据 */
    private suspend inline fun <reified T : DeviceDataEntity> tryGetData(
        cmdProtocol: CmdProtocol
    ): T? = dispatchOnIo {
        Log.d(TAG, "tryGetData: cmdProtocol = $cmdProtocol")
        // Without a characteristic UUID nothing is read and null is returned.
        if (cmdProtocol.info.uuidCharacteristic.isBlank()) return@dispatchOnIo null
        var result: T = getData<T>(cmdProtocol) ?: return@dispatchOnIo null

        /** 不需要读描述符特征值的方法 */
        if (cmdProtocol.info.uuidDescriptor.isBlank()) {
            Log.d(TAG, "tryGetData: no need to read descriptor")
            Log.i(TAG, "tryGetData: result = ${result}, cmdProtocol = $cmdProtocol")
            // Stores and parses the result on the main thread.
            dispatchOnMainImd {
                dataHandler.addDeviceData(result)
                mapper.parseDeviceData(result)
            }
            return@dispatchOnIo result
        }

        /** 需要读描述符特征值的方法 */
        Log.d(TAG, "tryGetData: need to read descriptor")
        val descriptor = getData<T>(cmdProtocol, true) ?: return@dispatchOnIo null
        // If the joined value is not of type T, null is returned and nothing is stored or parsed.
        result = protocol.characteristicJoinDescriptor(result, descriptor) as? T ?: return@dispatchOnIo null
        Log.i(TAG, "tryGetData: result = ${result}, cmdProtocol = $cmdProtocol")
        dispatchOnMainImd {
            dataHandler.addDeviceData(result)
            mapper.parseDeviceData(result)
        }
        result
    }

    /** 获取数据（在IO线程进行耗时操作） */
    private suspend inline fun <reified T : DeviceDataEntity> getData(
        cmdProtocol: CmdProtocol,
        isDescriptor: Boolean = false
    ) = dispatchOnIo {
        poster.read<T>(hollyDevice, cmdProtocol, isDescriptor)
    }
}
