package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.ParamDataEnum
import com.syralix.http.HttpHandler
import com.syralix.http.data.dto.VersionUpgrade

class V1DeviceService : AbstractDeviceService() {

    override suspend fun getAntiFlicker() = dispatchOnIo {
        dispatchOnIo {
            getData<DeviceDataEntity.CameraParam.StateList.AntiFlicker>(protocol.antiFlicker, false)
        }
    }

    override suspend fun setAntiFlicker(curIndex: Int, autoState: ParamDataEnum.AutoState) = dispatchOnIo {
        doSetCameraParamData(protocol.antiFlicker, curIndex, autoState)
    }

    override suspend fun getFocusFrame() = dispatchOnIo {
        dispatchOnIo {
            getData<DeviceDataEntity.CameraParam.StateList.FocusFrame>(protocol.focusFrame, false)
        }
    }

    override suspend fun setFocusFrame(focusFrame: DeviceDataEntity.CameraParam.StateList.FocusFrame) = dispatchOnIo {
        // The frame is applied locally on the main dispatcher before the set command is sent,
        // without waiting for the device's response.
        dispatchOnMainImd {
            applyFocusFrame(focusFrame)
        }
        doSetData(protocol.focusFrame, protocol.createFocusFrameSetCmdDto(focusFrame))
    }

    override suspend fun getDeviceSystemUpgradeInfo() = dispatchOnIo {
        val upgradeInfo =
            DeviceDataEntity.Upgrade.DeviceSystemUpgradeInfo(success = false)
        // Without a serial number no request is sent.
        val sn = getDeviceSN()?.sn ?: return@dispatchOnIo upgradeInfo
        // A blank version name means the device reported no usable version
        val version = getDeviceSystemVersion()?.takeIf { it.versionName.isNotBlank() }
            ?: return@dispatchOnIo upgradeInfo
        val upgradeRequest = VersionUpgrade.Request(
            sn = sn, model = hollyDevice.deviceType.model.value, versionCode = version.versionCode.toInt()
        )
        val itemHoldResponse = httpManager.service.checkVersionUpgrade(upgradeRequest)
        if (itemHoldResponse.isSuccess) {
            upgradeInfo.success = true
            // A success with no data still reports success, with no version fields filled.
            itemHoldResponse.data?.let {
                upgradeInfo.versionName = it.versionName ?: ""
                upgradeInfo.versionCode = it.versionValue
            }
        } else {
            upgradeInfo.success = false
            // errorMsg is filled only for network errors or timeouts; other failures leave it
            // unset.
            if (HttpHandler.isNetworkError(itemHoldResponse.code) || HttpHandler.isTimeout(
                    itemHoldResponse.code
                )
            ) {
                upgradeInfo.errorMsg = itemHoldResponse.msg
            }
        }
        upgradeInfo
    }.also {
        dispatchOnMainImd {
            upgradeInfoFlowInternal.emit(it)
        }
    }
}
