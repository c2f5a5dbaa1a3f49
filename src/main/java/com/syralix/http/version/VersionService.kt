/*
 * Retrofit interface for the two upgrade calls, each posting a signed JSON request and emitting
 * the parsed reply through an RxJava Observable.
 */
package com.syralix.http.version

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface VersionService {

    @POST("api/v1/upgrade/checkUpgrade")
    @Headers("Content-Type: application/json")
    fun checkUpgrade(@Body request: CheckUpgradeRequest): Observable<CheckUpgradeResponse>

    @POST("api/v1/upgrade/getDownloadUrl")
    @Headers("Content-Type: application/json")
    fun getDownloadUrl(@Body request: GetDownloadUrlRequest): Observable<GetDownloadUrlResponse>
}
