/*
 * Describes one media item on the phone. Its identity fields are fixed at construction, while
 * transfer status, progress and cancelable can be reassigned in place as a transfer runs. Because
 * the hand-written equals and hashCode skip those changing fields, a bean keeps matching itself in
 * lists, sets and map keys while its progress moves.
 */
package com.syralix.controller.materialtransfer.data.bean

import com.syralix.controller.materialtransfer.data.enums.FileTransferStatus

/**
 * 手机中素材 bean
 */
data class MaterialBean(
    /** 素材 ID */
    val id: String,
    /** 素材名称 */
    val name: String,
    /** 素材路径 */
    val path: String,
    /**素材 Uri*/
    val uri: String,
    /**素材大小*/
    val size: String,
    /**素材类型 MIME*/
    val type: String,
    /**所属相册 bucket Id*/
    val bucketId: Long,
    /**所属相册名称*/
    val bucketName: String,
    /** 素材时长 */
    val duration: Long = 0,
    /**素材传输状态*/
    var transferStatus: FileTransferStatus = FileTransferStatus.IDLE,
    /**素材传输进度*/
    var transferProgress: Float = 0F,
    /** 标记素材是否可选中 */
    var cancelable: Boolean = true,
) {

    // Equality ignores duration and the mutable transfer state
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null javaClass here, so null returns false.
        if (javaClass != other?.javaClass) return false

        // The class check above guarantees this cast succeeds.
        other as MaterialBean

        if (id != other.id) return false
        if (name != other.name) return false
        if (path != other.path) return false
        if (uri != other.uri) return false
        // size is a String, so it is compared as text: "1024" and "01024" count as different.
        if (size != other.size) return false
        if (type != other.type) return false
        if (bucketId != other.bucketId) return false
        if (bucketName != other.bucketName) return false

        return true
    }

    /**
     * Uses the same eight fields as equals, folding each in as result = 31 * result + hash, so
     * equal beans always get equal hashes. Leaving a field out of just one of the two methods
     * would break HashSet and HashMap lookups.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + uri.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + type.hashCode()
        // Long.hashCode mixes the high and low 32 bits, so bucket IDs beyond the Int range still
        // change the result.
        result = 31 * result + bucketId.hashCode()
        result = 31 * result + bucketName.hashCode()
        return result
    }
}
