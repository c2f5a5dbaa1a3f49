/*
 * Gson-mapped OTA status report with a step, a result code and a progress value.
 */
package com.syralix.setting.ota

import com.google.gson.annotations.SerializedName

data class OtaResponse(
    @SerializedName("step")
    val step: Int, // 0, 1, 2, 3, 4， 0 默认，1 配网，2 下载，3 升级，4 结束
    @SerializedName("code")
    val code: Int,
    @SerializedName("progress")
    val progress: Int
)
