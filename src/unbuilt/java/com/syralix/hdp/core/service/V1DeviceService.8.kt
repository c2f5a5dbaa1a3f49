package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnIo
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.ParamDataEnum

// Camera parameter accessors (EV, contrast, saturation, sharpness, aperture and focus mode),
// each reading or writing its value on the IO dispatcher.
class V1DeviceService : AbstractDeviceService() {
    /**
     * Each setter passes the value and its auto state to doSetCameraParamData inside dispatchOnIo,
     * and returns that call's Boolean result.
     */
    override suspend fun setEV(
        curValue: Double,
        autoState: ParamDataEnum.AutoState
    ): Boolean = dispatchOnIo {
        doSetCameraParamData(protocol.ev, curValue, autoState)
    }

    /**
     * Each getter wraps tryGetData in dispatchOnIo, so the caller suspends instead of blocking its
     * own thread.
     */
    override suspend fun getContrast(): DeviceDataEntity.CameraParam.RegularList.Contrast  =
        dispatchOnIo {
            tryGetData(protocol.contrast)
    }

    override suspend fun setContrast(
        curValue: Double,
        autoState: ParamDataEnum.AutoState
    ): Boolean = dispatchOnIo {
        doSetCameraParamData(protocol.contrast, curValue, autoState)
    }

    override suspend fun getSaturation(): DeviceDataEntity.CameraParam.RegularList.Saturation =
        dispatchOnIo {
            tryGetData(protocol.saturation)
    }

    override suspend fun setSaturation(
        curValue: Double,
        autoState: ParamDataEnum.AutoState
    ): Boolean = dispatchOnIo {
        doSetCameraParamData(protocol.saturation, curValue, autoState)
    }

    override suspend fun getSharpness(): DeviceDataEntity.CameraParam.RegularList.Sharpness =
        dispatchOnIo {
            tryGetData(protocol.sharpness)
    }

    override suspend fun setSharpness(
        curValue: Double,
        autoState: ParamDataEnum.AutoState
    ): Boolean = dispatchOnIo {
        doSetCameraParamData(protocol.sharpness, curValue, autoState)
    }

    override suspend fun getAperture(): DeviceDataEntity.CameraParam.IrregularList.Aperture =
        dispatchOnIo {
            tryGetData(protocol.aperture)
    }

    override suspend fun setAperture(
        curIndex: Int,
        autoState: ParamDataEnum.AutoState
    ): Boolean = dispatchOnIo {
        // Aperture belongs to the irregular lists, so it is picked by an Int index into its
        // entries rather than by the Double value that the regular-list setters pass.
        doSetCameraParamData(protocol.aperture, curIndex, autoState)
    }

    override suspend fun getFocusMode(): DeviceDataEntity.CameraParam.IrregularList.FocusMode =
        dispatchOnIo {
            tryGetData(protocol.focusMode)
    }

}
