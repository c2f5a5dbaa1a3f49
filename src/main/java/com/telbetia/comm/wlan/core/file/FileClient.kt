/*
 * Sends files to a peer device over a Netty TCP channel, and receives files and transfer results
 * from it. setCurrentDevice must run before connectFileServer, because connecting with no device
 * resumes false at once. The pipeline has object encoding and decoding, traffic shaping, chunked
 * writes and FileClientHandler at the end. Each send registers a callback in requestRecordMap
 * under a new request ID, writes the file's slices on a background coroutine, and suspends until
 * onFileTransResult removes and invokes that callback. Incoming FileDataSlice messages are
 * appended in arrival order to a cache file; after the last slice, its MD5 is checked and a result
 * object is written back.
 */
package com.telbetia.comm.wlan.core.file

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.telbetia.comm.wlan.ITransFileListener
import com.telbetia.comm.wlan.ITransVideoListener
import com.telbetia.comm.wlan.base.Device
import com.telbetia.comm.wlan.data.Constants
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.FileDataSlice
import com.telbetia.comm.wlan.data.FilePacket
import com.telbetia.comm.wlan.data.FilePacketVideo
import com.telbetia.comm.wlan.data.FileSlice
import com.telbetia.comm.wlan.data.FileTransResult
import com.telbetia.comm.wlan.data.TransCode
import com.telbetia.comm.wlan.utils.WLog
import com.telbetia.comm.wlan.utils.dispatchOnIo
import com.telbetia.comm.wlan.utils.getMd5
import io.netty.bootstrap.Bootstrap
import io.netty.buffer.ByteBuf
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.ChannelOption
import io.netty.channel.ChannelProgressiveFuture
import io.netty.channel.ChannelProgressiveFutureListener
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioSocketChannel
import io.netty.handler.codec.MessageToByteEncoder
import io.netty.handler.codec.serialization.ObjectDecoder
import io.netty.handler.codec.serialization.ObjectEncoder
import io.netty.handler.stream.ChunkedWriteHandler
import io.netty.handler.traffic.ChannelTrafficShapingHandler
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.io.use
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class FileClient internal constructor(private val context: Context) : Device() {

    companion object {

        const val TAG = "FileClient"

        /**
         * Columns read from the content resolver when the Uri form of sendFile checks that the
         * file exists.
         */
        val PROJECTION = arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)
    }

    /**
     * Target of connectFileServer; setting it to null also closes the open channel.
     */
    private var device: DeviceInfo? = null

    /**
     * Pending sends keyed by request ID; each callback resumes the coroutine suspended in one
     * doSendFile call.
     */
    private val requestRecordMap = ConcurrentHashMap<String, (FileTransResult) -> Unit>()

    /**
     * SupervisorJob keeps one failed slice-reading coroutine from cancelling the others started
     * here.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val channelProgressiveFutureListener = object : ChannelProgressiveFutureListener {
        override fun operationComplete(future: ChannelProgressiveFuture?) {
            WLog.d("FileServer", "operationComplete: ${future?.isSuccess}")
        }

        override fun operationProgressed(
            future: ChannelProgressiveFuture,
            progress: Long,
            total: Long,
        ) {
            WLog.d("FileServer", "operationProgressed: $progress/$total")
        }
    }

    /**
     * Assigned in initChannel as soon as the pipeline is built, which is before the connect
     * attempt has succeeded.
     */
    internal var channel: SocketChannel? = null
        set(value) {
            field = value
        }

    /**
     * Passing null closes the channel; a non-null device takes effect only on the next
     * connectFileServer.
     */
    fun setCurrentDevice(device: DeviceInfo?) {
        WLog.d("FileServer", "setCurrentDevice: $device")
        this.device = device
        if (device == null) {
            channel?.close()
        }
    }

    fun isConnected(): Boolean {
        val result = isActive()
        WLog.d(TAG, "isConnected: $result")
        return result
    }

    /**
     * False when no channel was ever created as well as when the last one has closed.
     */
    private fun isActive(): Boolean {
        val result = channel?.isActive ?: false
        WLog.d(TAG, "isActive: $result")
        return result
    }

    private fun disconnect() {
        WLog.d(TAG, "disconnect")
        channel?.close()
    }

    /**
     * Reuses a live channel and only opens a new connection when none is active.
     */
    internal suspend fun connect() = dispatchOnIo {
        WLog.d(TAG, "connect")
        if (isActive()) true else connectFileServer()
    }

    /**
     * 连接文件服务器
     */
    internal suspend fun connectFileServer() = suspendCancellableCoroutine<Boolean> { continuation ->
        WLog.d(TAG, "connectFileServer")
        // Without a target there is nothing to connect to, so the caller gets false rather than an
        // exception.
        if (device == null) {
            WLog.e(TAG, "connectFileServer: device is null")
            continuation.resume(false)
            return@suspendCancellableCoroutine
        }
        // A fresh event loop group per attempt; the listeners below shut it down so each attempt's
        // threads are released.
        val group = NioEventLoopGroup()
        val bootstrap = Bootstrap()
        bootstrap.group(group)
            .channel(NioSocketChannel::class.java)
            .option(ChannelOption.SO_KEEPALIVE, true)
            .option(ChannelOption.TCP_NODELAY, true)
            .attr(Constants.ATTR_DEVICE_OS, "android")
            .handler(object : ChannelInitializer<SocketChannel>() {
                override fun initChannel(ch: SocketChannel?) {
                    val pipeline = ch?.pipeline() ?: return
                    channel = ch
                    pipeline.addLast(ObjectEncoder())
                    pipeline.addLast(ObjectDecoder(FileMessageClassResolver.MAX_OBJECT_SIZE,
                        FileMessageClassResolver))
                    // Limits writes and reads each to 2 * 1024 * 1024 = 2097152 bytes per second,
                    // with the rate checked every 1000 ms.
                    pipeline.addLast(ChannelTrafficShapingHandler(2 * 1024 * 1024,
                        2 * 1024 * 1024,
                        1000))

                    // Sits before the handler so outbound chunked content can be streamed without
                    // loading it whole.
                    pipeline.addLast(ChunkedWriteHandler())
                    // Server results parsed by the handler are routed into onFileTransResult to
                    // complete pending sends.
                    pipeline.addLast(FileClientHandler(::onFileTransResult))
                }
            })

        try {
            // The suspension completes from the listener below, not here; the catch only covers a
            // connect call that throws before returning a future.
            val connectFuture = bootstrap.connect(device!!.ip, Constants.FILE_TRANS_PORT)
            connectFuture.addListener { future ->
                    if (future.isSuccess) {
                        // On success the group lives as long as the channel and is shut down only
                        // when that channel closes.
                        connectFuture.channel().closeFuture().addListener { group.shutdownGracefully() }
                    } else {
                        group.shutdownGracefully()
                    }
                    continuation.resume(future.isSuccess)
                }
        } catch (e: Exception) {
            WLog.e(TAG, "connectFileServer: ${e.message}")
            e.printStackTrace()
            // The group was never tied to a channel here, so it is shut down before reporting
            // failure.
            group.shutdownGracefully()
            continuation.resume(false)
        }
    }

    private class MsgEncoder : MessageToByteEncoder<String>() {
        override fun encode(ctx: ChannelHandlerContext?, msg: String?, out: ByteBuf?) {
            if (msg == null || out == null) {
                return
            }
            WLog.d(TAG, "FileClient_MsgEncoder encode: $msg")
            val bytes = (msg + "examplevendor-delimiter").toByteArray()
            out.writeBytes(bytes)
        }
    }

    /**
     * 发送文件
     * @param fileUri 文件路径
     * @param listener 文件传输监听
     */
    suspend fun sendFile(fileUri: Uri, listener: ITransFileListener?) = dispatchOnIo {
        // One reconnect attempt is made; if the channel is still inactive afterwards, code 21 is
        // returned without sending.
        WLog.d(TAG, "sendFile: fileUri = $fileUri")
        if (!isActive()) {
            connectFileServer()
        }
        if (!isActive()) {
            return@dispatchOnIo FileTransResult(code = 21)
        }
        var fileError: FileTransResult? = null
        // Only an empty cursor counts as not found (code 25); a null cursor leaves fileError unset
        // and the send goes ahead.
        context.contentResolver.query(fileUri, PROJECTION, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                WLog.d(TAG, "sendFile: file exists")
                val fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                val fileSize = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE))
            } else {
                WLog.e(TAG, "sendFile: file not found")
                fileError = FileTransResult(code = 25)
                return@use
            }
        }
        fileError?.also { return@dispatchOnIo it }
        // Suspends until a result arrives for this request's ID.
        doSendFile(fileUri, listener)
    }

    private suspend fun doSendFile(fileUri: Uri, listener: ITransFileListener?) =
        suspendCancellableCoroutine<FileTransResult> { continuation ->
            WLog.d(TAG, "doSendFile: fileUri = $fileUri")
            // The ID must be unique per send because the server's result is matched back to the
            // callback by this string alone.
            val requestId = "${UUID}-${nextMessageTime()}"
            // Registered before any slice is written, so a result that arrives quickly still finds
            // its callback.
            requestRecordMap[requestId] = {
                WLog.d(TAG, "doSendFile: $it")
                continuation.resume(it)
            }
            coroutineScope.launch {
                val filePacket = FilePacket(requestId, context.contentResolver, fileUri)
                // Each slice is written as soon as it is read; the callback does not wait for the
                // write to finish.
                filePacket.readAll { fileSliceInfo ->
                    WLog.d(TAG,
                        "fileSliceInfo: requestId = ${fileSliceInfo.requestId}, fileName = ${fileSliceInfo.fileName}, fileLength = ${fileSliceInfo.fileLength}, fileMd5 = ${fileSliceInfo.fileMd5}, index = ${fileSliceInfo.index}, length = ${fileSliceInfo.length}")
                    WLog.d(TAG, "fileSliceInfo: $fileSliceInfo")
                    channel?.writeAndFlush(fileSliceInfo)?.addListener {
                        if (it.isSuccess) {
                            // Percentage of bytes sent so far, e.g. index 65536, length 65536 and
                            // fileLength 262144 give 100 * 131072 / 262144 = 50.
                            val progress =
                                (100 * (fileSliceInfo.index + fileSliceInfo.length) / fileSliceInfo.fileLength).toInt()
                            // Listeners are called on the main thread, not on the Netty I/O thread
                            // that completes the write.
                            ThreadUtils.runOnUiThread {
                                listener?.onProgressChanged(fileUri, progress)
                            }
                        } else {
                            // The server misses this slice and sends no result, so the request ends here.
                            onFileTransResult(FileTransResult(requestId = requestId, code = TransCode.ERROR_FILE_TRANS_FAILED))
                        }
                    }
                    // Value handed back to readAll for each slice, the same for every slice.
                    0
                }
            }
        }

    /**
     * 发送文件
     * @param fileUri 文件路径
     */
    suspend fun sendFile(fileUri: File, listener: ITransVideoListener?) = dispatchOnIo {
        // Same flow as the Uri overload, but existence is checked with File.exists and progress
        // goes to the video listener.
        WLog.d(TAG, "sendFile: fileUri = $fileUri")
        if (!isActive()) {
            connectFileServer()
        }
        if (!isActive()) {
            return@dispatchOnIo FileTransResult(code = 21)
        }
        if (!fileUri.exists()) {
            WLog.e(TAG, "sendFile: file not found")
            return@dispatchOnIo FileTransResult(code = 25)
        }
        doSendFile(fileUri, listener)
    }

    private suspend fun doSendFile(fileUri: File, listener: ITransVideoListener?) =
        suspendCancellableCoroutine<FileTransResult> { continuation ->
            WLog.d(TAG, "doSendFile: fileUri = $fileUri")
            val requestId = "${UUID}-${nextMessageTime()}"
            requestRecordMap[requestId] = {
                WLog.d(TAG, "doSendFile: $it")
                continuation.resume(it)
            }
            coroutineScope.launch {
                // Slices come from the file on disk rather than through a content resolver.
                val filePacket = FilePacketVideo(requestId, fileUri)
                filePacket.readAll { fileSliceInfo ->
                    WLog.d(TAG,
                        "fileSliceInfo: requestId = ${fileSliceInfo.requestId}, fileName = ${fileSliceInfo.fileName}, fileLength = ${fileSliceInfo.fileLength}, fileMd5 = ${fileSliceInfo.fileMd5}, index = ${fileSliceInfo.index}, length = ${fileSliceInfo.length}")
                    channel?.writeAndFlush(fileSliceInfo)?.addListener {
                        if (it.isSuccess) {
                            val progress =
                                (100 * (fileSliceInfo.index + fileSliceInfo.length) / fileSliceInfo.fileLength).toInt()
                            ThreadUtils.runOnUiThread {
                                listener?.onVideoProgressChanged(fileUri, progress)
                            }
                        } else {
                            // Ends the request on the first failed slice write, as in the Uri
                            // overload.
                            onFileTransResult(FileTransResult(requestId = requestId, code = TransCode.ERROR_FILE_TRANS_FAILED))
                        }
                    }
                    0
                }
            }
        }

    /**
     * 文件传输结果由服务器发过来
     * */
    internal fun onFileTransResult(transResult: FileTransResult) {
        WLog.d(TAG, "onFileTransResult: transResult = $transResult")
        val requestId = transResult.requestId
        // remove makes each callback fire at most once, so a later failure or a duplicate server
        // result for the same ID is ignored instead of resuming the continuation twice.
        val callback = requestRecordMap.remove(requestId) ?: return
        callback.invoke(transResult)
    }

    /**
     * Handles inbound traffic: JSON result strings complete local sends, and FileDataSlice objects
     * are saved to the cache directory.
     */
    internal class FileClientHandler(private val onTransResult: (FileTransResult) -> Unit) :
        SimpleChannelInboundHandler<String>() {

        internal var context: ChannelHandlerContext? = null

        internal val fileDir = Utils.getApp().cacheDir

        // MD5 计算器
        private val transDigest = MessageDigest.getInstance("MD5")

        private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /**
         * Serializes slice processing; slices are appended rather than written at their offset, so
         * they must be handled one at a time in arrival order.
         */
        private val sliceMutex = Mutex()

        override fun channelActive(ctx: ChannelHandlerContext) {
            super.channelActive(ctx)
            WLog.d(TAG, "FileClient_channelActive")
            context = ctx
        }

        override fun channelInactive(ctx: ChannelHandlerContext) {
            super.channelInactive(ctx)
            WLog.d(TAG, "FileClient_channelInactive")
            context = null
        }

        /**
         * super.channelRead passes String messages to channelRead0 and forwards other types along
         * the pipeline; FileDataSlice is also handled here.
         */
        override fun channelRead(ctx: ChannelHandlerContext?, msg: Any?) {
            super.channelRead(ctx, msg)
            WLog.d(TAG, "FileClient_channelRead: $msg")
            when (msg) {
                null -> return
                is FileDataSlice -> coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
                    // UNDISPATCHED runs up to the lock request on the I/O thread, and the Mutex is
                    // fair, so slices take the lock in the order they were read.
                    sliceMutex.withLock { processFileSlice(msg) }
                }
            }
        }

        override fun channelRead0(ctx: ChannelHandlerContext?, msg: String?) {
            WLog.d(TAG, "FileClient_channelRead0: $msg")
            if (msg == null) {
                return
            }
            // Malformed JSON is logged and dropped, so no pending send is completed by it.
            val result = try {
                GsonUtils.fromJson(msg, FileTransResult::class.java)
            } catch (e: Exception) {
                WLog.e(TAG, "FileClient_channelRead0: ${e.message}")
                null
            }
            if (result != null) {
                onTransResult(result)
            }
        }

        @Deprecated("Deprecated in Java")
        override fun exceptionCaught(ctx: ChannelHandlerContext?, cause: Throwable?) {
            // The base implementation forwards the exception down the pipeline; the channel is not
            // closed here.
            super.exceptionCaught(ctx, cause)
            WLog.e(TAG, "FileClient_exceptionCaught: ${cause?.message}")
            cause?.printStackTrace()
        }

        private suspend fun processFileSlice(fileSlice: FileDataSlice) = dispatchOnIo {
            Log.d("FileClient",
                "processFileSlice: " + fileSlice)
            // Compared against the full file length on every slice, not only on the first, and
            // code 27 is sent back if the check fails.
            if (fileDir.freeSpace < fileSlice.fileLength) {
                replyFileTransResult(fileSlice,  "", 27)
                return@dispatchOnIo
            }
            val cacheDir = Utils.getApp().cacheDir
            // Rejects names that resolve outside the cache directory, replying with code 26.
            val recordFile = resolveInDir(cacheDir, fileSlice.savedFileName) ?: run {
                replyFileTransResult(fileSlice, "", 26)
                return@dispatchOnIo
            }
            val writeResult = writeFileData(
                fileSlice.requestId,
                fileSlice.savedFileName,
                fileSlice.index,
                fileSlice.length,
                fileSlice.data
            )
            if (!writeResult) {
                replyFileTransResult(fileSlice, "", 26)
                return@dispatchOnIo
            }
            // Only the slice that reaches fileLength goes on to verification; earlier slices
            // return with no reply.
            if (fileSlice.index + fileSlice.length < fileSlice.fileLength) {
                return@dispatchOnIo
            }
            // 传输完成，校验 MD5
            val transMd5 = recordFile.getMd5()
            // Runs before the MD5 comparison, so the file is saved through this utility even when
            // the checksum later fails.
            val saveImage = com.telbetia.comm.wlan.utils.Utils.saveImage(Utils.getApp(), recordFile)
            WLog.d("FileServerHandler", "AndroidFileHandler_channelRead: md5 = $transMd5")
            val fileMd5 = fileSlice.fileMd5

            Log.d("FileClient",
                "processFileSlice: md5 = $transMd5, srcFileMd5 = $fileMd5")
            // Result code is 0 when MD5 matches and saving worked, 26 when it matches but saving
            // failed, and 28 on mismatch.
            val result = if (transMd5 == fileMd5) {
                if (saveImage) 0 else 26
            } else {
                28
            }
            replyFileTransResult(fileSlice,transMd5,result)
            WLog.d("FileServerHandler", "AndroidFileHandler_channelRead: request ${fileSlice.requestId} completed")

        }

        /**
         * Echoes the slice's request ID and file details so the sender can match the reply; it is
         * dropped if the channel has gone inactive.
         */
        internal suspend fun replyFileTransResult(fileSlice: FileDataSlice, md5: String, error: Int) =
            dispatchOnIo {
                val transResult =
                    FileTransResult(
                        requestId = fileSlice.requestId,
                        fileName = fileSlice.fileName,
                        fileLength = fileSlice.fileLength,
                        fileMd5 = md5,
                        code = error
                    )
                context?.writeAndFlush(transResult)
            }

        /**
         * requestId 请求ID
         * fileName 文件名
         * offset 文件偏移量
         * length 数据长度
         * data 数据
         */
        internal suspend fun writeFileData(
            requestId: String,
            fileName: String,
            offset: Long,
            length: Int,
            data: ByteArray,
        ) = dispatchOnIo {
            try {
                // Each write resolves the name again, so a file outside the directory is refused
                // here as well.
                val recordFile = resolveInDir(fileDir, fileName) ?: return@dispatchOnIo false
                if (!recordFile.exists()) {
                    recordFile.createNewFile()
                }
                if (offset == 0L) {
                    // 第一次传输时重置 MD5 计算器
                    transDigest.reset()
                }
                // Offset 0 truncates any earlier file of the same name; any other offset appends
                // at the current end, whatever its value.
                FileOutputStream(recordFile, offset != 0L).use { fos ->
                    WLog.d("FileServerHandler",
                        "writeFileData: requestId = $requestId, fileName = $fileName, offset = $offset, length = $length, data = ${data.size}")
                    // Only the first length bytes of data are written, so a buffer larger than the
                    // slice is allowed.
                    transDigest.update(data, 0, length)
                    fos.write(data, 0, length)
                    fos.flush()
                }
                true
            } catch (e: Exception) {
                // Any I/O error becomes false, which processFileSlice turns into a code 26 reply.
                false
            }
        }

        /**
         * Canonical paths remove ".." and links before comparing; "a/b.jpg" resolves inside dir
         * and is returned, while "../b.jpg" ends up outside it and gives null.
         */
        private fun resolveInDir(dir: File, name: String): File? {
            return try {
                val base = dir.canonicalFile
                val target = File(base, name).canonicalFile
                // Adding the separator keeps a sibling such as "cache2" from matching the prefix
                // "cache".
                if (target.path.startsWith(base.path + File.separator)) target else null
            } catch (e: Exception) {
                null
            }
        }
    }

    private class FileObjectHandler(private val onTransResult: (FileTransResult) -> Unit) :
        SimpleChannelInboundHandler<FileSlice>() {

        override fun channelRead0(ctx: ChannelHandlerContext?, msg: FileSlice?) {
            WLog.d(TAG, "FileClient_channelRead0: $msg")
            if (msg == null) {
                return
            }
            try {
                onTransResult(FileTransResult(code = 0))
            } catch (e: Exception) {
                WLog.e(TAG, "FileClient_channelRead0: ${e.message}")
            }
        }
    }
}
