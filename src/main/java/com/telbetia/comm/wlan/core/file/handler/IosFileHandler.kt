/*
 * Receives files as JSON text. Each String message containing "data" is parsed as a FileSlice, and
 * its Base64 payload is decoded and written through the base class. Other strings are parsed as
 * FileTransResult and handed to the sender object. Slice handling mirrors the binary path: a
 * storage check (code 27), then the write (code 26), then on the exact final slice an MD5
 * comparison replying 0 or 28. Unparseable JSON is logged or printed and dropped.
 */
package com.telbetia.comm.wlan.core.file.handler

import android.util.Base64
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.telbetia.comm.wlan.core.file.FileServerSender
import com.telbetia.comm.wlan.data.FileSlice
import com.telbetia.comm.wlan.data.FileTransResult
import com.telbetia.comm.wlan.utils.WLog
import io.netty.channel.ChannelHandlerContext
import java.io.IOException
import java.security.NoSuchAlgorithmException

class IosFileHandler @Throws(NoSuchAlgorithmException::class) constructor(
    clientInfo: FileServerSender,
    onIdleTimeout: () -> Unit
) : FileServerHandler(clientInfo, onIdleTimeout) {
    @Throws(IOException::class)
    override fun channelRead(ctx: ChannelHandlerContext?, msg: Any?) {
        // super.channelRead is not called, so messages stop here and the base class's
        // FileTransResult handling does not run.
        WLog.d(TAG, "FileServer_channelRead: $msg")
        if (msg == null) return
        if (msg is String) {
            Log.d(TAG, "FileServerHandler_channelRead: msg -> $msg")
            // Routing is by substring: any text containing data anywhere is treated as a slice.
            if (msg.contains("data")) {
                val fileSlice = try {
                    GsonUtils.fromJson<FileSlice>(msg, FileSlice::class.java)
                } catch (e: Exception) {
                    WLog.e(TAG, "FileServer_channelRead: ${e.message}")
                    e.printStackTrace()
                    return
                }
                handleFileSlice(fileSlice)
            } else {
                val transResult = try {
                    GsonUtils.fromJson(msg, FileTransResult::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
                Log.d(TAG, "FileServerHandler_channelRead: FileTransResult -> $transResult")
                fileServerSender.onFileTransResult(transResult)
            }
        }
    }

    @Throws(IOException::class)
    private fun handleFileSlice(fileSlice: FileSlice) {
        if (!isStorageAvailable()) {
            replyFileTransResult(
                fileSlice,
                "",
                27
            )
            return
        }
        // The slice payload arrives Base64-encoded
        val data = Base64.decode(fileSlice.data, 0)
        if (!writeFileData(fileSlice.requestId, fileSlice.savedFileName, fileSlice.index, fileSlice.length, data)) {
            replyFileTransResult(fileSlice, "", 26)
            return
        }
        WLog.d(TAG, "slice data length: ${fileSlice.data.length}")
        // This needs exact equality: index 900 and length 100 with fileLength 1000 completes, but
        // a final slice that overshoots the length never triggers the reply.
        if (fileSlice.index + fileSlice.length == fileSlice.fileLength) {
            val md5 = getFileMd5()
            WLog.d(TAG, "IosFileHandler_channelRead: md5 = $md5")
            replyFileTransResult(fileSlice, md5, if (md5 == fileSlice.fileMd5) 0 else 28)
            WLog.d(TAG, "IosFileHandler_channelRead: request ${fileSlice.requestId} completed")
        }
    }
}
