/*
 * Compares the lamp MACs in a device query result with the lamps stored in the local database. For
 * any MAC the database lacks, it sends a deleteNodes command on the root lamp's network through
 * DeviceOptionManager. The result of that write is reported to MissingLampWriteListener.
 */
package com.syralix.momalamp.ui.control

import com.syralix.hlog.loggable.LogUtil
import com.syralix.momalamp.db.MomaLampDb
import com.syralix.momalamp.hccp.DeviceOptionManager
import com.syralix.momalamp.hccp.cmd.INotifyResult
import com.syralix.momalamp.hccp.cmd.MomaLampCmdManager
import com.syralix.momalamp.hccp.cmd.QueryDeviceResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

suspend fun deleteMissingLamps(
    scope: CoroutineScope,
    view: DeviceControlView,
    result: INotifyResult
) {
    val momaLampEntities = MomaLampDb.getInstance(view.context)
        .momaLampDao().queryMomaLampsSync()
    // Stops if the scope was cancelled during the blocking database read. The cast below throws
    // unless result is a QueryDeviceResult.
    scope.ensureActive()
    // MACs reported by the device that have no matching lamp in the local database
    val deleteMacArray = (result as QueryDeviceResult)
        .deviceMacList.map {
            it.deviceMac
        }.filter { mac1 ->
            momaLampEntities.firstOrNull { mac2 ->
                mac1.contentEquals(mac2.macByteArray)
            }.let {
                it == null
            }
        }
    // An empty list means every reported lamp is known, so nothing is written.
    if (deleteMacArray.isNotEmpty()) {
        LogUtil.d("DeviceControlView", "删除在蓝牙断开时做的灯删除操作的灯: $deleteMacArray")
        // With no root lamp set, no delete command is sent.
        view.rootMomaLamp?.let { rootMomaLamp ->
            DeviceOptionManager.write(
                MomaLampCmdManager.deleteNodes(
                    rootMomaLamp.netId.toByte(),
                    deleteMacArray
                ),
                MissingLampWriteListener()
            )
        }
    }
}
