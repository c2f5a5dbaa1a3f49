/*
 * Creates Retrofit services that share one OkHttpClient, which logs every request and response in
 * full. The base URL is read from SyralixBaseUrlProxyManager on each create call, so a change
 * there reaches only services created afterwards. urlInfo is assigned by HttpManager.init.
 */
package com.syralix.http

import android.util.Log

import com.google.gson.GsonBuilder
import com.syralix.http.url.UrlInfo
import com.syralix.http.url.UrlManager
import com.syralix.sdkproxy.baseurl.SyralixBaseUrlProxyManager

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import java.util.concurrent.TimeUnit

import okhttp3.logging.HttpLoggingInterceptor

object ServiceCreator {
    private const val TAG = "HttpLog"
    var urlInfo: UrlInfo? = null

    /**
     * 带日志拦截器的 OkHttpClient
     */
    private val okHttpClient by lazy {
        // Each log line goes to Logcat at debug level under the HttpLog tag.
        val httpLoggingInterceptor = HttpLoggingInterceptor {
            Log.d(TAG, "log -> $it")
        }
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // A connection attempt gives up after 5 seconds; reads and writes each give up after 10.
        OkHttpClient()
            .newBuilder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(httpLoggingInterceptor)
            .build()
    }

    /**
     * Builds a new Retrofit on each call but reuses the lazy client; lenient Gson accepts JSON
     * that strict parsing rejects, such as unquoted names.
     */
    fun <T> create(clazz: Class<T>): T {
        return Retrofit.Builder().baseUrl(getBaseUrl())
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().setLenient().create()
                )
            )
            .client(okHttpClient)
            .build().create(clazz)
    }

    //获取基准url
    fun getBaseUrl(): String {
        return baseUrlV2
    }

    private val baseUrlV1: String?
        get() {
            // Falls back to a lookup by type when urlInfo or its url is null or empty.
            var url = urlInfo?.url
            if (url.isNullOrEmpty()) {
                url = UrlManager.getUrl(urlInfo?.type)
            }
            Log.d(TAG, "getBaseUrlV1: $url")
            return url
        }

    private val baseUrlV2: String
        get() {
            val url = SyralixBaseUrlProxyManager.getBaseUrl()
            Log.d(TAG, "getBaseUrlV2: $url")
            return url
        }
}
