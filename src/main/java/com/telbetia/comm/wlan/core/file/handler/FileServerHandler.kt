/*
 * Base Netty inbound handler for receiving files over one channel and answering with
 * FileTransResult JSON. Subclasses decode slices and call isStorageAvailable and writeFileData,
 * then on the last slice getFileMd5 followed by replyFileTransResult. The context is held between
 * channelActive and channelInactive, and every reply is written to it. transDigest accumulates
 * each written slice until getFileMd5 reads and resets it. fileDir and reservedStoragePercent are
 * read once from LanServerManager at construction, falling back to the app files directory and 0
 * percent.
 */
package com.telbetia.comm.wlan.core.file.handler

import com.blankj.utilcode.util.GsonUtils
import com.telbetia.comm.wlan.LanServerManager
import com.telbetia.comm.wlan.core.file.FileServerSender
import com.telbetia.comm.wlan.data.FileDataSlice
import com.telbetia.comm.wlan.data.FileSlice
import com.telbetia.comm.wlan.data.FileTransResult
import com.telbetia.comm.wlan.utils.WLog
import com.telbetia.comm.wlan.utils.getIpAddress
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.handler.timeout.IdleState
import io.netty.handler.timeout.IdleStateEvent
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

abstract class FileServerHandler @Throws(NoSuchAlgorithmException::class) constructor(
    protected val fileServerSender: FileServerSender,
    private val onIdleTimeout: () -> Unit
) : ChannelInboundHandlerAdapter() {
    private var context: ChannelHandlerContext? = null
    protected val fileDir: File
    private val reservedStoragePercent: Int

    /**
     * There is one digest per handler instance, and every slice written through this handler feeds
     * it, whatever file it belongs to.
     */
    protected val transDigest: MessageDigest = MessageDigest.getInstance("MD5")

    init {
        fileDir = LanServerManager.options?.fileDir ?: LanServerManager.getApplication().filesDir
        reservedStoragePercent = LanServerManager.options?.reservedStoragePercent ?: 0
    }

    @Throws(IOException::class)
    override fun channelRead(ctx: ChannelHandlerContext?, msg: Any?) {
        // Forwards the message to the next handler before inspecting it; only a FileTransResult is
        // handled here, relayed to the sender object.
        super.channelRead(ctx, msg)
        WLog.d(TAG, "FileServerHandler_channelRead: $msg")
        if (msg == null) return
        if (msg is FileTransResult) {
            fileServerSender.onFileTransResult(msg)
        }
    }

    @Deprecated("Deprecated in Java")
    @Throws(Exception::class)
    override fun exceptionCaught(ctx: ChannelHandlerContext?, cause: Throwable?) {
        super.exceptionCaught(ctx, cause)
        WLog.e(TAG, "FileServerHandler_exceptionCaught: ${cause?.message}")
        cause?.printStackTrace()
    }

    @Throws(Exception::class)
    override fun channelInactive(ctx: ChannelHandlerContext?) {
        super.channelInactive(ctx)
        WLog.d(TAG, "FileServerHandler_channelInactive: remoteAddress = ${ctx?.channel()?.getIpAddress()}")
        // After this, replies are skipped, because doReplyFileTransResult writes through a safe
        // call on context.
        context = null
    }

    @Throws(Exception::class)
    override fun channelActive(ctx: ChannelHandlerContext?) {
        super.channelActive(ctx)
        WLog.d(TAG, "FileServerHandler_channelActive")
        // The listener runs before context is stored, so a reply attempted synchronously from
        // inside it would not be sent.
        fileServerSender.connectListener?.invoke(fileServerSender)
        context = ctx
    }

    @Throws(Exception::class)
    override fun userEventTriggered(ctx: ChannelHandlerContext?, evt: Any?) {
        super.userEventTriggered(ctx, evt)
        if (evt is IdleStateEvent) {
            WLog.d(TAG, "FileServer_userEventTriggered: ${evt.state()}")
            // Of the IdleStateEvent states, only ALL_IDLE fires the timeout callback; READER_IDLE
            // and WRITER_IDLE are ignored.
            when (evt.state()) {
                IdleState.ALL_IDLE -> {
                    onIdleTimeout.invoke()
                }
                else -> {}
            }
        }
    }

    protected fun writeFileData(
        requestId: String, fileName: String, offset: Long, length: Int, data: ByteArray
    ): Boolean {
        // Returns false instead of throwing on a rejected path or any I/O error, so callers can
        // reply with a failure code.
        return try {
            val file = File(fileDir, fileName)
            // A savedFileName such as ../x resolves above fileDir and is refused before any file
            // is created.
            if (!isInsideFileDir(file)) {
                return false
            }
            if (!file.exists()) {
                file.createNewFile()
            }
            // The first slice resets the digest, so the final MD5 covers only this file's bytes.
            if(offset == 0.toLong()) {
                transDigest.reset()
            }
            // Append mode, except the first slice truncates: offset is never otherwise used to seek,
            // so slices must arrive in order and each only once.
            FileOutputStream(file, offset != 0L).use { outputStream ->
                WLog.d(
                    TAG,
                    "writeFileData: requestId = $requestId, fileName = $fileName, offset = $offset, length = $length, data = ${data.size}"
                )
                // Append the slice to the file and feed it into the running digest
                transDigest.update(data, 0, length)
                outputStream.write(data, 0, length)
                outputStream.flush()
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    @Throws(IOException::class)
    private fun isInsideFileDir(file: File): Boolean {
        val basePath = fileDir.canonicalPath
        // The trailing separator keeps a sibling such as /data/files2/a from matching the base
        // /data/files.
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return file.canonicalPath.startsWith(prefix)
    }

    @Throws(IOException::class)
    protected fun getFileMd5(): String {
        // digest() also resets the MessageDigest, so a second call for the same transfer returns
        // the MD5 of empty input. Each byte becomes two lowercase hex digits, giving 32
        // characters.
        val digest = transDigest.digest()
        return digest.joinToString("") { "%02x".format(it) }
    }

    protected fun replyFileTransResult(slice: FileSlice, md5: String, code: Int) {
        doReplyFileTransResult(slice.requestId, slice.savedFileName, slice.fileLength, md5, code)
    }

    protected fun replyFileTransResult(slice: FileDataSlice, md5: String, code: Int) {
        doReplyFileTransResult(slice.requestId, slice.savedFileName, slice.fileLength, md5, code)
    }

    private fun doReplyFileTransResult(
        requestId: String, fileName: String, fileLength: Long, md5: String, code: Int
    ) {
        val transResult = FileTransResult(
            requestId,
            fileName,
            fileLength,
            md5,
            code
        )
        val json = GsonUtils.toJson(transResult)
        WLog.d(TAG, "doReplyFileTransResult: result = $json")
        // Nothing is sent when the channel is not active and context is null.
        context?.writeAndFlush(json)
    }

    protected fun isStorageAvailable(): Boolean {
        val totalStorage = fileDir.totalSpace
        val freeStorage = fileDir.freeSpace
        // The percentage is rounded down by integer division. With total 64000, free 6399 gives 9
        // and fails a reserve of 10, while free 6400 gives 10 and passes.
        val freePercent = freeStorage * 100 / totalStorage
        WLog.d(TAG, "isStorageAvailable: total = $totalStorage, free = $freeStorage, freePercent = $freePercent, reservedStoragePercent = $reservedStoragePercent")
        return freePercent >= reservedStoragePercent
    }

    companion object {
        const val TAG = "FileServerHandler"
    }
}
