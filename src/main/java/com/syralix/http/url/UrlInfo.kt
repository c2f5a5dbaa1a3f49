package com.syralix.http.url

import com.google.gson.annotations.SerializedName

/**
 * Pairs an environment type with its base URL and a selected flag; `UrlManager` persists only the
 * type's int value and the URL, never `isChecked`.
 */
data class UrlInfo(
        @SerializedName("urlType")
        val type: UrlManager.UrlType,
        @SerializedName("url")
        var url: String? = null,
        @SerializedName("isChecked")
        var isChecked: Boolean = false
)
