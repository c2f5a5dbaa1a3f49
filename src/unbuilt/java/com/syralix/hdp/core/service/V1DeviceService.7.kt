package com.syralix.hdp.core.service

import android.util.Log
import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.core.protocol.V1DeviceProtocol
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * Builds commands through V1DeviceProtocol and runs every get and set on the IO dispatcher.
 */
class V1DeviceService(
    val protocol: V1DeviceProtocol
) : AbstractDeviceService() {

    override suspend fun renameDevice(name: String): Boolean = dispatchOnIo {
        doSetData(protocol.deviceRename, protocol.createDeviceRenameCmdDto(name)).also {
            // The cached device name and the main-thread rename change only after the device
            // reports success.
            if (it) {
                hollyDevice.deviceName = name
                dispatchOnMainImd {
                    renameDeviceOnMain(name)
                }
            }
        }
    }

    override suspend fun getAllCameraParamData(): List<DeviceDataEntity.CameraParam> = dispatchOnIo {
        buildList {
            // Only parameters whose characteristic the device exposes are read.
            bleOperator.getBluetoothGattCharacteristicUuids(hollyDevice).forEach {
                // Parameters are re-keyed by characteristic UUID. If two share one UUID, mapKeys
                // keeps the last, and UUIDs with no matching entry add nothing.
                cameraParamCmdMapFunc.mapKeys {
                    it.key.info.uuidCharacteristic
                }[it]?.let { func -> add(func.invoke()) }
            }
        }.also {
            Log.i(TAG, "getAllCameraParamData: size = ${it.size}, result = $it")
        }
    }

    private suspend fun doSetCameraParamData(
        cmdProtocol: CmdProtocol.CameraParam,
        cur: Number? = null,
        autoState: ParamDataEnum.AutoState? = null
    ): Boolean {
        Log.d(TAG, "doSetCameraParamData: $cmdProtocol, cur = $cur, autoState = $autoState")
        return dispatchOnIo {
            // Runs before the command is sent, so the main-thread update happens whether or not
            // the device accepts the value.
            dispatchOnMainImd {
                setCameraParamOnMain(cmdProtocol, cur, autoState)
            }
            protocol.createCameraParamSetCmdDto(cmdProtocol, cur, autoState).let {
                doSetData(cmdProtocol, it)
            }.also {
                Log.d(TAG, "doSetCameraParamData: result = $it, cmdProtocol = $cmdProtocol")
            }
        }
    }

    override suspend fun getZoom(): DeviceDataEntity.CameraParam.RegularList.Zoom {
        return dispatchOnIo { tryGetData(protocol.zoom) }
    }

    override suspend fun setZoom(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean {
        return dispatchOnIo {
            doSetCameraParamData(protocol.zoom, curValue, autoState)
        }
    }

    override suspend fun getWB(): DeviceDataEntity.CameraParam.RegularList.WB {
        return dispatchOnIo { tryGetData(protocol.wb) }
    }

    override suspend fun setWB(curValue: Double, autoState: ParamDataEnum.AutoState): Boolean {
        return dispatchOnIo {
            doSetCameraParamData(protocol.wb, curValue, autoState)
        }
    }

    override suspend fun getEV(): DeviceDataEntity.CameraParam.RegularList.EV {
        return dispatchOnIo { tryGetData(protocol.ev) }
    }

}
