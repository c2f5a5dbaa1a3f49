/*
 * Runs a Netty TCP server on the file-transfer port and wraps each accepted connection in a
 * FileServerSender used to push files. start binds on a background coroutine and resumes its
 * caller once the bind finishes, while that coroutine stays blocked until the server channel
 * closes. stop closes the channel, which releases the coroutine so it shuts down both event loop
 * groups. Each socket gets a pipeline chosen by the peer's OS name, looked up by IP:
 * delimiter-framed UTF-8 strings for iOS, serialized objects for Android, and the handlers call
 * onStop to end the server.
 */
package com.telbetia.comm.wlan.core.file

import android.net.Uri
import android.util.Log

import com.telbetia.comm.wlan.ITransFileListener
import com.telbetia.comm.wlan.base.Device
import com.telbetia.comm.wlan.core.ClientDeviceManager
import com.telbetia.comm.wlan.core.file.handler.AndroidFileHandler
import com.telbetia.comm.wlan.core.file.handler.IosFileHandler
import com.telbetia.comm.wlan.data.Constants
import com.telbetia.comm.wlan.data.FileTransResult
import com.telbetia.comm.wlan.utils.WLog
import com.telbetia.comm.wlan.utils.dispatchOnIo
import com.telbetia.comm.wlan.utils.getIpAddress

import io.netty.bootstrap.ServerBootstrap
import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled
import io.netty.channel.Channel
import io.netty.channel.ChannelFuture
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.ChannelOption
import io.netty.channel.ChannelPipeline
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioServerSocketChannel
import io.netty.handler.codec.DelimiterBasedFrameDecoder
import io.netty.handler.codec.MessageToByteEncoder
import io.netty.handler.codec.serialization.ObjectDecoder
import io.netty.handler.codec.serialization.ObjectEncoder
import io.netty.handler.codec.string.StringDecoder
import io.netty.handler.timeout.IdleStateHandler
import io.netty.handler.traffic.ChannelTrafficShapingHandler

