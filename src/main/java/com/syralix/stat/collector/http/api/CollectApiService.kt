/*
 * Retrofit endpoints of the collector, with paths relative to the Retrofit base URL. Each method
 * returns a Call that does nothing until it is executed or enqueued.
 */
package com.syralix.stat.collector.http.api

import com.syralix.stat.collector.entity.ConfigElement
import com.syralix.stat.collector.http.entity.AesKeyRequestBody
import com.syralix.stat.collector.http.entity.CollectConfigRequest
import com.syralix.stat.collector.http.entity.CollectResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface CollectApiService {

    /**
     * This reply is read directly as AesKeyRequestBody, not wrapped in CollectResponse like the
     * others.
     */
    @GET("collect/key/rsa")
    fun getRsaKey(): Call<AesKeyRequestBody>

    @GET("collect/key/sign")
    fun getSignKey(): Call<CollectResponse<String>>

    @POST("collect/config")
    fun getCollectConfigElement(@Body request: CollectConfigRequest): Call<CollectResponse<ArrayList<ConfigElement>>>

    @POST("collect/report")
    fun sendCollectReport(@Body body: String): Call<CollectResponse<Any>>
}
