/*
 * Chooses and persists the selected server environment and its base URL. `getUrl` maps each
 * `UrlType` to a fixed address, while the chosen type and an optional stored URL are kept in a
 * private SharedPreferences file. `init` and `getUrlInfos` load the saved choice into the
 * instance's `urlInfo`, and `setUrlInfo` replaces it and saves it. `getUrlInfo` only returns what
 * one of those calls last set, so it is null before any of them has run on this instance.
 */
package com.syralix.http.url

import android.content.Context

/**
 * 地址管理
 */
class UrlManager {

    companion object {

        private const val SP_URL_FILE_NAME = "com.syralix.http.url"

        private const val KEY_URL = "key_url"
        private const val KEY_URL_TYPE = "key_url_type"

        @JvmStatic
        fun getUrl(urlType: UrlType?): String {
            // A null type falls to the else branch and gets the domestic release address.
            return when (urlType) {
                UrlType.Release -> "https://device-api.domestic-service.example"
                UrlType.ReleaseOversea -> "https://device-api.global-service.example"
                UrlType.Pre -> "https://pre-device-api.domestic-service.example"
                UrlType.PreOversea -> "https://pre-device-api.global-service.example"
                UrlType.Debug -> "https://test-device-api.test-service.example"
                UrlType.Custom -> "http://192.168.51.20:9080"
                else -> "https://device-api.domestic-service.example"
            }
        }
    }

    private var urlInfo: UrlInfo? = null

    fun getUrlInfo(): UrlInfo? {
        return urlInfo
    }

    fun init(context: Context, overSea: Boolean):UrlInfo{
        return getSavedUrlInfo(context, overSea)
    }

    fun getUrlInfos(context: Context, overSea: Boolean):List<UrlInfo> {
        val result = mutableListOf<UrlInfo>()
        val savedUrlInfo = getSavedUrlInfo(context, overSea)
        UrlType.values().forEach {
            if (savedUrlInfo.type == it) {
                // Only the saved type is marked checked, and its stored URL wins unless it is null
                // or empty; for example, a saved Custom type with no stored URL shows the fixed
                // Custom address.
                result.add(UrlInfo(it, savedUrlInfo.url.takeIf { url -> !url.isNullOrEmpty() } ?: getUrl(it), true))
            } else {
                result.add(UrlInfo(it, getUrl(it), false))
            }
        }
        return result
    }

    fun setUrlInfo(context: Context, urlInfo: UrlInfo) {
        this.urlInfo = urlInfo
        val spUrlInfo = context.getSharedPreferences(SP_URL_FILE_NAME, Context.MODE_PRIVATE)
        val edit = spUrlInfo.edit()
        edit.putInt(KEY_URL_TYPE, urlInfo.type.value)
        edit.putString(KEY_URL, urlInfo.url)
        // `apply` updates the in-memory preferences at once and writes to disk in the background.
        edit.apply()
    }

    private fun getSavedUrlInfo(context: Context, overSea: Boolean): UrlInfo {
        val spUrlInfo = context.getSharedPreferences(SP_URL_FILE_NAME, Context.MODE_PRIVATE)
        // With nothing saved, the default depends on `overSea`: `ReleaseOversea` (1) when true,
        // `Release` (0) otherwise.
        val typeIndex = spUrlInfo.getInt(KEY_URL_TYPE, if (overSea) UrlType.ReleaseOversea.value else UrlType.Release.value)
        // The stored int is used as an index into `values()`, which matches the right type only
        // while each `value` equals its ordinal, as with 0 to 5 here; any int outside that range
        // falls back to `Release`.
        val urlType = if (typeIndex in 0 until UrlType.values().size) {
            UrlType.values()[typeIndex]
        } else {
            UrlType.Release
        }
        val url = spUrlInfo.getString(KEY_URL, "")
        // Every load replaces `urlInfo` with `isChecked` false, so `init` and `getUrlInfos` both
        // drop any in-memory selection set earlier by `setUrlInfo`.
        urlInfo = UrlInfo(urlType, url, false)
        return urlInfo as UrlInfo
    }

    /**
     * `value` is the int persisted by `setUrlInfo` and read back as an array index on load.
     */
    enum class UrlType(val value: Int) {
        //国内正式环境
        Release(0),

        //国外正式环境
        ReleaseOversea(1),

        //测试环境
        Debug(2),

        //自定义环境
        Custom(3),

        //国内预发布环境
        Pre(4),

        //国外预发布环境
        PreOversea(5)
    }
}
