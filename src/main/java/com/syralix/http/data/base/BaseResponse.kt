/*
 * Generic Gson envelope for server replies, where success is judged only by code equalling
 * HttpCode.OK (200).
 */
package com.syralix.http.data.base

import com.google.gson.annotations.SerializedName

/**
 * 网络响应数据基类
 */
data class BaseResponse<T>(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: T?,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("sign")
    val sign: String,
    @SerializedName("timestamp")
    val timestamp: Long
) {
    val isSuccess: Boolean
        get() = code == HttpCode.OK

    /**
     * Drops data, sign and timestamp, so callers that only need the outcome get code and msg.
     */
    fun toResultResponse(): ResultResponse {
        return ResultResponse(code, msg)
    }
}
