/*
 * Sends one file through fileClient, first calling startFileTransfer when fileClient reports no
 * connection.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.ITransVideoListener
import com.telbetia.comm.wlan.data.FileTransResult
import com.telbetia.comm.wlan.utils.WLog
import java.io.File

private const val TAG = "Client"

/**
 * 发送文件传输请求
 * @receiver ClientImpl
 */
internal suspend fun ClientImpl.sendFileTransfer(file: File, listener: ITransVideoListener?): FileTransResult {
    WLog.d(TAG, "sendFile: file = $file")
    if (!fileClient.isConnected()) {
        // The start result is only logged; sendFile runs even if starting failed.
        val startResult = startFileTransfer()
        WLog.d(TAG, "startFileTransfer: $startResult")
    }
    return fileClient.sendFile(file, listener)
}
