/*
 * Sends collected statistics to a collection server and fetches the collection config, all through
 * one Retrofit service created with the helper. Each upload serialises its payload to JSON, wraps
 * it in a CollectRequestBody with a numeric log type and an array flag, and encrypts the wrapper
 * with an RSA key fetched from the server on first use. The RSA key and the sign key are cached in
 * fields that every call shares. A server code of 5000002 clears the cached RSA key so the next
 * request fetches it again. All calls are synchronous and return Result values instead of
 * throwing.
 */
package com.syralix.stat.collector.http

import android.text.TextUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.GsonBuilder
import com.syralix.hlog.loggable.LogUtil
import com.syralix.stat.collector.CollectManager
import com.syralix.stat.collector.entity.AppElement
import com.syralix.stat.collector.entity.ConfigElement
import com.syralix.stat.collector.entity.DeviceElement
import com.syralix.stat.collector.entity.EventElement
import com.syralix.stat.collector.entity.NetworkElement
import com.syralix.stat.collector.entity.WarnElement
import com.syralix.stat.collector.http.api.CollectApiService
import com.syralix.stat.collector.http.entity.CollectConfigRequest
import com.syralix.stat.collector.http.entity.CollectRequestBody
import com.syralix.stat.collector.http.entity.Result
import com.syralix.stat.collector.util.resEncrypt
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale

/**
 * The private constructor and the companion instance keep a single helper, so every caller shares
 * the cached keys.
 */
class NetworkHelper private constructor() {

