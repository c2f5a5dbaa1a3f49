package com.telbetia.comm.wlan.data

import java.io.Serializable

/**
 * 文件传输结果
 *
 */
data class FileTransResult(
    val requestId: String? = null,
    val fileName: String? = null,
    val fileLength: Long? = null,
    val fileMd5: String? = null,
    val code: Int
) : Serializable
