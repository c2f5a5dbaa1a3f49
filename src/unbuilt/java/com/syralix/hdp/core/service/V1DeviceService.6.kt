package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.dto.AbstractDataTransObj
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.SystemDataEnum
import com.syralix.hdp.device.HollyDevice

class V1DeviceService(
    private val hollyDevice: HollyDevice
) : AbstractDeviceService<V1DeviceProtocol>() {

    /**
     * ======================== device system ========================
     */

    override suspend fun getDeviceBootTime(): DeviceDataEntity.System.DeviceBootTime? {
        val deviceBootTime = dispatchOnIo {
            val statusInfo = getStatusInfo()
            statusInfo?.let {
                // A null status info, or a parsed result that is not a DeviceBootTime, makes the
                // safe cast yield null.
                getProtocol().parseStatusInfoDto(
                    it, getProtocol().getDeviceBootTime() as CmdProtocol.System
                )
            } as? DeviceDataEntity.System.DeviceBootTime
        }

        // System events are dispatched on the main thread only when a boot time was obtained.
        deviceBootTime?.let {
            dispatchOnMainImd {
                dispatchSystemEvents(it)
            }
        }
        return deviceBootTime
    }

    override suspend fun getApInfo(): DeviceDataEntity.System.ApInfo? {
        val apInfo = dispatchOnIo {
            tryGetData<DeviceDataEntity.System.ApInfo>(getProtocol().getApInfo() as CmdProtocol)
        }
        // The cached SSID and password are replaced only after a successful read; a failed read
        // keeps the previous values.
        apInfo?.let {
            val device = getHollyDevice()
            device.setApSsid(it.ssid)
            device.setApPwd(it.pwd)
        }
        return apInfo
    }

    override suspend fun getRtspState(): DeviceDataEntity.System.RtspState? {
        return dispatchOnIo {
            tryGetData(getProtocol().getRtspOrientation() as CmdProtocol)
        }
    }

    override suspend fun getRtspAddress(): DeviceDataEntity.System.RtspAddress? {
        return dispatchOnIo {
            tryGetData(getProtocol().getRtspAddress() as CmdProtocol)
        }
    }

    override suspend fun getRtspOrientation(): DeviceDataEntity.System.RtspOrientation? {
        return dispatchOnIo {
            val orientation: DeviceDataEntity.System.RtspOrientation? =
                tryGetData(getProtocol().getRtspOrientation() as CmdProtocol)
            // Listeners are notified only when an orientation was read.
            orientation?.let {
                dispatchOnMainImd {
                    notifyRtspOrientationOnMain()
                }
            }
            orientation
        }
    }

    override suspend fun setRtspOrientation(
        orientation: SystemDataEnum.RtspOrientation
    ): Boolean {
        return dispatchOnIo {
            // The orientation is applied on the main thread before the command is sent, so the
            // local side takes it even when doSetData returns false.
            dispatchOnMainImd {
                applyRtspOrientationOnMain(orientation)
            }

            val orientationCmd = getProtocol().getRtspOrientation() as CmdProtocol
            val cmdDto = getProtocol().createRtspOrientationCmdDto(orientation)
            doSetData(orientationCmd, cmdDto)
        }
    }

    override suspend fun checkIsFactoryResetRunning() = dispatchOnIo {
        val resetCheckCmd = getProtocol().getFactoryReset() as CmdProtocol
        val resetCheckDto = doGetData(resetCheckCmd, false)
        // Returns null when the device gives no reply to the factory reset query.
        resetCheckDto?.let {
            getProtocol().parseFactoryResetDto(it)
        }
    }

    override suspend fun resetFactoryData(): Boolean {
        return dispatchOnIo {
            val resetLocalCmd = getProtocol().getFactoryReset() as CmdProtocol
            val cmdDto = getProtocol().createFactoryResetCmdDto() as AbstractDataTransObj
            doSetData(resetLocalCmd, cmdDto)
        }
    }
}
