/*
 * Stores files sent as binary FileDataSlice messages. Each slice is checked against the storage
 * reserve and written through the inherited writeFileData. Once a slice reaches the declared file
 * length, the running MD5 is compared with the sender's value and a reply with code 0 or 28 goes
 * back. Failures reply early with code 27 or 26, and every message first passes through the base
 * channelRead.
 */
package com.telbetia.comm.wlan.core.file.handler

import com.blankj.utilcode.util.FileUtils
import com.telbetia.comm.wlan.core.file.FileServerSender
import com.telbetia.comm.wlan.data.FileDataSlice
import com.telbetia.comm.wlan.utils.WLog
import io.netty.channel.ChannelHandlerContext
import java.io.File
import java.io.IOException
import java.security.NoSuchAlgorithmException

class AndroidFileHandler @Throws(NoSuchAlgorithmException::class) constructor(
    clientInfo: FileServerSender,
    onIdleTimeout: () -> Unit
) : FileServerHandler(clientInfo, onIdleTimeout) {
    @Throws(IOException::class)
    override fun channelRead(ctx: ChannelHandlerContext?, msg: Any?) {
        super.channelRead(ctx, msg)
        WLog.d(TAG, "AndroidFileHandler_channelRead: $msg")
        if (msg == null) return
        if (msg is FileDataSlice) {
            if (!isStorageAvailable()) {
                replyFileTransResult(
                    msg,
                    "",
                    27
                )
                return
            }
            val file = File(fileDir, msg.savedFileName)
            if (!writeFileData(msg.requestId, msg.savedFileName, msg.index, msg.length, msg.data)) {
                replyFileTransResult(msg, "", 26)
                return
            }
            // Using >= also completes a transfer whose last slice overshoots: index 900, length
            // 200 and fileLength 1000 give 1100, which still triggers the check.
            if (msg.index + msg.length >= msg.fileLength) {
                // The on-disk MD5 and length are only logged; the reply uses the running digest
                // built from the written slices.
                val md5 = FileUtils.getFileMD5ToString(file)
                val fileLength = file.length()
                WLog.d(TAG, "AndroidFileHandler read finish: fileLength = $fileLength, fileMd5 = $md5")
                val transResult = getFileMd5()
                WLog.d(TAG, "AndroidFileHandler_channelRead: md5 = $transResult")
                replyFileTransResult(
                    msg,
                    transResult,
                    if (transResult == msg.fileMd5) 0 else 28
                )
                WLog.d(TAG, "AndroidFileHandler_channelRead: request ${msg.requestId} completed")
            }
        }
    }
}
