/*
 * Each time a device parameter changes, this mapper first runs the base handling and then
 * recomputes which of ISO, shutter and EV can be adjusted, using the parameters cached in
 * dataHandler. ISO and shutter turn off while HDR is on. EV is forced on while HDR is on;
 * otherwise it turns off only when both ISO and shutter are manual. Each rule sets the enable
 * state on a copy() of the cached parameter and publishes it through updateDeviceData with the
 * triggering event type.
 */
package com.syralix.hdp.core.mapper

import android.util.Log
import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.ParamDataEnum

class V1DeviceMapper : AbstractDeviceMapper() {

    /**
     * Each update checks the changed entity's type itself, so a change to any other parameter
     * passes through with no extra update.
     */
    override fun onDeviceDataChanged(data: DeviceDataEntity, type: DeviceDataEvent.Type) {
        super.onDeviceDataChanged(data, type)

        updateIsoData(data, type)
        updateShutterData(data, type)
        updateEvData(data, type)
    }

    private fun updateEvData(data: DeviceDataEntity, type: DeviceDataEvent.Type) {
        if (data is DeviceDataEntity.CameraParam.RegularList.EV
            || data is DeviceDataEntity.CameraParam.IrregularList.ISO
            || data is DeviceDataEntity.CameraParam.IrregularList.Shutter
            || data is DeviceDataEntity.CameraParam.StateList.HDR
        ) {
            // The enable state is set on the copy() result, not directly on the object held by
            // dataHandler.
            val evData = dataHandler.cameraParamEV?.copy()
            val isoData = dataHandler.cameraParamISO
            val shutterData = dataHandler.cameraParamShutter
            val hdrData = dataHandler.cameraParamHDR

            // A missing EV, or one whose isSupportEnable is false, is left untouched.
            if (evData != null && evData.isSupportEnable) {
                if (hdrData != null) {
                    Log.d(TAG, "updateEvData -> HDR: data = $data, type = $type")

                    // HDR on takes priority: EV is forced on and the return skips the ISO and
                    // shutter check. When HDR is off or missing, the check below decides.
                    if (hdrData.isOn) {
                        evData.enableState = ParamDataEnum.EnableState.ON
                        updateDeviceData(evData, type)
                        return
                    }
                }

                // If ISO or shutter is missing, EV is not updated at all.
                if (isoData != null && shutterData != null) {
                    Log.d(TAG, "updateEvData -> ISO & Shutter: data = $data, type = $type")

                    // ISO不为自动, 则手动模式
                    // 快门非自动, 则手动模式.

                    evData.enableState = if (!isoData.isAuto && !shutterData.isAuto) {
                        // 手动模式
                        ParamDataEnum.EnableState.OFF
                    } else {// 自动模式
                        ParamDataEnum.EnableState.ON
                    }

                    updateDeviceData(evData, type)
                }
            }
        }
    }

    private fun updateIsoData(data: DeviceDataEntity, type: DeviceDataEvent.Type) {
        if (data is DeviceDataEntity.CameraParam.IrregularList.ISO
            || data is DeviceDataEntity.CameraParam.StateList.HDR
        ) {
            // ISO 的可调节态只取决于 HDR.
            val isoData = dataHandler.cameraParamISO?.copy()
            val hdrData = dataHandler.cameraParamHDR

            // ISO is not updated without a cached HDR, even if ISO itself changed.
            if (isoData != null && isoData.isSupportEnable && hdrData != null) {
                Log.d(TAG, "updateIsoData: data = $data, type = $type")

                isoData.enableState = if (hdrData.isOn) {// HDR 模式下, 参数不可调节.
                    ParamDataEnum.EnableState.OFF
                } else {
                    ParamDataEnum.EnableState.ON
                }

                updateDeviceData(isoData, type)
            }
        }
    }

    private fun updateShutterData(data: DeviceDataEntity, type: DeviceDataEvent.Type) {
        if (data is DeviceDataEntity.CameraParam.IrregularList.Shutter
            || data is DeviceDataEntity.CameraParam.StateList.HDR
        ) {
            // Shutter 的可调节态取决于 HDR
            val shutterData = dataHandler.cameraParamShutter?.copy()
            val hdrData = dataHandler.cameraParamHDR

            // Same rule as ISO: HDR on gives OFF, HDR off gives ON, and a missing HDR means no
            // update.
            if (shutterData != null && shutterData.isSupportEnable && hdrData != null) {
                Log.d(TAG, "updateShutterData: data = $data, type = $type")

                shutterData.enableState = if (hdrData.isOn) {// HDR 模式下, 参数不可调节.
                    ParamDataEnum.EnableState.OFF
                } else {
                    ParamDataEnum.EnableState.ON
                }

                updateDeviceData(shutterData, type)
            }
        }
    }
}
