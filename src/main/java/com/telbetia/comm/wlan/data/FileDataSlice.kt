/*
 * Carries one serializable chunk of a file transfer: request id, file name, total length, an
 * optional whole-file MD5, and the chunk's byte offset, valid length and bytes.
 */
package com.telbetia.comm.wlan.data

import java.io.Serializable

/**
 * 文件传输报文
 *
 */
data class FileDataSlice(
    val requestId: String,
    val fileName: String,
    val fileLength: Long,
    val fileMd5: String? = null,

    val index: Long,
    val length: Int,
    val data: ByteArray,
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 20240530123456L
    }

    /**
     * Equality and hashCode use the same six metadata fields and leave out data, so slices with
     * matching metadata compare equal whatever their bytes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FileDataSlice

        if (requestId != other.requestId) return false
        if (fileName != other.fileName) return false
        if (fileLength != other.fileLength) return false
        if (fileMd5 != other.fileMd5) return false
        if (index != other.index) return false
        if (length != other.length) return false

        return true
    }

    override fun hashCode(): Int {
        var result = requestId.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + fileLength.hashCode()
        result = 31 * result + (fileMd5?.hashCode() ?: 0)
        result = 31 * result + index.hashCode()
        result = 31 * result + length
        return result
    }

    /**
     * Request id plus the text after the name's last dot, e.g. "r1" and "clip.mp4" give "r1.mp4";
     * a name without a dot is appended whole.
     */
    val savedFileName: String get() {
        return requestId + "." + fileName.substringAfterLast(".")
    }
}
