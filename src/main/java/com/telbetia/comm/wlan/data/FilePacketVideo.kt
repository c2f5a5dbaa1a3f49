/*
 * Streams a file to a caller-supplied callback in slices of up to SLICE_SIZE bytes, each wrapped
 * as a FileDataSlice. readAll runs inside dispatchOnIo, feeds every read into one MD5 digest, and
 * advances the offset field after each slice the callback accepts.
 */
package com.telbetia.comm.wlan.data

import com.telbetia.comm.wlan.utils.WLog
import com.telbetia.comm.wlan.utils.dispatchOnIo
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

/**
 * 分片发送视频
 *
 */
data class FilePacketVideo(val requestId: String, val file: File) {
    companion object {
        const val SLICE_SIZE: Int = 1024 * 1024
    }

    private var offset: Long = 0
    private var cacheData: ByteArray? = null
    private var cachePage: Int = 0
    private var fileLength: Long = -1

    private fun getFileLength(): Long {
        return file.length()
    }

    private val fileName: String
        get() = file.name

    suspend fun readAll(block: suspend (dataSlice: FileDataSlice) -> Int): Int =
        dispatchOnIo {
            val messageDigest = MessageDigest
                .getInstance("MD5")
            BufferedInputStream(FileInputStream(file)).use { inp ->
                val page = ByteArray(SLICE_SIZE)
                var read = inp.read(page)
                while (read > 0) {
                    messageDigest.update(page, 0, read)
                    // 只有最后一片携带整个文件的MD5
                    val md5 = if (offset + read < getFileLength()) null
                    else messageDigest.digest().joinToString("") {
                        "%02x".format(it)
                    }

                    val fileDataSlice = FileDataSlice(
                        requestId,
                        fileName,
                        getFileLength(),
                        md5,
                        offset,
                        read,
                        page.clone()
                    )
                    val state = block(fileDataSlice)
                    // A nonzero result stops reading and is returned; 0 means every slice was
                    // accepted, or an empty file produced none.
                    if (state != 0) {
                        WLog.e("FilePacketVideo", "readAll: $state")
                        return@use state
                    }
                    offset += read
                    read = inp.read(page)
                }
                0
            }
        }
}
