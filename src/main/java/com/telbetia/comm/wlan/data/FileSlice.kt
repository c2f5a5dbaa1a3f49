/*
 * Text-data counterpart of FileDataSlice that toJson turns into JSON with Gson.
 */
package com.telbetia.comm.wlan.data

import com.blankj.utilcode.util.GsonUtils

/**
 * 文件传输指令
 *
 */
data class FileSlice(
    val requestId: String,
    val fileName: String,
    val fileLength: Long,
    val fileMd5: String? = null,

    val index: Long,
    val length: Int,
    val data: String
) {
    /**
     * hashCode depends only on data, while equals keeps Any's identity check, so only the same
     * instance compares equal.
     */
    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    fun toJson(): String {
        return GsonUtils.toJson(this)
    }

    val savedFileName: String get() {
        return requestId + "." + fileName.substringAfterLast(".")
    }
}