    /**
     * This is built once, when the instance is created, so the debug flag in CollectManager's
     * config must be set before instance is first read. Later changes to the flag switch neither
     * the base URL nor the log level.
     */
    private var mCollectApiService =
        Retrofit.Builder()
            .baseUrl(if (CollectManager.instance.config?.isDebug == true) testUrl else productUrl)
            .client(
                OkHttpClient().newBuilder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
                    .writeTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
                    .readTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
                    .addInterceptor(NetworkInterceptor())
                    .addInterceptor(
                        HttpLoggingInterceptor {
                            // Every line the logging interceptor produces is sent to LogUtil at
                            // info level.
                            LogUtil.i("84018442", "initCollectApiService: msg = $it")
                        }
                            .apply {
                                // bodies carry the sign and AES keys, so they are only logged in debug builds
                                level =
                                    if (CollectManager.instance.config?.isDebug == true) HttpLoggingInterceptor.Level.BODY
                                    else HttpLoggingInterceptor.Level.NONE
                            }
                    )
                    .build()
            )

            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder()
                        .serializeNulls()
                        .disableHtmlEscaping()
                        .create()
                )
            )
            .build()
            .create(CollectApiService::class.java)

    /**
     * An empty value means the key has not been fetched yet, and getSignKey uses that as its cue
     * to ask the server.
     */
    private var mSignKey = ""


    /**
     * Null means the key has not been fetched yet, or a 5000002 response code has cleared it.
     */
    private var mRsaKey: ByteArray? = null

    /**
     * Fetches the key only while the cache is null, then returns the cached copy. The data field
     * is parsed as a JSON array of bytes, so a data of [1,2,3] gives three bytes. On any exception
     * the cached value is returned, which is null if nothing has been fetched yet.
     */
    private fun getRsaKey(): ByteArray? {
        val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
        return try {
            if (mRsaKey == null) {
                // execute blocks the calling thread until the reply arrives or a 10-second timeout
                // ends the call.
                mCollectApiService.getRsaKey().execute().body()?.data
                    ?.let {
                        mRsaKey = gson.fromJson(it, ByteArray::class.java)
                    }
            }
            mRsaKey
        } catch (e: Exception) {
            LogUtil.i("Collect", "getRsaKey: exception = ${e.message}")
            Result.Failure<ByteArray>(exception = e)
            mRsaKey
        }
    }

    /**
     * Caches like getRsaKey but keys on emptiness. A null data field leaves the key empty, so the
     * next call asks the server again.
     */
    private fun getSignKey(): String {
        return try {
            if (TextUtils.isEmpty(mSignKey)) {
                val response = mCollectApiService.getSignKey().execute().body()
                mSignKey = response?.data ?: ""
            }
            mSignKey
        } catch (e: Exception) {
            LogUtil.i("Collect", "getSignKey: exception = ${e.message}")
            mSignKey
        }

    }

    /**
     * The signature is the lowercase MD5 hex of key, timestamp, body JSON and key again. For key
     * k, timestamp 1000 and body {"a":1}, the hashed text is k1000{"a":1}k. Once the key is
     * cached, the second getSignKey call returns the same value without a request.
     */
    private fun <T> getSignBody(timeStamp: Long, body: T): String {
        return EncryptUtils.encryptMD5ToString("${getSignKey()}${timeStamp}${GsonUtils.toJson(body)}${getSignKey()}")
            .lowercase(Locale.ROOT)
    }

    /**
     * The payload is turned into a JSON string and stored inside the wrapper, so it is encoded
     * twice before resEncrypt sees it. A null result from getRsaKey falls back to an empty byte
     * array.
     */
    private fun <T> getRequestBody(logType: Int, array: Boolean, body: T): String {
        val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
        val logDataJson = gson.toJson(body)
        val collectRequestBody = CollectRequestBody(logType, array, logDataJson)
        LogUtil.d("Collect", "getRequestBody: ${gson.toJson(collectRequestBody)}")
        return resEncrypt(gson.toJson(collectRequestBody), getRsaKey() ?: byteArrayOf())
    }

    /**
     * The config request is signed but not encrypted. Its body is the literal text null, which is
     * what Gson writes for a null object, so the sign follows the same formula as getSignBody.
     */
    fun getCollectConfigElement(): Result<ArrayList<ConfigElement>> {
        return try {
            val timeStamp = System.currentTimeMillis()
            val body = "null"
            val sign = EncryptUtils.encryptMD5ToString("${getSignKey()}${timeStamp}${body}${getSignKey()}")
                .lowercase(Locale.ROOT)
            val response = mCollectApiService.getCollectConfigElement(
                CollectConfigRequest(
                    timeStamp, sign, body
                )
            ).execute().body()

            // A missing response body gives -1 and takes the failure branch. That Failure carries
            // a null code because it reads response?.code, not code.
            val code = response?.code ?: -1
            if (code == 200) {
                Result.Success(response?.data)
            } else {
                // Clearing the cached key makes the next encrypted upload fetch a new one.
                if (code == 5000002) {
                    mRsaKey = null
                }
                Result.Failure(code = response?.code)
            }
        } catch (e: Exception) {
            // Network errors, timeouts and parse errors all end here, so callers never see an
            // exception.
            Result.Failure(exception = e)
        }
    }

    /**
     * Log type 1 with array false sends a single network element. Every upload method below
     * handles success and failure the same way this one does.
     */
    fun uploadNetworkElement(networkCollectElement: NetworkElement): Result<Boolean> {
        return try {
            val response = mCollectApiService.sendCollectReport(
                getRequestBody(1, false, networkCollectElement)
            ).execute().body()
            val code = response?.code ?: -1
            if (code == 200) {
                Result.Success(true)
            } else {
                if (code == 5000002) {
                    mRsaKey = null
                }
                Result.Failure(code = response?.code, data = false)
            }


        } catch (e: Exception) {
            // Setting data to false lets callers read the outcome as a Boolean in both branches.
            Result.Failure(exception = e, data = false)
        }
    }

    /**
     * Same log type as the single upload, but the array flag tells the server the logged JSON is a
     * list.
     */
    fun uploadNetworkElements(elements: List<NetworkElement>): Result<Boolean> {
        return try {
            val response = mCollectApiService.sendCollectReport(
                getRequestBody(1, true, elements)
            ).execute().body()
            val code = response?.code ?: -1
            if (code == 200) {
                Result.Success(true)
            } else {
                if (code == 5000002) {
                    mRsaKey = null
                }
                Result.Failure(code = response?.code, data = false)
            }
        } catch (e: Exception) {
            Result.Failure(exception = e, data = false)
        }
    }

    /**
     * Warnings use log type 4 and are sent one at a time here.
     */
    fun uploadWarnElement(warnCollectElement: WarnElement): Result<Boolean> {
        return try {
            val response = mCollectApiService.sendCollectReport(
                getRequestBody(4, false, warnCollectElement)
            ).execute().body()
            val code = response?.code ?: -1
            if (code == 200) {
                Result.Success(true)
            } else {
                if (code == 5000002) {
                    mRsaKey = null
                }
                Result.Failure(code = response?.code, data = false)
            }
        } catch (e: Exception) {
            Result.Failure(exception = e, data = false)
        }
    }

    /**
     * Sends a list of warnings as type 4 with array true.
     */
    fun uploadWarnElements(elements: List<WarnElement>): Result<Boolean> {
        return try {
            val response = mCollectApiService.sendCollectReport(
                getRequestBody(4, true, elements)
            ).execute().body()
            val code = response?.code ?: -1
            if (code == 200) {
                Result.Success(true)
            } else {
                if (code == 5000002) {
                    mRsaKey = null
                }
                Result.Failure(code = response?.code, data = false)
            }
        } catch (e: Exception) {
            Result.Failure(exception = e, data = false)
        }
    }

    /**
     * App elements use type 2 and are only sent as a list.
     */
    fun uploadAppElements(elements: List<AppElement>): Result<Boolean> {
        return try {
            val response = mCollectApiService.sendCollectReport(
                getRequestBody(2, true, elements)
            ).execute().body()
            val code = response?.code ?: -1
            if (code == 200) {
                Result.Success(true)
            } else {
                if (code == 5000002) {
                    mRsaKey = null
                }
                Result.Failure(code = response?.code, data = false)
            }
        } catch (e: Exception) {
            Result.Failure(exception = e, data = false)
        }
    }

    /**
     * Sends one DeviceElement as type 5 with array false.
     */
    fun uploadDeviceElements(element: DeviceElement): Result<Boolean> {
        return try {
            val response = mCollectApiService.sendCollectReport(
                getRequestBody(5, false, element)
            ).execute().body()
            val code = response?.code ?: -1
            if (code == 200) {
                Result.Success(true)
            } else {
                if (code == 5000002) {
                    mRsaKey = null
                }
                Result.Failure(code = response?.code, data = false)
            }
        } catch (e: Exception) {
            Result.Failure(exception = e, data = false)
        }
    }

    /**
     * Events use type 3 and are sent as a list with array true.
     */
    fun uploadEventElements(elements: List<EventElement>): Result<Boolean> {
        return try {
            val response = mCollectApiService.sendCollectReport(
                getRequestBody(3, true, elements)
            ).execute().body()
            val code = response?.code ?: -1
            if (code == 200) {
                Result.Success(true)
            } else {
                if (code == 5000002) {
                    mRsaKey = null
                }
                Result.Failure(code = response?.code, data = false)
            }
        } catch (e: Exception) {
            Result.Failure(exception = e, data = false)
        }
    }

    companion object {
        /**
         * SYNCHRONIZED lazy means that when several threads read instance at once, only one helper
         * and one Retrofit service are built.
         */
        val instance: NetworkHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetworkHelper()
        }

        /**
         * productUrl is used when the config is absent or isDebug is not true. testUrl is used
         * only when isDebug is true.
         */
        private const val productUrl = "https://stat-api.example"
        private const val testUrl = "http://192.168.1.79:9080" //本地
        private const val devUrl = "http://192.168.51.18:9080"
        private const val devUrl2 = "http://192.168.59.78:9080"
    }

}
