/*
 * Retrofit service with one JSON GET call that fetches the sign key as an RxJava Observable.
 */
package com.syralix.http.base

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Headers

interface BaseService {

    @Headers(
        "Content-Type:application/json"
    )
    @GET("api/v1/sign/getSignKey")
    fun getSignKey(): Observable<SignKeyResponse>
}
