/*
 * Sends signed JSON requests to a remote service and always hands back a BaseResponse instead of
 * throwing. Each public call runs inside callApi, which moves the work to the IO dispatcher and
 * turns any thrown Throwable into an error response through ApiException. Before each request,
 * getSignKey fetches a key once and caches it in signKey. That key is used to MD5-sign the
 * request, and the signature, timestamp and request are wrapped in a BaseRequest and sent along
 * with headers from getHeaders.
 */
package com.syralix.http

import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LanguageUtils
import com.syralix.http.data.base.BaseRequest
import com.syralix.http.data.base.BaseResponse
import com.syralix.http.data.base.HttpCode
import com.syralix.http.data.dto.AppResCfg
import com.syralix.http.data.dto.DeviceRegister
import com.syralix.http.data.dto.HomeBanner
import com.syralix.http.data.dto.VersionUpgrade
import com.syralix.http.exception.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HttpRepo {

    companion object {
        private const val TAG = "HttpRepo"
    }

    /**
     * Built on first use, then shared by every call on this instance.
     */
    private val service by lazy { HttpService.create() }
    /**
     * Set only after a successful fetch, so a failed fetch leaves it null and the next call asks
     * the service again.
     */
    private var signKey : String? = null

    /**
     * Gives the block the withContext scope as receiver, so callers check isSuccess on the result
     * rather than catching exceptions.
     */
    private suspend fun <T> callApi(api: suspend CoroutineScope.() -> BaseResponse<T>): BaseResponse<T> {
        Log.d(TAG, "callApi: ")
        return withContext(Dispatchers.IO) {
            try {
                api.invoke(this)
            } catch (t: Throwable) {
                ApiException.build(t).toResponse()
            }
        }
    }

    /**
     * Serves the cached key as an OK response with empty message fields and 0L. Otherwise it asks
     * the service and returns that response unchanged, whether it succeeded or not.
     */
    private suspend fun getSignKey() : BaseResponse<String> {
        Log.d(TAG, "callApi: ")
        return withContext(Dispatchers.IO) {
            try {
                // The labelled return leaves only the withContext lambda, skipping the network
                // call.
                if (signKey != null) return@withContext BaseResponse(HttpCode.OK, signKey, "", "", 0L)
                val response = service.getSignKey()
                if (response.isSuccess) {
                    signKey = response.data
                }
                response
            } catch (t: Throwable) {
                ApiException.build(t).toResponse()
            }
        }
    }


    /**
     * Signs the request and hands the resulting BaseRequest to block. If the key fetch fails, it
     * rebuilds the failure with null data, because its type parameter differs from R.
     */
    private suspend fun <T, R> requestWithSign(request : T, block : suspend (BaseRequest<T>) -> BaseResponse<R>) : BaseResponse<R> {
        val response = getSignKey()
        // Read once so the signed string and the BaseRequest carry the same timestamp.
        val timestamp = System.currentTimeMillis()
        if (response.isSuccess) {
            val key = response.data
            // sign = md5(key + timestamp + requestJson + key)
            var encryptStr = key + timestamp + GsonUtils.toJson(request) + key
            val caseSign = EncryptUtils.encryptMD5ToString(encryptStr)
            val baseRequest = BaseRequest(caseSign, timestamp, request)
            return block.invoke(baseRequest)
        } else {
            return BaseResponse(response.code, null, response.msg, "", 0L)
        }
    }

    /**
     * A new LinkedHashMap on every call keeps headers in insertion order and lets a caller add its
     * own entries without touching other calls.
     */
    private fun getHeaders() : MutableMap<String, String> {
        val headerMap: MutableMap<String, String> = LinkedHashMap<String, String>()
        headerMap["Content-Type"] = "application/json"
        headerMap["Accept-Language"] = getLanguage()
        // Joined with no separator, so the value is "Android" directly followed by the SDK version
        // name.
        headerMap["X-Client-OS"] = "Android" + DeviceUtils.getSDKVersionName()
        headerMap["X-Client-Model"] = DeviceUtils.getModel()
        headerMap["X-App-Version"] = AppUtils.getAppVersionName()
        return headerMap
    }

    /**
     * Returns "en" when the app locale has no country, or "en_US" when it does.
     */
    private fun getLanguage() = LanguageUtils.getAppContextLanguage().run {
        if (country.isNullOrEmpty()) {
            language
        } else {
            "${language}_$country"
        }
    }

    /**
     * Repeats the signing steps of requestWithSign inline, then adds the DEVICE-SN header from the
     * request and fixed coordinate headers before posting.
     */
    suspend fun deviceRegister(request: DeviceRegister.Request): BaseResponse<DeviceRegister.Response> =
        callApi {
            val response = getSignKey()
            val timestamp = System.currentTimeMillis()
            if (response.isSuccess) {
                val key = response.data
                var encryptStr = key + timestamp + GsonUtils.toJson(request) + key
                val caseSign = EncryptUtils.encryptMD5ToString(encryptStr)
                val baseRequest = BaseRequest(caseSign, timestamp, request)

                val headers = getHeaders()
                headers.put(
                    "DEVICE-SN",
                    request.deviceSN
                )
                headers.put(
                    "X-Latitude",
                    "-999"
                )
                headers.put(
                    "X-Longitude",
                    "-999"
                )
                service.deviceRegister(headers, baseRequest)
            } else {
                // Passes the key-fetch code and message through, so the caller sees why signing
                // was impossible.
                BaseResponse(response.code, null, response.msg, "", 0L)
            }

        }

    /**
     * Signed the same way as deviceRegister, but sends only the default headers.
     */
    suspend fun getAppResCfgList(request : AppResCfg.Request) : BaseResponse<AppResCfg.Response> = callApi {
        val response = getSignKey()
        val timestamp = System.currentTimeMillis()
        if (response.isSuccess) {
            val key = response.data
            var encryptStr = key + timestamp + GsonUtils.toJson(request) + key
            val caseSign = EncryptUtils.encryptMD5ToString(encryptStr)
            val baseRequest = BaseRequest(caseSign, timestamp, request)
            val headers = getHeaders()
            service.getAppResCfgList(headers, baseRequest)
        } else {
            BaseResponse(response.code, null, response.msg, "", 0L)
        }
    }

    /**
     * Same signing and default headers; only the service method and response type differ.
     */
    suspend fun checkVersionUpgrade(request: VersionUpgrade.Request) : BaseResponse<VersionUpgrade.Response> = callApi {
        val response = getSignKey()
        val timestamp = System.currentTimeMillis()
        if (response.isSuccess) {
            val key = response.data
            var encryptStr = key + timestamp + GsonUtils.toJson(request) + key
            val caseSign = EncryptUtils.encryptMD5ToString(encryptStr)
            val baseRequest = BaseRequest(caseSign, timestamp, request)
            val headers = getHeaders()
            service.checkVersionUpgrade(headers, baseRequest)
        } else {
            BaseResponse(response.code, null, response.msg, "", 0L)
        }
    }

    /**
     * Same signing and default headers, returning the banner response from the service.
     */
    suspend fun getHomeBannerList(request: HomeBanner.Request) : BaseResponse<HomeBanner.Response> = callApi {
        val response = getSignKey()
        val timestamp = System.currentTimeMillis()
        if (response.isSuccess) {
            val key = response.data
            var encryptStr = key + timestamp + GsonUtils.toJson(request) + key
            val caseSign = EncryptUtils.encryptMD5ToString(encryptStr)
            val baseRequest = BaseRequest(caseSign, timestamp, request)
            val headers = getHeaders()
            service.getHomeBannerList(headers, baseRequest)
        } else {
            BaseResponse(response.code, null, response.msg, "", 0L)
        }
    }
}
