/*
 * Retrofit declaration of the banner list endpoint: a `DevBannerRequest` is posted as JSON, and
 * the reply is parsed into `DevBannerResponse` and emitted through an RxJava Observable.
 */
package com.syralix.http.devbanner

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Title: DevBannerService
 *
 * Description: 设备Banner接口
 */
interface DevBannerService {

    @Headers("Content-Type: application/json")
    @POST("api/v1/app/res/cfg/list")
    fun getBannerList(@Body request: DevBannerRequest): Observable<DevBannerResponse>


}
