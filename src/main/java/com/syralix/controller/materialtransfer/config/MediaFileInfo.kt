/*
 * Pairs each media MIME type with a byte size limit. IMAGE and VIDEO hold only the prefixes
 * "image/" and "video/", which MediaSelectorConfig matches with startsWith to sort any type into a
 * base kind. UNKNOWN carries -1 as its size.
 */
package com.syralix.controller.materialtransfer.config

enum class MediaFileInfo(
    /**文件 MIME 类型，如：image/jpg*/
    val type: String,
    /**文件大小限制，单位字节*/
    val size: Int
) {
    IMAGE("image/", MediaSelectorConfig.MAX_COMMON_IMAGE_SIZE),
    JPG("image/jpg", MediaSelectorConfig.MAX_COMMON_IMAGE_SIZE),
    JPEG("image/jpeg", MediaSelectorConfig.MAX_COMMON_IMAGE_SIZE),
    PNG("image/png", MediaSelectorConfig.MAX_COMMON_IMAGE_SIZE),
    BMP("image/bmp", MediaSelectorConfig.MAX_COMMON_IMAGE_SIZE),
    X_MS_BMP("image/x-ms-bmp", MediaSelectorConfig.MAX_COMMON_IMAGE_SIZE),
    GIF("image/gif", MediaSelectorConfig.MAX_COMMON_IMAGE_SIZE),
    VIDEO("video/", MediaSelectorConfig.MAX_COMMON_IMAGE_SIZE),
    /**
     * The specific video formats take the 500 MB limit, 524288000 bytes, which still fits in an
     * Int.
     */
    MP4("video/mp4", MediaSelectorConfig.MAX_COMMON_VIDEO_SIZE),
    GP3("video/3gp",MediaSelectorConfig.MAX_COMMON_VIDEO_SIZE),
    MOV("video/mov", MediaSelectorConfig.MAX_COMMON_VIDEO_SIZE),
    UNKNOWN("unknown", -1);
}
