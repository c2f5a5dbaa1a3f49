/*
 * Device registration call. The request sends a register type, 0 by default or 1 for an OTA
 * upgrade. The device serial is marked transient, so Gson leaves it out of the JSON body. The
 * response state maps to RegisterState, and both 1 and 2 count as success.
 */
package com.syralix.http.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 网络请求— 设备注册 Interface
 */

interface DeviceRegister {

    /**
     * 网络请求 请求类
     */
    data class Request(
        @Transient
        val deviceSN: String,
        // registerType: 1-OTA升级时上传;  0-其他  不传默认为0
        @SerializedName("registerType")
        val registerType: Int = RegisterType.DEFAULT.value,
    ) : DeviceRegister

    /**
     * 网络请求 响应类
     */
    data class Response(
        // 注册状态 1:返回成功 2:已经注册 3:注册非法
        @SerializedName("state")
        val state: Int,
        // Long 型时间戳 registerTime
        @SerializedName("registerTime")
        val registerTime: Number? = null,
        @SerializedName("registerArea")
        val registerArea: String? = null,
    ) : DeviceRegister {
        /**
         * Mapped again on each read, and any state outside 1 to 3 yields ILLEGAL.
         */
        val registerState: RegisterState
            get() = RegisterState.fromValue(state)
    }

    /**
     * 注册类型
     */
    enum class RegisterType(val value: Int) {

        // 其他
        DEFAULT(0),

        // OTA升级时上传
        OTA(1);
    }

    /**
     * 注册状态
     */
    enum class RegisterState(val value: Int) {

        // 注册成功
        SUCCESS(1),

        // 已经注册
        REGISTERED_BEFORE(2),

        // 注册非法
        ILLEGAL(3);

        /**
         * 是否注册成功（包含已经注册的情况）
         */
        val isSuccess: Boolean
            get() = this != ILLEGAL

        companion object {

            fun fromValue(value: Int?): RegisterState {
                // A null or unknown value matches no entry, so 5 or null gives null here and
                // ILLEGAL on the next line.
                val state = RegisterState.values().firstOrNull { item -> value != null && item.value == value }
                return state ?: ILLEGAL
            }
        }
    }
}
