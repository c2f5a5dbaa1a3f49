package com.syralix.controller.materialtransfer.data.bean

/**
 * 相册 Bean
 */
data class AlbumBean(
    /**相册 ID*/
    val id: Long,
    /**相册名称*/
    val name: String,
    /**相册下所有素材列表*/
    val materialList: MutableList<MaterialBean>,
    /** 是否有更多素材加载*/
    val isHasMore: Boolean,
)
