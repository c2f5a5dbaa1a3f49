/*
 * Sends a file through fileClient, starting the transfer first if it is not connected; the start
 * result is only logged and sending proceeds either way.
 */
package com.telbetia.comm.wlan.core

import android.net.Uri
import com.telbetia.comm.wlan.ITransFileListener
import com.telbetia.comm.wlan.data.FileTransResult
import com.telbetia.comm.wlan.utils.WLog

internal suspend fun ClientImpl.sendFile(
    file: Uri, listener: ITransFileListener?
): FileTransResult {
    WLog.d("Client", "sendFile: file = $file")
    if (!fileClient.isConnected()) {
        val result = startFileTransfer()
        WLog.d("Client", "startFileTransfer: $result")
    }
    return fileClient.sendFile(file, listener)
}
