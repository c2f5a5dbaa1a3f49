/*
 * header replaces any Content-Type already set rather than adding a second one; nothing else in
 * the request changes.
 */
package com.syralix.stat.collector.http

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Marks every collector request as JSON.
 */
class NetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("Content-Type", "application/json").build())
}
