/*
 * Request and response shapes for fetching configured resources by a position string; the response
 * gives a type, a record name and a list of items.
 */
package com.syralix.http.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 网络请求— 配置资源调用 Interface
 */

interface AppResCfg {

    /**
     * 网络请求 请求类
     */
    data class Request(
        @SerializedName("position")
        val position: String,
    )

    /**
     * 网络请求 响应类
     */
    data class Response(
        @SerializedName("resType")
        val resType: Int = 0,
        @SerializedName("appResCfgRecordName")
        val appResCfgRecordName: String? = null,
        @SerializedName("items")
        val items: List<Item>? = null
    ) {
        /**
         * Every field has a null default, so an item can arrive with its image, title or target
         * link missing and callers must check each one.
         */
        data class Item(
            // 图片链接
            @SerializedName("imgUrl")
            val imgUrl: String? = null,
            // 标题
            @SerializedName("title")
            val title: String? = null,
            // 目标链接
            @SerializedName("targetUrl")
            val targetUrl: String? = null
        )
    }

    /**
     * Desc: 位置标识Key
     */
    enum class Position(val value: String) {

        /**
         * Position keys are sent as their raw value strings, so a request for CONTACT_US carries
         * position "0001".
         */
        DEVICE_BANNER("0000"),

        CONTACT_US("0001");

    }
}
