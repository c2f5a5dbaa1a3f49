/*
 * Turns caller-level arguments into request objects and hands each one to HttpRepo, returning its
 * BaseResponse unchanged. Most methods build one request object and delegate, reducing the
 * position and terminal-type enums to their value fields. checkVersionUpgrade passes a prebuilt
 * request straight through. One HttpRepo is created with each HollyHttpRepo and shared by all of
 * its calls.
 */
package com.syralix.http

import com.syralix.http.data.base.BaseResponse
import com.syralix.http.data.dto.AppResCfg
import com.syralix.http.data.dto.DeviceRegister
import com.syralix.http.data.dto.HomeBanner
import com.syralix.http.data.dto.VersionUpgrade

class HollyHttpRepo {

    companion object {
        private const val TAG = "HollyHttpRepo"
    }

    /**
     * Created once per instance and never replaced, so every request from this repo goes through
     * the same HttpRepo.
     */
    private val httpRepo = HttpRepo()

    suspend fun deviceRegister(
        deviceSN: String,
        registerType: Int
    ): BaseResponse<DeviceRegister.Response> {
        val requestParam = DeviceRegister.Request(
            deviceSN = deviceSN,
            registerType = registerType
        )
        return httpRepo.deviceRegister(requestParam)
    }

    suspend fun getAppResCfgList(position: AppResCfg.Position): BaseResponse<AppResCfg.Response> {
        // Only the enum's value is put in the request; the Position enum itself does not reach
        // HttpRepo.
        val requestParam = AppResCfg.Request(
            position = position.value
        )
        return httpRepo.getAppResCfgList(requestParam)
    }

    suspend fun checkVersionUpgrade(request: VersionUpgrade.Request): BaseResponse<VersionUpgrade.Response> {
        return httpRepo.checkVersionUpgrade(request)
    }

    suspend fun getHomeBannerList(
        position: HomeBanner.Position,
        terminalType: HomeBanner.TerminalType
    ): BaseResponse<HomeBanner.Response> {
        val requestParam = HomeBanner.Request(
            position = position.value,
            terminalType = terminalType.value
        )
        return httpRepo.getHomeBannerList(requestParam)
    }
}
