/*
 * Gson model for the sign key reply: a numeric code plus nullable data.
 */
package com.syralix.http.base

import com.google.gson.annotations.SerializedName

data class SignKeyResponse(
    @SerializedName("code")
    val code: Long,
    @SerializedName("data")
    val data: String?
)
