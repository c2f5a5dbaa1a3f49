package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnIo
import com.syralix.hdp.core.cmd.CmdProtocol
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * Each setter casts its protocol entry to CmdProtocol.CameraParam, so an entry of another type
 * throws ClassCastException.
 */
class V1DeviceService : AbstractDeviceService() {

    override suspend fun setFocusMode(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
        return dispatchOnIo {
            doSetCameraParamData(protocol.focusMode as CmdProtocol.CameraParam, curIndex, autoState)
        }
    }

    override suspend fun getShutter(): DeviceDataEntity.CameraParam.IrregularList.Shutter {
        return dispatchOnIo {
            protocol.shutter.tryGetData()
        }
    }

    override suspend fun setShutter(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
        return dispatchOnIo {
            doSetCameraParamData(protocol.shutter as CmdProtocol.CameraParam, curIndex, autoState)
        }
    }

    override suspend fun getISO(): DeviceDataEntity.CameraParam.IrregularList.ISO {
        return dispatchOnIo {
            protocol.iso.tryGetData()
        }
    }

    override suspend fun setISO(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
        return dispatchOnIo {
            doSetCameraParamData(protocol.iso as CmdProtocol.CameraParam, curIndex, autoState)
        }
    }

    override suspend fun getHDR(): DeviceDataEntity.CameraParam.StateList.HDR {
        return dispatchOnIo {
            protocol.hdr.tryGetData()
        }
    }

    override suspend fun setHDR(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
        return dispatchOnIo {
            // HDR state is read from dataHandler after the set; a null HDR counts as off and
            // triggers the re-sends.
            doSetCameraParamData(protocol.hdr as CmdProtocol.CameraParam, curIndex, autoState).let { res ->
                if (dataHandler.cameraParamHDR?.isOn == true) res
                else {
                    // With HDR off, the stored ISO and shutter values are sent to the device again
                    val isoRes = dataHandler.cameraParamISO?.let { setISO(it.curIndex, it.autoState) } ?: true
                    // Both re-sends run before the results are combined, so a failed ISO set does
                    // not skip the shutter. A missing stored value counts as success.
                    val shutterRes = dataHandler.cameraParamShutter?.let { setShutter(it.curIndex, it.autoState) } ?: true
                    // True only when the HDR set and every re-send succeeded.
                    res && isoRes && shutterRes
                }
            }
        }
    }

    override suspend fun getFaceAE(): DeviceDataEntity.CameraParam.StateList.FaceAE {
        return dispatchOnIo {
            protocol.faceAE.tryGetData()
        }
    }

    override suspend fun setFaceAE(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
        return dispatchOnIo {
            doSetCameraParamData(protocol.faceAE as CmdProtocol.CameraParam, curIndex, autoState)
        }
    }
}
