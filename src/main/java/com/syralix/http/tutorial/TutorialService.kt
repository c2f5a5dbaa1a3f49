/*
 * Retrofit declaration of the tutorial list endpoint: it posts a `TutorialRequest` as JSON and
 * emits the parsed `TutorialResponse` through an RxJava Observable.
 */
package com.syralix.http.tutorial

import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * 教程列表
 */
interface TutorialService {

    @Headers("Content-Type: application/json")
    @POST("api/v1/app/res/tutorial/list/url")
    fun getTutorialList(@Body request: TutorialRequest): Observable<TutorialResponse>
}
