/*
 * Slim code-and-message result, produced by BaseResponse.toResultResponse, where success means the
 * code equals 200.
 */
package com.syralix.http.data.base

import com.google.gson.annotations.SerializedName

data class ResultResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("msg")
    val msg: String,
) {
    val isSuccess: Boolean
        get() = code == HttpCode.OK
}
