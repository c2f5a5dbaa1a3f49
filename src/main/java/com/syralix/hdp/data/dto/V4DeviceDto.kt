/*
 * Sealed family of device transfer objects that serialize to JSON with fixed field names.
 */
package com.syralix.hdp.data.dto

import com.google.gson.annotations.SerializedName

sealed class V4DeviceDto : AbstractDataTransObj() {
    /**
     * Omitted times default to the clock at construction. Each default is evaluated separately, so
     * downTime and eventTime can differ slightly.
     */
    data class KeyEventDto(
        @SerializedName("downTime")
        val downTime: Long = System.currentTimeMillis(),
        @SerializedName("eventTime")
        val eventTime: Long = System.currentTimeMillis(),
        @SerializedName("action")
        val action: Int,
        @SerializedName("code")
        val code: Int,
        @SerializedName("repeat")
        val repeat: Int = 0,
        @SerializedName("mataData")
        val mataData: Int = 0
    ) : V4DeviceDto()
}
