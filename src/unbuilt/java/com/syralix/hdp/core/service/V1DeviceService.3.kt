package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.poster.V1DevicePoster
import com.syralix.hdp.core.protocol.V1DeviceProtocol
import com.syralix.hdp.data.dto.AbstractDataTransObj
import com.syralix.hdp.device.HollyDevice

// Suspending get, read and set helpers that run poster and protocol calls on the IO dispatcher
// and log their results.
class V1DeviceService(
    val hollyDevice: HollyDevice,
    val protocol: V1DeviceProtocol,
    val poster: V1DevicePoster
) : AbstractDeviceService() {


    /**
     * Builds a get command from cmdProtocol and reads it through the poster. isDescriptor selects
     * a descriptor read instead of a characteristic read; the poster's string is returned
     * unchanged.
     */
    internal suspend fun doGetData(
        cmdProtocol: CmdProtocol, isDescriptor: Boolean = false
    ): String {
        Log.d(TAG, "doGetData: cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor")

        val result = dispatchOnIo {
            // Creating the dto inside the IO block keeps the protocol's command building off the
            // caller's thread as well.
            val dto: AbstractDataTransObj = protocol.createGetCmdDto(cmdProtocol)
            if (isDescriptor) {
                doReadDescriptor(cmdProtocol, dto)
            } else {
                doReadCharacteristic(cmdProtocol, dto)
            }
        }

        Log.i(
            TAG, "doGetData: result = $result, cmdProtocol = $cmdProtocol, isDescriptor = $isDescriptor"
        )
        return result
    }

    /**
     * Returns poster.read's string unchanged after logging it with the command, dto and device.
     */
    private suspend fun doReadCharacteristic(
        cmdProtocol: CmdProtocol, dto: AbstractDataTransObj
    ): String {
        return dispatchOnIo {
            val result = poster.read(hollyDevice, cmdProtocol, dto)
            Log.i(
                TAG,
                "doReadCharacteristic: result = $result, cmdProtocol = $cmdProtocol, dto = $dto, hollyDevice = $hollyDevice"
            )
            result
        }
    }

    private suspend fun doReadDescriptor(
        cmdProtocol: CmdProtocol, dto: AbstractDataTransObj
    ): String {
        return dispatchOnIo {
            val result = poster.readDescriptor(hollyDevice, cmdProtocol, dto)
            Log.i(
                TAG,
                "doReadDescriptor: result = $result, cmdProtocol = $cmdProtocol, dto = $dto, hollyDevice = $hollyDevice"
            )
            result
        }
    }

    /**
     * The Boolean is poster.write's result, passed through unchanged.
     */
    private suspend fun doSetData(cmdProtocol: CmdProtocol, dto: AbstractDataTransObj): Boolean {
        return dispatchOnIo {
            val result = poster.write(hollyDevice, cmdProtocol, dto)
            Log.i(
                TAG,
                "doSetData: result = $result, cmdProtocol = $cmdProtocol, dto = $dto, hollyDevice = $hollyDevice"
            )
            result
        }
    }
}
