/*
 * Implements a device service that speaks to the device by request and response. Each query builds
 * a request with the protocol object, sends it through the poster on the IO dispatcher and parses
 * the reply. Any entity that parses is passed to the mapper on the main dispatcher. Unsolicited
 * notifications arrive through the lanOperator callback, are matched to a command by the protocol
 * and forwarded to the mapper one parsed item at a time.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.syralix.common.data.TransferableMotionEvent
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.mapper.V4DeviceMapper
import com.syralix.hdp.core.poster.V4DevicePoster
import com.syralix.hdp.core.protocol.V4DeviceProtocol
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.SystemDataEnum
import com.syralix.hdp.device.HollyDevice

/**
 * 四代设备服务
 *
 */
class V4DeviceService(override val hollyDevice: HollyDevice) : AbstractDeviceService(hollyDevice) {


    override val protocol = V4DeviceProtocol()
    override val poster = V4DevicePoster()
    override val mapper = V4DeviceMapper()

    /**
     * Every request in this class goes through here, so the poster is only ever called on the IO
     * dispatcher.
     */
    private suspend fun sendData(data: ControllerRequest): ControllerResultMessage {
        return dispatchOnIo {
            poster.sendData(data)
        }
    }

    /**
     * Runs the mapper callback on the main dispatcher; callers ignore the returned Boolean.
     */
    private suspend fun onGetDeviceData(data: DeviceDataEntity): Boolean {
        return dispatchOnMainImd {
            mapper.onGetDeviceData(data)
        }
    }

    override suspend fun setNotify(): Boolean {
        // Notifications for which the protocol finds no command (null) are dropped without a log
        // or callback.
        lanOperator.setNotify {
            Log.i(TAG, "onNotify: data = $it")
            val cmdProtocol = protocol.getNotifyCmd(it)
            if (cmdProtocol != null) {
                Log.i(TAG, "onNotify: key = ${cmdProtocol.key}, cmdProtocol = $cmdProtocol")
                // One notification can produce several entities, and nulls are filtered out.
                // Unlike onGetDeviceData, this mapper call is not moved to the main dispatcher.
                protocol.parseNotifyCmdDto(cmdProtocol, it).filterNotNull().forEach { realData ->
                    Log.i(TAG, "onNotify: realData = $realData")
                    mapper.onNotifyDeviceData(realData)
                }
            }
        }
        // Returns true whether or not the registration took effect.
        return true
    }

    override fun isDeviceDataInitSuccess(): Boolean = true

    override suspend fun initDeviceData(): List<DeviceDataEntity?> {
        return dispatchOnIo {
            ArrayList<DeviceDataEntity?>().apply {
                // The model is set before any system query runs, and the version is set only after
                // getAllSystemData has returned.
                compatManager.setModel(hollyDevice)
                addAll(getAllSystemData())
                val deviceSdkVersionCode = protocol.getDeviceSdkVersionCode(hollyDevice)
                // The same SDK code is passed as text and as a number, so 12 becomes "12" and 12L.
                compatManager.setVersion(deviceSdkVersionCode.toString(), deviceSdkVersionCode.toLong())
            }
        }
    }

    override suspend fun getAllSystemData(): List<DeviceDataEntity.System?> {
        return dispatchOnIo {
            // Items keep a fixed order: name, SN, RTSP address, orientation, resolution. The last
            // three are null when their reply fails to parse, so the list can hold nulls.
            ArrayList<DeviceDataEntity.System?>().apply {
                add(getDeviceName())
                add(getDeviceSN())
                add(getRtspAddress())
                add(getRtspOrientation())
                add(getScreenResolution())
            }
        }
    }

    /**
     * Name and SN come from the fields held on hollyDevice and send no request.
     */
    override suspend fun getDeviceName(): DeviceDataEntity.System.DeviceName {
        return dispatchOnIo {
            DeviceDataEntity.System.DeviceName(hollyDevice.deviceName).apply {
                onGetDeviceData(this)
            }
        }
    }

    override suspend fun getDeviceSN(): DeviceDataEntity.System.DeviceSN {
        return dispatchOnIo {
            DeviceDataEntity.System.DeviceSN(hollyDevice.deviceSN).apply {
                onGetDeviceData(this)
            }
        }
    }

    override suspend fun getRtspAddress(): DeviceDataEntity.System.RtspAddress? {
        return dispatchOnIo {
            val realData = protocol.parseRtspAddressResponseDto(
                sendData(protocol.createRtspAddressRequestDto()), hollyDevice
            )
            // Only a parsed address reaches the mapper; otherwise null is returned and nothing is
            // reported.
            return@dispatchOnIo realData?.also { data ->
                onGetDeviceData(data)
            }
        }
    }

    /**
     * Same flow as getRtspAddress, except that the request is built with the flag set to true.
     */
    override suspend fun getRtspAddressRetry(): DeviceDataEntity.System.RtspAddress? {
        return dispatchOnIo {
            val realData = protocol.parseRtspAddressResponseDto(
                sendData(protocol.createRtspAddressRequestDto(true)), hollyDevice
            )
            return@dispatchOnIo realData?.also { data ->
                onGetDeviceData(data)
            }
        }
    }

    override suspend fun getRtspOrientation(): DeviceDataEntity.System.RtspOrientation? {
        return dispatchOnIo {
            val realData = protocol.parseRtspOrientationResponseDto(
                sendData(protocol.createRtspOrientationRequestDto())
            )
            return@dispatchOnIo realData?.also { data ->
                onGetDeviceData(data)
            }
        }
    }

    override suspend fun stopRtspPull(): Boolean {
        return dispatchOnIo {
            // Only the success flag matters here; the mapper is not told.
            sendData(protocol.createStopRtspPullRequestDto()).isSuccess
        }
    }

    override suspend fun getScreenResolution(): DeviceDataEntity.System.ScreenResolution? {
        return dispatchOnIo {
            val realData = protocol.parseScreenResolutionResponseDto(
                sendData(protocol.createScreenResolutionRequestDto())
            )
            return@dispatchOnIo realData?.also { data ->
                onGetDeviceData(data)
            }
        }
    }

    override suspend fun renameDevice(name: String): Boolean {
        return dispatchOnIo {
            // The local name and the mapper change only when the device reports success, so a
            // failed rename leaves local state as it was.
            sendData(protocol.createRenameDeviceRequestDto(name)).isSuccess.also { success ->
                if (success) {
                    hollyDevice.deviceName = name
                    dispatchOnMainImd {
                        mapper.onRenameDevice(name)
                    }
                }
            }
        }
    }

    override suspend fun sendKeyEvent(event: SystemDataEnum.KeyEvent): Boolean {
        return dispatchOnIo {
            // map is eager, so every request is sent in order even after one fails. The result is
            // true only if all succeeded, and an empty request list gives true.
            protocol.createKeyEventRequestDto(event).map { requestDto ->
                sendData(requestDto).isSuccess
            }.all { it }
        }
    }

    override suspend fun sendTouchEvent(event: TransferableMotionEvent): Boolean {
        return dispatchOnIo {
            sendData(protocol.createTouchEventRequestDto(event)).isSuccess
        }
    }

}
