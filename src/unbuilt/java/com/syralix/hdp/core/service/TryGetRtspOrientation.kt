/*
 * Tries to read an RTSP orientation from a device in up to two steps: the characteristic first,
 * then the descriptor when the command names one, with both reads run through dispatchOnIo. When
 * both are read, the protocol joins them, and the joined value is accepted only if it is an
 * orientation. An accepted result goes to the mapper through dispatchOnMainImd and is then
 * returned. Any failed step ends in null.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.DeviceDataEntity

suspend fun V1DeviceService.tryGetRtspOrientation(cmdProtocol: CmdProtocol): DeviceDataEntity.System.RtspOrientation? {
    Log.d(TAG, "tryGetData: cmdProtocol = $cmdProtocol")
    // A command with no characteristic UUID cannot be read, so no read is attempted.
    if (cmdProtocol.info.uuidCharacteristic.isBlank()) return null
    //读特征
    val deviceDataEntity = dispatchOnIo { readRtspOrientationData(cmdProtocol, false) }
    if (deviceDataEntity != null) {
        if (cmdProtocol.info.uuidDescriptor.isNotBlank()) {
            Log.d(TAG, "tryGetData: need to read descriptor")
            //读描述
            val deviceDataEntityDescriptor =
                dispatchOnIo { readRtspOrientationData(cmdProtocol, true) }
            // If the descriptor read fails, the characteristic value is dropped as well, and the
            // function falls through to null.
            if (deviceDataEntityDescriptor != null) {
                protocol.characteristicJoinDescriptor(deviceDataEntity, deviceDataEntityDescriptor)
                    .apply {
                        // A joined value of any other type is not passed to the mapper and falls
                        // through to null.
                        if (this is DeviceDataEntity.System.RtspOrientation) {
                            Log.i(
                                TAG,
                                "tryGetData: result = $this, cmdProtocol = $cmdProtocol"
                            )
                            dispatchOnMainImd {
                                mapper.onGetDeviceData(this)
                            }
                            return this
                        }
                    }
            }

        } else {
            Log.d(TAG, "tryGetData: no need to read descriptor")
            Log.i(
                TAG,
                "tryGetData: result = $deviceDataEntity, cmdProtocol = $cmdProtocol"
            )
            // Without a descriptor, the characteristic value is the result as it stands.
            dispatchOnMainImd {
                mapper.onGetDeviceData(deviceDataEntity)
            }
            return deviceDataEntity
        }
    }

    return null
}
