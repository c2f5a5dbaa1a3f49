/*
 * Sends one file to a connected peer over a Netty socket channel and suspends the caller until a
 * result for that transfer arrives. sendFile registers a callback under a fresh request id, then a
 * background coroutine reads the file through FilePacket, writes each slice to the channel and
 * reports progress on the main thread. The slice format depends on the peer's osName. The waiting
 * caller resumes only through onFileTransResult with the same request id, which this class calls
 * itself when a write fails or the OS is unrecognised.
 */
package com.telbetia.comm.wlan.core.file

import android.net.Uri
import android.util.Log
import com.blankj.utilcode.util.Utils
import com.telbetia.comm.wlan.ITransFileListener
import com.telbetia.comm.wlan.base.Device
import com.telbetia.comm.wlan.data.FileDataSlice
import com.telbetia.comm.wlan.data.FilePacket
import com.telbetia.comm.wlan.data.FileSlice
import com.telbetia.comm.wlan.data.FileTransResult
import com.telbetia.comm.wlan.data.TransCode
import com.telbetia.comm.wlan.utils.WLog
import com.telbetia.comm.wlan.utils.dispatchOnMainImd
import io.netty.channel.socket.SocketChannel
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * As a data class, equality and hashing use only channel, osName and uuid, so two senders with the
 * same three values compare equal even with different pending requests.
 */
data class FileServerSender(
    val channel: SocketChannel,
    val osName: String,
    val uuid: String
) {

    companion object {

        const val TAG = "FileClientInfo"

    }

    internal var connectListener: ((fileSender: FileServerSender) -> Unit)? = null

    /**
     * SupervisorJob keeps one failed send coroutine from cancelling the scope and the other
     * transfers, and Dispatchers.IO keeps file reading and channel writes off the main thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Pending transfers keyed by request id, each value resuming its suspended doSendFile; a
     * concurrent map lets registration and result delivery happen on different threads.
     */
    private val requestRecordMap = ConcurrentHashMap<String, (result: FileTransResult) -> Unit>()

    suspend fun sendFile(file: Uri, listener: ITransFileListener?): FileTransResult {
        return doSendFile(file, listener)
    }

    private suspend fun doSendFile(
        fileUri: Uri,
        listener: ITransFileListener?
    ): FileTransResult = suspendCancellableCoroutine { continuation ->
        WLog.d(TAG, "doSendFile: fileUri = $fileUri")
        val requestId = createMessageId()

        // The callback is stored before any slice is written, so even a result that arrives at
        // once finds its entry.
        requestRecordMap[requestId] = {
            WLog.d(TAG, "doSendFile: $it")
            continuation.resume(it)
        }

        val filePacket =
            FilePacket(requestId, Utils.getApp().contentResolver, fileUri)

        var fileMd5: String? = ""
        coroutineScope.launch {
            when (osName) {
                "ios" -> {
                    filePacket.readAllFileSlice { slice ->
                        val success = transSlice(slice)
                        fileMd5 = slice.fileMd5
                        if (success) {
                            // Treats index as the byte offset of the slice, so index 1024, length
                            // 1024 and fileLength 4096 give (2048 * 100) / 4096 = 50 percent.
                            val progress = ((slice.index + slice.length) * 100 / slice.fileLength).toInt()
                            dispatchOnMainImd {
                                listener?.onProgressChanged(fileUri, progress)
                            }
                        } else {
                            // The peer misses this slice and sends no result, so the request ends here.
                            onFileTransResult(FileTransResult(requestId = requestId, code = TransCode.ERROR_FILE_TRANS_FAILED))
                            return@readAllFileSlice TransCode.ERROR_FILE_TRANS_FAILED
                        }
                        // The lambda's return value reports each slice's outcome to the reader: 0
                        // after a successful write, the error code after a failed one.
                        0
                    }
                }
                "android" -> {
                    filePacket.readAll { slice ->
                        val success = transSlice(slice)
                        fileMd5 = slice.fileMd5
                        if (success) {
                            val progress = ((slice.index + slice.length) * 100 / slice.fileLength).toInt()
                            dispatchOnMainImd {
                                listener?.onProgressChanged(fileUri, progress)
                            }
                        } else {
                            onFileTransResult(FileTransResult(requestId = requestId, code = TransCode.ERROR_FILE_TRANS_FAILED))
                            return@readAll TransCode.ERROR_FILE_TRANS_FAILED
                        }
                        0
                    }
                }
                else -> {
                    // Unknown peer OS: nothing is sent, the request is answered locally
                    val fileName =
                        filePacket.getFileName()
                    val fileLength =
                        filePacket.getFileLength()

                    val result = FileTransResult(
                        requestId = requestId,
                        fileName = fileName,
                        fileLength = fileLength,
                        fileMd5 = fileMd5,
                        code = 0
                    )

                    // Completes the request at once, so the caller gets code 0 with the file's
                    // name and length although no bytes went out.
                    onFileTransResult(result)
                }
            }
        }
    }

    fun release() {
        requestRecordMap.clear()
    }

    internal fun onFileTransResult(result: FileTransResult) {
        WLog.d(TAG, "onFileTransResult: $result")
        // Removing before invoking means each request is resumed at most once; a duplicate result,
        // or one whose id was cleared by release, finds nothing and is dropped.
        requestRecordMap.remove(result.requestId)?.invoke(result)
    }

    private suspend fun transSlice(slice: FileSlice): Boolean {
        WLog.d(
            TAG,
            "fileSliceInfo: requestId = ${slice.requestId}, fileName = ${slice.fileName}, fileLength = ${slice.fileLength}, " +
                    "fileMd5 = ${slice.fileMd5}, index = ${slice.index}, length = ${slice.length}"
        )
        // A FileSlice goes out as its JSON text, while the FileDataSlice overload below writes the
        // object itself and leaves its encoding to the channel pipeline.
        return doTransSlice(slice.toJson())
    }

    private suspend fun transSlice(slice: FileDataSlice): Boolean {
        WLog.d(
            TAG,
            "fileSliceInfo: requestId = ${slice.requestId}, fileName = ${slice.fileName}, fileLength = ${slice.fileLength}, " +
                    "fileMd5 = ${slice.fileMd5}, index = ${slice.index}, length = ${slice.length}"
        )
        return doTransSlice(slice)
    }

    /**
     * Suspends until Netty's write future completes and resumes with its success flag; cancelling
     * the caller does not withdraw a write already queued.
     */
    private suspend fun doTransSlice(slice: Any): Boolean = suspendCancellableCoroutine {
        channel.writeAndFlush(slice).addListener { future ->
            Log.d("FileClientInfo", "doTransSlice: writeAndFlush isSuccess = ${future.isSuccess}")
            it.resume(future.isSuccess)
        }
    }

    private fun createMessageId(): String {
        // Id is the uuid and the current time in milliseconds (raised past the previous id's
        // time when needed), joined by an underscore.
        return "${uuid}_${Device.nextMessageTime()}"
    }
}
