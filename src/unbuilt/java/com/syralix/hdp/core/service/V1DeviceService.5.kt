package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.data.entity.DeviceDataEntity.System.DeviceBle
import com.syralix.hdp.data.entity.DeviceDataEntity.System.DeviceIP
import com.syralix.hdp.data.entity.DeviceDataEntity.System.DeviceIqVersion
import com.syralix.hdp.data.entity.DeviceDataEntity.System.DeviceMAC
import com.syralix.hdp.data.entity.DeviceDataEntity.System.DeviceMemory
import com.syralix.hdp.data.entity.DeviceDataEntity.System.DeviceSystemVersion

/**
 * Version getters parse the protocol.deviceVersion reply, and IP, MAC and BLE getters parse the
 * status info; each applies its result on main before returning it.
 */
class V1DeviceService : AbstractDeviceService() {

    override suspend fun getDeviceSystemVersion(): DeviceSystemVersion? {
        return dispatchOnIo {
            val data = doGetData(protocol.deviceVersion, true) ?: return@dispatchOnIo null
            val lst = protocol.parseDeviceVersionInfoDto(
                data, protocol.deviceSystemVersion
            )
            // The parser returns a list, so the first entry of the requested type is taken; if
            // there is none, null is returned and applySystemVersion is never called.
            val ds = lst.firstNotNullOfOrNull { it as? DeviceSystemVersion } ?: return@dispatchOnIo null
            dispatchOnMainImd {
                applySystemVersion(ds)
            }

            ds
        }
    }

    override suspend fun getDeviceIqVersion(): DeviceIqVersion? {
        return dispatchOnIo {
            // This is the same deviceVersion request as getDeviceSystemVersion; only the selector
            // passed to the parser differs.
            val data = doGetData(protocol.deviceVersion, true) ?: return@dispatchOnIo null
            val lst = protocol.parseDeviceVersionInfoDto(
                data, protocol.deviceIqVersion
            )
            val iq = lst.firstNotNullOfOrNull { it as? DeviceIqVersion } ?: return@dispatchOnIo null
            dispatchOnMainImd {
                applyIqVersion(iq)
            }
            iq
        }
    }

    override suspend fun getDeviceMemory(): DeviceMemory? {
        // Unlike the other getters, memory is returned without being applied on main.
        return dispatchOnIo { tryGetData(protocol.deviceMemory) }
    }

    override suspend fun getDeviceIP(): DeviceIP? {
        val ip = dispatchOnIo {
            // getStatusInfo is called again on every getter call, even though IP, MAC and BLE read
            // the same status info.
            getStatusInfo()?.let { data ->
                protocol.parseStatusInfoDto(data, protocol.deviceIP) as? DeviceIP
            }
        }
        // A null fetch or a failed cast skips applyDeviceIP.
        ip?.let {
            dispatchOnMainImd {
                applyDeviceIP(it)
            }
        }
        return ip
    }

    override suspend fun getDeviceMAC(): DeviceMAC? {
        val mac = dispatchOnIo {
            getStatusInfo()?.let { data ->
                protocol.parseStatusInfoDto(data, protocol.deviceMAC) as? DeviceMAC
            }
        }
        mac?.let {
            dispatchOnMainImd {
                applyDeviceMAC(it)
            }
        }
        return mac
    }

    override suspend fun getDeviceBle(): DeviceBle? {
        val ble = dispatchOnIo {
            getStatusInfo()?.let { data ->
                protocol.parseStatusInfoDto(data, protocol.deviceBle) as? DeviceBle
            }
        }
        ble?.let {
            dispatchOnMainImd {
                applyDeviceBle(it)
            }
        }
        return ble
    }

}
