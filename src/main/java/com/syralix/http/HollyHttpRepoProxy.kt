/*
 * Wraps HollyHttpRepo to add defaults and debug logging in front of the network calls. Three of
 * the methods forward their arguments, log the returned BaseResponse at debug level and return it
 * as is. getHomeBannerList takes no arguments: it picks the banner position and terminal type from
 * the build flavor before delegating, and it does not log. Each proxy owns its own HollyHttpRepo,
 * and so its own HttpRepo.
 */
package com.syralix.http

import android.util.Log
import com.syralix.common.utils.FlavorUtil
import com.syralix.http.data.base.BaseResponse
import com.syralix.http.data.dto.AppResCfg
import com.syralix.http.data.dto.DeviceRegister
import com.syralix.http.data.dto.HomeBanner
import com.syralix.http.data.dto.VersionUpgrade

class HollyHttpRepoProxy {

    companion object {
        private const val TAG = "HollyHttpRepoProxy"
    }

    private val repo = HollyHttpRepo()

    suspend fun deviceRegister(
        deviceSN: String,
        registerType: Int = DeviceRegister.RegisterType.DEFAULT.value
    ): BaseResponse<DeviceRegister.Response> {
        val ret = repo.deviceRegister(deviceSN, registerType)
        // Logs the whole response through its toString, on success and failure alike.
        Log.d(TAG, "deviceRegister: $ret")
        return ret
    }

    suspend fun getAppResCfgList(position: AppResCfg.Position): BaseResponse<AppResCfg.Response> {
        val ret = repo.getAppResCfgList(position)
        Log.d(TAG, "getAppResCfgList: $ret")
        return ret
    }

    suspend fun checkVersionUpgrade(request: VersionUpgrade.Request): BaseResponse<VersionUpgrade.Response> {
        val ret = repo.checkVersionUpgrade(request)
        Log.d(TAG, "checkVersionUpgrade: $ret")
        return ret
    }

    suspend fun getHomeBannerList(): BaseResponse<HomeBanner.Response> {
        // When FlavorUtil.isInland("inland") is true, position and terminal type are both
        // MOMA_CAMERA; otherwise both are VENUS_CAM. The two values therefore always come from the
        // same pair.
        val (position, terminalType) = when {
            FlavorUtil.isInland("inland") -> {
                HomeBanner.Position.MOMA_CAMERA to HomeBanner.TerminalType.MOMA_CAMERA
            }

            else -> {
                HomeBanner.Position.VENUS_CAM to HomeBanner.TerminalType.VENUS_CAM
            }
        }

        return repo.getHomeBannerList(position, terminalType)
    }
}
