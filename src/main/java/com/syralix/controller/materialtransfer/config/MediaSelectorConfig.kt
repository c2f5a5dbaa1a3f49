/*
 * Holds the shared settings for the media selector: paging sizes, the selection cap, byte limits,
 * accepted MIME lists and the gallery cell size. Everything sits in a companion object, so the two
 * var switches are process-wide state that every reader sees. MASTER_ALBUM_NAME and
 * GALLERY_ITEM_SIZE are computed once, when the companion is first touched, from the app resources
 * and the screen width at that moment. For example, a 1080 px wide screen where 4dp is 12 px gives
 * (1080 - 12 * 3) / 4 = 261 px per cell, with integer division dropping any remainder.
 */
package com.syralix.controller.materialtransfer.config

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.syralix.controller.materialtransfer.R

class MediaSelectorConfig {

    companion object {

        const val ALL = -1L

        const val SORT_ORDER = ""

        /**
         * 默认图库展示列数，同时影响 item size 大小。
         */
        const val DEFAULT_SPAN_COUNT = 4

        /**
         * 最大可选择素材数
         */
        const val MAX_SELECTABLE_MATERIAL_COUNT = 9

        /**
         * 加载数据每页大小
         */
        const val MAX_PAGE_SIZE = 60

        /**
         * 加载数据每页大小
         */
        const val MIN_PAGE_SIZE = 10

        /**
         * 1024 * 1024 = 1048576, so 500 MB is 524288000, below Int.MAX_VALUE of 2147483647, and
         * the Int size constants do not overflow.
         */
        private const val MB_SIZE = 1024 * 1024

        /**
         * 通用视频最大大小：500MB，用于判断兼容性强的视频类型大小判断
         */
        const val MAX_COMMON_VIDEO_SIZE: Int = 500 * MB_SIZE

        /**
         * 通用图片最大大小：10MB，用于判断兼容性强的图片类型大小判断
         */
        const val MAX_COMMON_IMAGE_SIZE: Int = 10 * MB_SIZE

        /**
         * 是否显示 GIF 图片类型数据
         */
        var IS_GIF = true

        /**
         * 是否使用分页加载策略
         * * true: 翻页加载
         */
        var IS_PAGE_STRATEGY = true

        /**
         * 最近素材相册名称
         */
        val MASTER_ALBUM_NAME = Utils.getApp().resources.getString(R.string.recent_materials)

        /**
         * 图库 item 大小（列间距 4dp）
         */
        val GALLERY_ITEM_SIZE =
            (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(4F) * (DEFAULT_SPAN_COUNT - 1)) / DEFAULT_SPAN_COUNT

        /**
         * 通用可展示支持的视频类型
         */
        val commonVideoTypeList = listOf(
            MediaFileInfo.MP4.type,
            MediaFileInfo.GP3.type,
            MediaFileInfo.MOV.type,
        )

        /**
         * 通用可展示的图片类型
         */
        val commonImageTypeList = listOf(
            MediaFileInfo.JPG.type,
            MediaFileInfo.JPEG.type,
            MediaFileInfo.PNG.type,
            MediaFileInfo.BMP.type,
            MediaFileInfo.X_MS_BMP.type,
        )

        /**
         * 判断当前类型基本类型
         * @param type 素材 MIME 类型
         */
        fun getMediaBaseType(type: String) = if (isImage(type)) {
            // The image prefix is tested first, so "image/png" gives IMAGE and "video/mp4" gives
            // VIDEO.
            MediaFileInfo.IMAGE
        } else if (isVideo(type)) {
            MediaFileInfo.VIDEO
        } else {
            // Any type matching neither prefix, such as "audio/mpeg", falls through to UNKNOWN,
            // whose size is -1.
            MediaFileInfo.UNKNOWN
        }

        /**
         * 判断是否是图片
         */
        fun isImage(type: String) = type.startsWith(MediaFileInfo.IMAGE.type)

        /**
         * 判断是否是视频
         */
        fun isVideo(type: String) = type.startsWith(MediaFileInfo.VIDEO.type)

    }
}
