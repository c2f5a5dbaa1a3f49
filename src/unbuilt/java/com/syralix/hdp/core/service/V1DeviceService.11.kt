package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.data.entity.DeviceDataEntity
import com.syralix.hdp.data.entity.OtaDataEnum
import com.syralix.http.HttpHandler
import com.syralix.http.data.dto.VersionUpgrade

class V1DeviceService(override val hollyDevice: HollyDevice) : AbstractDeviceService() {

    override suspend fun getDeviceIqUpgradeInfo(): DeviceDataEntity.Upgrade.DeviceIqUpgradeInfo {
        val iqInfo = DeviceDataEntity.Upgrade.DeviceIqUpgradeInfo(success = false)
        // Early returns hand the failure object out of this block, so the main-thread callback
        // below still runs when the SN or IQ version is missing.
        return dispatchOnIo {
            // iq 升级，需要 device sn ， iq version
            val deviceSN = getDeviceSN()?.sn ?: return@dispatchOnIo iqInfo
            val iqVersion = getDeviceIqVersion() ?: return@dispatchOnIo iqInfo
            if (iqVersion.versionName.isBlank()) return@dispatchOnIo iqInfo

            // 需要去检查网络升级接口
            val request = VersionUpgrade.Request(
                productSn = deviceSN,
                productModel = "${hollyDevice.deviceType.model.value}.IQ",
                versionType = iqVersion.versionCode.toInt()
            )
            val response = httpManager.service.checkVersionUpgrade(request)
            if (response.isSuccess()) {
                // 获取到新的版本
                iqInfo.success = true
                val responseData = response.data
                if (responseData != null) {
                    iqInfo.versionName = responseData.versionName ?: ""
                    iqInfo.versionCode = responseData.versionValue
                }
            } else {
                iqInfo.success = false
                // Only network and timeout failures carry a message; other error codes leave
                // errorMsg unchanged.
                if (HttpHandler.isNetworkError(response.code) || HttpHandler.isTimeout(response.code)) iqInfo.errorMsg = response.msg
            }
            iqInfo
        }.also { info ->
            dispatchOnMainImd { deviceIqUpgradeInfoOnMain(info) }
        }
    }

    override suspend fun getDeviceUpgradeState(): DeviceDataEntity.Upgrade.DeviceUpgradeState? = dispatchOnIo {
        // A null read skips the main-thread callback and returns null.
        protocol.deviceUpgradeState.tryGetData()?.also { upgradeState ->
            dispatchOnMainImd { deviceUpgradeStateOnMain(upgradeState) }
        }
    }

    override suspend fun getUpperDeviceUpgradeState(): DeviceDataEntity.Upgrade.DeviceUpgradeState? = dispatchOnIo {
        protocol.upperDeviceUpgradeState.tryGetData()?.also { upgradeState ->
            dispatchOnMainImd { upperDeviceUpgradeStateOnMain(upgradeState) }
        }
    }

    override suspend fun triggerOtaUpgrade(upgradeType: OtaDataEnum.UpgradeType, ssid: String, pwd: String, capabilities: String): Boolean = dispatchOnIo {
        // Unlike setMicVolume, the main-thread callback fires only after a successful write.
        doSetData(protocol.deviceUpgradeTrigger, protocol.createOtaUpgradeCmdDto(upgradeType, ssid, pwd, capabilities)).also { result ->
            if (result) dispatchOnMainImd { triggerOtaUpgradeOnMain(upgradeType) }
        }
    }

    override suspend fun getMicInfoList(): DeviceDataEntity.Mic.MicInfoList = dispatchOnIo {
        // 先读取音量，再读取状态，返回状态的读取结果
        protocol.micVolume.tryGetData()
        protocol.micState.tryGetData()
    }

    override suspend fun setMicVolume(curValue: Double, index: Int) = dispatchOnIo {
        // The UI is updated before the write and whatever its result; the returned value reports
        // only the write.
        dispatchOnMainImd { applyMicVolumeOnMain(curValue, index) }
        doSetData(protocol.micVolume, protocol.createMicVolumeSetCmdDto(curValue, index))
    }
}
