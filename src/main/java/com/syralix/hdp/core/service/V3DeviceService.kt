/*
 * Extends the V2 device service with V3 protocol, poster and mapper instances and subscribes to
 * device notifications. setNotify registers a callback on the common channel, where each incoming
 * string is matched to a command and parsed into entities. Those entities go to the mapper, except
 * scene template lists, which trigger a fresh template-list fetch on IO unless only the selection
 * changed.
 */
package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.runOnIo
import com.syralix.hdp.core.mapper.V3DeviceMapper
import com.syralix.hdp.core.poster.V3DevicePoster
import com.syralix.hdp.core.protocol.V3DeviceProtocol
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.device.HollyDevice
import com.syralix.hdp.device.mls.callback.MlsNotifyCallbackProxy

class V3DeviceService(override val hollyDevice: HollyDevice) : V2DeviceService(hollyDevice) {

    override val protocol: V3DeviceProtocol = V3DeviceProtocol()

    override val poster: V3DevicePoster = V3DevicePoster()

    override val mapper: V3DeviceMapper = V3DeviceMapper()

    override suspend fun setNotify(): Boolean {
        return dispatchOnIo {
            Log.d(TAG, "setNotify: $hollyDevice")
            poster.notify(hollyDevice, protocol.common,
                object : MlsNotifyCallbackProxy() {
                    override fun onCharacteristicChanged(data: String) {
                        Log.i(TAG, "onNotify: data = $data")
                        protocol.getNotifyCmd(data)?.let { cmdProtocol ->
                            Log.i(TAG, "onNotify: key = ${cmdProtocol.key}, cmdProtocol = $cmdProtocol")
                            // Null entries from parsing are dropped; a single notification can
                            // yield several entities, each handled separately.
                            protocol.parseNotifyCmdDto(cmdProtocol, data).filterNotNull().forEach {
                                Log.i(TAG, "onNotify: realData = $it")
                                if (it is DeviceDataEntity.Scene.SceneTemplateList) {
                                    // Only the selection changed: forward it without reloading the template list
                                    if (it.msg == "MSG_JUST_UPDATE_SELECT_ID") {
                                        // The marker is cleared before forwarding, so the mapper
                                        // receives the entity without the selection-only flag.
                                        it.msg = ""
                                        mapper.onNotifyDeviceData(it)
                                        return@forEach
                                    }
                                    runOnIo {
                                        getSceneTemplateList()
                                    }
                                } else {
                                    mapper.onNotifyDeviceData(it)
                                }
                            }
                        }
                    }
                })
            // Returns true once poster.notify has returned; the value does not reflect whether any
            // notification has arrived.
            return@dispatchOnIo true
        }
    }

}
