package com.syralix.http.data.base

import com.google.gson.annotations.SerializedName

/**
 * 网络请求数据基类
 */
data class BaseRequest<T>(
    @SerializedName("sign")
    val sign: String,
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("body")
    val body : T
)
