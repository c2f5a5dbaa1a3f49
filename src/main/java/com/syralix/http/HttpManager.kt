/*
 * Builds and owns the Retrofit instance behind four RxJava-based services, and replaces all four
 * together whenever the target URL changes. The URL comes from UrlManager in three places: a
 * default when the object is created, a region-specific one in init, and a chosen one in
 * setUrlInfo. It also caches a sign-key response that callers set, and offers a reachability check
 * built on the sign-key request.
 */
package com.syralix.http

import android.content.Context
import android.util.Log

import com.syralix.http.base.BaseService
import com.syralix.http.base.SignKeyResponse
import com.syralix.http.devbanner.DevBannerService
import com.syralix.http.tutorial.TutorialService
import com.syralix.http.url.UrlInfo
import com.syralix.http.url.UrlManager
import com.syralix.http.version.VersionService

import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object HttpManager {
    const val BASE_URL_OVERSEA = "https://device-api.vendor-global.example"
    const val BASE_URL = "https://device-api.vendor-cn.example"

    const val BASE_URL_PRE = "https://pre-device-api.vendor-cn.example"
    const val BASE_URL_DEBUG = "https://test-device-api.vendor-test.example"
    const val BASE_URL_PRE_OVERSEA = "https://pre-device-api.vendor-global.example"
    const val BASE_URL_CUSTOM = "http://192.168.51.20:9080"

    private var signKeyResponse: SignKeyResponse? = null
    private var urlManager = UrlManager()
    private lateinit var retrofit: Retrofit
    const val STATUS_OK = 200L
    /**
     * Created on first access; Kotlin's lazy is synchronized by default, so every caller shares
     * one instance.
     */
    val service by lazy {
        HollyHttpRepoProxy()
    }

    /**
     * When nothing is cached, each call issues a new request, and the result is not stored here;
     * only setSignKeyResponse fills the cache.
     */
    fun getSignKeyResponseObservable() : Observable<SignKeyResponse>{
        val temp = signKeyResponse
        return if(temp==null){
            baseService.getSignKey()
        }else{
            Observable.just(temp)
        }
    }

    val signKeyResponseObservable: Observable<SignKeyResponse>
        /**
         * JvmName stops this getter from clashing on the JVM with getSignKeyResponseObservable,
         * which has the same signature.
         */
        @JvmName("signKeyResponseObservable") get() = getSignKeyResponseObservable()

    fun setSignKeyResponse(signKeyResponse: SignKeyResponse) {
        this.signKeyResponse = signKeyResponse
    }

    /**
     * Reports ServiceCreator's base URL, which need not match the URL this object's Retrofit was
     * built from.
     */
    fun getBaseUrl(): String = ServiceCreator.getBaseUrl()

    /**
     * A non-empty explicit url wins; otherwise the URL is looked up by type, and the type is null
     * when urlInfo is null. The RxJava3 adapter lets service methods return Observable.
     */
    private fun getRetrofit(urlInfo: UrlInfo?): Retrofit {
        var url = urlInfo?.url
        if (url.isNullOrEmpty()) {
            url = UrlManager.getUrl(urlInfo?.type)
        }
        Log.i("HttpManager", "getRetrofit: $urlInfo")
        return Retrofit.Builder().baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }

    /**
     * This block must stay before the service properties below, because object members initialize
     * in textual order and reading the unset lateinit retrofit would throw.
     */
    init {
        retrofit = getRetrofit(urlManager.getUrlInfo())
    }

    var baseService: BaseService = retrofit.create(BaseService::class.java)
        private set
    private var tutorialService: TutorialService = retrofit.create(TutorialService::class.java)
    private var devBannerService: DevBannerService = retrofit.create(DevBannerService::class.java)
    private var versionService: VersionService = retrofit.create(VersionService::class.java)

    fun getTutorialService() = tutorialService
    fun getDevBannerService() = devBannerService
    fun getVersionService() = versionService

    /**
     * Code that keeps a service reference from before this call still uses the old Retrofit; to
     * get the new one, read the properties or getters again.
     */
    fun init(context: Context, config: HttpManagerConfig) {
        val urlInfo = urlManager.init(context, config.overSea)
        ServiceCreator.urlInfo = urlInfo
        retrofit = getRetrofit(urlInfo)
        baseService = retrofit.create(BaseService::class.java)
        tutorialService = retrofit.create(TutorialService::class.java)
        devBannerService = retrofit.create(DevBannerService::class.java)
        versionService = retrofit.create(VersionService::class.java)
    }

    fun getUrlInfos(context: Context, overSea: Boolean): List<UrlInfo?> {
        return urlManager.getUrlInfos(context, overSea)
    }

    /**
     * Persists the choice through UrlManager, then rebuilds Retrofit and the services from it, so
     * the next request goes to the new URL.
     */
    fun setUrlInfo(context: Context, urlInfo: UrlInfo) {
        urlManager.setUrlInfo(context, urlInfo)
        retrofit = getRetrofit(urlInfo)
        baseService = retrofit.create(BaseService::class.java)
        tutorialService = retrofit.create(TutorialService::class.java)
        devBannerService = retrofit.create(DevBannerService::class.java)
        versionService = retrofit.create(VersionService::class.java)
    }

    /**
     * Whether the server can be reached: a sign-key request that comes back with STATUS_OK. A
     * cancelable check stops with the calling coroutine; otherwise it runs to its end.
     */
    suspend fun getOverallNetWork(cancelable: Boolean = false): Boolean {
        // first(false) yields false if the stream ends empty, and onErrorReturnItem turns any
        // failure into false, so the check never errors; a response with code 500, for example,
        // maps to false.
        val check = baseService.getSignKey().map { it.code == STATUS_OK }.first(false).onErrorReturnItem(false)
        // Blocks an IO thread until the request finishes; coroutine cancellation does not
        // interrupt it.
        if (!cancelable) return withContext(Dispatchers.IO) { check.blockingGet() }
        return suspendCancellableCoroutine { cont ->
            val disposable = check.subscribe { ok -> cont.resume(ok) }
            // Disposing ends the Rx chain, so no result is delivered after cancellation.
            cont.invokeOnCancellation { disposable.dispose() }
        }
    }
}
