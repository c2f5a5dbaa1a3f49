/*
 * Declares the device API endpoints as suspend functions that return BaseResponse wrappers.
 * Instances come from create, which builds them through ServiceCreator with the base URL current
 * at that moment. The POST calls take headers supplied by the caller and a body wrapped in
 * BaseRequest, which Gson serializes.
 */
package com.syralix.http

import com.syralix.http.data.base.BaseRequest
import com.syralix.http.data.base.BaseResponse
import com.syralix.http.data.dto.AppResCfg
import com.syralix.http.data.dto.DeviceRegister
import com.syralix.http.data.dto.HomeBanner
import com.syralix.http.data.dto.VersionUpgrade

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface HttpService {
    /**
     * A leading slash makes Retrofit resolve the path against the host root, so any path in the
     * base URL is dropped.
     */
    @GET("/api/v1/sign/getSignKey")
    suspend fun getSignKey(): BaseResponse<String>

    @POST("/api/v1/app/res/cfg/list")
    suspend fun getAppResCfgList(
        @HeaderMap headers: Map<String, String>,
        @Body body: BaseRequest<AppResCfg.Request>
    ): BaseResponse<AppResCfg.Response>

    @POST("/api/v1/app/res/media/list")
    suspend fun getHomeBannerList(
        @HeaderMap header: Map<String, String>,
        @Body body: BaseRequest<HomeBanner.Request>
    ): BaseResponse<HomeBanner.Response>

    @POST("/api/v1/device/register")
    suspend fun deviceRegister(
        @HeaderMap headers: Map<String, String>,
        @Body body: BaseRequest<DeviceRegister.Request>
    ): BaseResponse<DeviceRegister.Response>

    @POST("/api/v1/upgrade/checkUpgrade")
    suspend fun checkVersionUpgrade(
        @HeaderMap headers: Map<String, String>,
        @Body body: BaseRequest<VersionUpgrade.Request>
    ): BaseResponse<VersionUpgrade.Response>

    companion object {
        // Each call builds a new Retrofit, so keep the returned instance instead of creating one
        // per request.
        fun create(): HttpService = ServiceCreator.create(HttpService::class.java)
    }
}