import java.security.NoSuchAlgorithmException
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.resume
import kotlin.text.Charsets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class FileServer : Device() {
    companion object {
        const val TAG = "FileServer"
    }

    /**
     * The SupervisorJob keeps a failing launch, such as the server loop, from cancelling the
     * scope, so later launches from onStop still run.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Atomic because the server coroutine writes it while callers on other threads read it.
     */
    private val isServerActive = AtomicBoolean(false)
    private var serverChannel: Channel? = null
    /**
     * Replaced on every accepted connection, so sendFile and isClientConnected only ever see the
     * most recent client.
     */
    private var clientInfo: FileServerSender? = null
    /**
     * Copied into each FileServerSender when it is created, so setting it later does not reach
     * senders that already exist.
     */
    internal var clientConnectListener: ((FileServerSender) -> Unit)? = null

    /**
     * Returns true without binding again when the server is already active; otherwise returns the
     * bind outcome.
     */
    suspend fun start(): Boolean = dispatchOnIo {
        WLog.d(TAG, "FileServer start, isActive = ${isActive()}")
        if (isActive()) {
            return@dispatchOnIo true
        }
        val result = startFileServer()
        WLog.d(TAG, "FileServer start result = $result")
        return@dispatchOnIo result
    }

    suspend fun stop(): Boolean = dispatchOnIo {
        WLog.d(TAG, "FileServer stop")
        if (!isActive()) {
            return@dispatchOnIo true
        }
        return@dispatchOnIo stopFileServer()
    }

    suspend fun sendFile(fileUri: Uri, listener: ITransFileListener): FileTransResult {
        // Null when no client has connected yet, which falls through to the code 21 result.
        val result = clientInfo?.sendFile(fileUri, listener)
        if (result != null) {
            return result
        }
        return FileTransResult(code = 21)
    }

    /**
     * False while no client exists, since a null address never equals the given ip.
     */
    internal fun isClientConnected(ip: String): Boolean = clientInfo?.channel?.getIpAddress() == ip

    internal fun isActive() = isServerActive.get().apply {
        WLog.d(TAG, "isActive = $this")
    }

    /**
     * The caller resumes as soon as the bind succeeds or throws, not when the server later stops.
     */
    private suspend fun startFileServer(): Boolean = suspendCancellableCoroutine {
        WLog.d(TAG, "startFileServer")
        coroutineScope.launch {
            val bossGroup = NioEventLoopGroup()
            val workerGroup = NioEventLoopGroup()
            val bootstrap = ServerBootstrap()
            try {
                val future: ChannelFuture = bootstrap.apply {
                    group(bossGroup, workerGroup)
                        .channel(NioServerSocketChannel::class.java)
                        .option(ChannelOption.SO_BACKLOG, 128)
                        .childOption(ChannelOption.SO_KEEPALIVE, true)
                        .childOption(ChannelOption.TCP_NODELAY, true)
                        .childHandler(object : ChannelInitializer<SocketChannel>() {
                            @Throws(NoSuchAlgorithmException::class)
                            override fun initChannel(ch: SocketChannel?) {
                                val pipeline = ch?.pipeline() ?: return
                                val ip = ch.getIpAddress()
                                WLog.d(
                                    TAG,
                                    "initChannel ip = $ip"
                                )
                                // Falls back to "unknown" when the IP has no registered client,
                                // and initChannel then adds no codecs or handler.
                                val clientOsName = ClientDeviceManager.getClient(ip)?.osName ?: "unknown"
                                val client = FileServerSender(ch, clientOsName, UUID)
                                client.connectListener = clientConnectListener
                                this@FileServer.clientInfo = client
                                this@FileServer.initChannel(pipeline, client)
                            }
                        })
                }.bind(Constants.FILE_TRANS_PORT).sync()
                serverChannel = future.channel()
                isServerActive.set(true)
                WLog.d(
                    TAG,
                    "startFileServer result = ${future.isSuccess}, continuation.isActive = ${it.isActive}"
                )
                // Resumes before the wait below; otherwise start would stay suspended for the
                // server's whole lifetime.
                it.resume(true)
                WLog.d(TAG, "startFileServer: wait")
                // Keeps the event loops alive until the server channel is closed
                serverChannel?.closeFuture()?.sync()
            } catch (e: Exception) {
                WLog.e(TAG, "startFileServer: ${e.message}")
                e.printStackTrace()
                isServerActive.set(false)
                it.resume(false)
            } finally {
                WLog.d(TAG, "startFileServer finally")
                // Once closeFuture returns, the channel is closed, so the flag is cleared even
                // when the channel closed without stop.
                if (serverChannel?.isOpen != true) {
                    isServerActive.set(false)
                }
                // Reached only after the server channel closes or the bind fails, so both groups
                // live exactly as long as the server.
                bossGroup.shutdownGracefully()
                workerGroup.shutdownGracefully()
            }
        }
    }

    fun setOnClientConnectedListener(listener: (FileServerSender) -> Unit) {
        clientConnectListener = listener
    }

    @Throws(NoSuchAlgorithmException::class)
    private fun initChannel(pipeline: ChannelPipeline, clientInfo: FileServerSender) {
        Log.d(TAG, "initChannel: osName = ${clientInfo.osName}")
        when (clientInfo.osName) {
            "ios" -> initIosChannel(pipeline, clientInfo)
            "android" -> initAndroidChannel(pipeline, clientInfo)
            else -> WLog.e(TAG, "initChannel: unknown osName = ${clientInfo.osName}")
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    private fun initIosChannel(pipeline: ChannelPipeline, clientInfo: FileServerSender) {
        pipeline.apply {
            // Splits inbound bytes on the delimiter and strips it; a frame longer than the first
            // argument is rejected by the decoder.
            addLast(
                DelimiterBasedFrameDecoder(
                    2097152,
                    Unpooled.copiedBuffer("syralix-mengma", Charsets.UTF_8)
                )
            )
            addLast(StringDecoder(Charsets.UTF_8))
            // Outbound only: appends the same delimiter the decoder above splits on, so each
            // string the handler writes arrives as one frame.
            addLast(MsgEncoder())
            // Fires an idle event after 1800 seconds with neither read nor write; the file handler
            // decides what to do with it.
            addLast(IdleStateHandler(0, 0, 1800))
            // Caps write and read throughput, rechecking the counters every 1000 ms.
            addLast(
                ChannelTrafficShapingHandler(
                    2097152L,
                    2097152L,
                    1000L
                )
            )
            addLast(IosFileHandler(clientInfo, ::onStop))
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    private fun initAndroidChannel(pipeline: ChannelPipeline, clientInfo: FileServerSender) {
        pipeline.apply {
            addLast(ObjectEncoder())
            // Only classes that FileMessageClassResolver resolves are deserialized, and objects
            // above its MAX_OBJECT_SIZE are refused.
            addLast(
                ObjectDecoder(
                    FileMessageClassResolver.MAX_OBJECT_SIZE,
                    FileMessageClassResolver
                )
            )
            addLast(
                ChannelTrafficShapingHandler(
                    2097152L,
                    2097152L,
                    1000L
                )
            )
            addLast(IdleStateHandler(0, 0, 1800))
            addLast(AndroidFileHandler(clientInfo, ::onStop))
        }
    }

    /**
     * Used only in the iOS pipeline; null messages or buffers write nothing.
     */
    private class MsgEncoder : MessageToByteEncoder<String>() {
        override fun encode(ctx: ChannelHandlerContext?, msg: String?, out: ByteBuf?) {
            if (msg != null && out != null) {
                WLog.d(TAG, "FileServer_MsgEncoder encode: $msg")
                out.writeBytes("${msg}syralix-mengma".toByteArray(Charsets.UTF_8))
            }
        }
    }


    /**
     * Handlers call this plain function, while stop suspends; launching on the IO scope also keeps
     * close().sync() off the Netty event loop, where Netty rejects blocking waits.
     */
    private fun onStop() {
        coroutineScope.launch {
            stop()
        }
    }

    private suspend fun stopFileServer(): Boolean = suspendCancellableCoroutine {
        WLog.d(TAG, "stopFileServer")
        try {
            // Closing completes the closeFuture awaited in startFileServer, which then shuts down
            // the event loop groups; if the close throws, the active flag keeps its old value.
            serverChannel?.close()?.sync()
            isServerActive.set(false)
            it.resume(true)
        } catch (e: Exception) {
            WLog.e(TAG, "stopFileServer: ${e.message}")
            e.printStackTrace()
            it.resume(false)
        }
    }
}
