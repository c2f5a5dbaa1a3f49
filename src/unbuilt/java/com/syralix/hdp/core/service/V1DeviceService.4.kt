package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.data.entity.DeviceDataEntity

// System-information queries: gathers the device name, serial number, model,
// version info, memory, status and network/RTSP details, and updates the
// hollyDevice from the name it reads.
class V1DeviceService : AbstractDeviceService() {

    override suspend fun getAllSystemData(): List<DeviceDataEntity.System?> = dispatchOnIo {
        mutableListOf<DeviceDataEntity.System?>().also { list ->
            list.add(getDeviceName())
            list.add(getDeviceSN())
            list.add(getDeviceModel())
            // Version info adds zero or more entries and none when the read fails, so the
            // positions of later entries are not fixed.
            list.addAll(getDeviceVersionInfo())
            list.add(getDeviceMemory())
            // One status info response carries the IP, MAC, BLE and boot time entries
            val state = getStatusInfo()
            // A failed status read adds a single null where a successful read adds four entries.
            if (state == null){
                list.add(null)
            }else {
                list.addAll(listOf(
                    protocol.parseStatusInfoDto(state, protocol.deviceIP),
                    protocol.parseStatusInfoDto(state, protocol.deviceMAC),
                    protocol.parseStatusInfoDto(state, protocol.deviceBle),
                    protocol.parseStatusInfoDto(state, protocol.deviceBootTime),
                ).apply {
                    // Each parsed status entry is also handed to the main thread, so the device
                    // state updates while the rest of the list is still being gathered.
                    forEach { system ->
                        dispatchOnMainImd { updateSystemOnMain(system) }
                    }
                })
            }
            list.add(getApInfo())
            list.add(getRtspState())
            list.add(getRtspAddress())
            list.add(getRtspOrientation())
        }
    }
    private suspend fun getStatusInfo(): String? = dispatchOnIo { doGetData(protocol.statusInfo,false) }

    override suspend fun getDeviceName(): DeviceDataEntity.System.DeviceName? = dispatchOnIo {
        tryGetData<DeviceDataEntity.System.DeviceName>(protocol.deviceName).also {
            // On a failed read the previous device name is kept.
            if (it != null) {
                hollyDevice.deviceName = it.name
            }
        }
    }

    override suspend fun getDeviceSN(): DeviceDataEntity.System.DeviceSN? = dispatchOnIo {
        tryGetData<DeviceDataEntity.System.DeviceSN>(protocol.deviceSN)
    }

    override suspend fun getDeviceModel(): DeviceDataEntity.System.DeviceModel? = dispatchOnIo {
        tryGetData<DeviceDataEntity.System.DeviceModel>(protocol.deviceModel)
    }

    private suspend fun getDeviceVersionInfo(): List<DeviceDataEntity.System> = dispatchOnIo {
        getCompatManager()
        val state = doGetData(protocol.deviceVersion,true)
         // Failure yields an empty list rather than null entries.
         if (state == null) {
            emptyList()
        }else {
            protocol.parseDeviceVersionInfoDto(state,protocol.deviceVersion).apply {
                forEach { system ->
                    dispatchOnMainImd {
                        updateVersionInfoOnMain(system)
                    }
                }
            }
        }
    }
}
