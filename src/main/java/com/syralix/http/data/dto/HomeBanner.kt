/*
 * Gson-mapped shapes for a home banner lookup: Request carries the position and terminal codes
 * sent out, and Response holds a placement's time window and its list of media items. The two
 * enums hold string codes of the same type as Request's fields. HomeBanner only groups these
 * types, since neither Request nor Response implements it.
 */
package com.syralix.http.data.dto

import com.google.gson.annotations.SerializedName

sealed interface HomeBanner {
    data class Request(
        @SerializedName("position") val position: String?,
        @SerializedName("terminalType") val terminalType: String?,
    )

    data class Response(
        @SerializedName("effectiveTime") val effectiveTime: String?,
        @SerializedName("expireTime") val expireTime: String?,
        @SerializedName("positionType") val positionType: Long?,
        @SerializedName("mediaId") val mediaId: Long?,
        @SerializedName("items") val items: List<MediaItem>?,
    ) {
        /**
         * One media entry, in which every field is nullable; imgUrl alone is a var, so it can be
         * replaced after parsing.
         */
        data class MediaItem(
            @SerializedName("id") val id: Long?,
            @SerializedName("name") val name: String?,
            @SerializedName("orderNum") val orderNum: Long?,
            @SerializedName("linkUrl") val linkUrl: String?,
            @SerializedName("content") val content: String?,
            @SerializedName("redirectParam") val redirectParam: String?,
            @SerializedName("imgUrl") var imgUrl: String?,
            @SerializedName("videoUrl") val videoUrl: String?,
            @SerializedName("description") val description: String?,
        )
    }

    enum class Position(val value: String) {
        MOMA_CAMERA("p00022"),
        VENUS_CAM("p00024"),
        ;
    }

    enum class TerminalType(val value: String) {
        MOMA_CAMERA("app_moma_camera"),
        VENUS_CAM("app_venus_cam"),
        ;
    }
}
