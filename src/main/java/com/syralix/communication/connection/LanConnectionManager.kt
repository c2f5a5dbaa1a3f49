/*
 * Keeps TCP connections to LAN devices with Netty, and hands device discovery to the UDP and NSD
 * workers. connect builds a pipeline for each device: outgoing JSON strings get a delimiter
 * appended, and incoming bytes are split on that delimiter back into strings. request registers a
 * continuation in _receiveMessageMap under the request's (timestamp, uuid, opt) and then writes
 * the JSON. The receive handler finds the matching entry for each reply and resumes the caller. A
 * HeartBeatTask for each connection sends periodic heartbeats and closes the channel when replies
 * stop. Connected channels live in connectedDeviceMap in the companion object, so every instance
 * shares them.
 */
package com.syralix.communication.connection

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.syralix.communication.IDisconnectedCallback
import com.syralix.communication.core.IWorker
import com.syralix.communication.core.LanUdpWorker
import com.syralix.communication.core.NsdWorker
import com.syralix.hlog.HLog
import com.syralix.protocol.wifi.LanRequestInfo
import com.syralix.protocol.wifi.LanResponseData
import io.netty.bootstrap.Bootstrap
import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled
import io.netty.channel.Channel
import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.ChannelOption
import io.netty.channel.ConnectTimeoutException
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioSocketChannel
import io.netty.handler.codec.DelimiterBasedFrameDecoder
import io.netty.handler.codec.MessageToByteEncoder
import io.netty.handler.codec.string.StringDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

@Singleton
internal class LanConnectionManager @Inject constructor(
    val udpWorker: LanUdpWorker,
    val nsdWorker: NsdWorker,
) {
    /**
     * Holds pending reply callbacks. request adds an entry, and the receive handler calls it and
     * removes it when a reply with an equal key arrives.
     */
    private val _receiveMessageMap: ConcurrentHashMap<RequestMapResponse, (LanDeviceInfo,String) -> Unit> =
        ConcurrentHashMap()

    /**
     * Data-class equality means a reply matches only when all three fields equal the request's;
     * the same timestamp and uuid with a different opt finds nothing.
     */
    private data class RequestMapResponse(val timestamp: Long, val uuid: String, val opt: Int)

    /**
     * Runs the UDP worker's discovery on that worker's coroutine context and returns its list of
     * found devices.
     */
    suspend fun discover(
        deviceDiscovered: ((LanDeviceInfo) -> Unit)? = null
    ): List<LanDeviceInfo> {
        return withContext(udpWorker.working.workerScope.coroutineContext) {
            udpWorker.discover(deviceDiscovered)
        }
    }

    suspend fun cancelDiscover() {
        withContext(udpWorker.working.workerScope.coroutineContext) {
            udpWorker.cancelDiscover()
        }
    }

    /**
     * Callback form of discovery, on the same UDP worker context as the list form.
     */
    suspend fun discover(
        callback: IWorker.IWorkerCallback<LanDeviceInfo>,
        deviceDiscovered: ((LanDeviceInfo) -> Unit)? = null
    ) {
        withContext(udpWorker.working.workerScope.coroutineContext) {
            udpWorker.discover(callback, deviceDiscovered)
        }
    }

    /**
     * Returns true only when the new channel is active and its pipeline has handlers. Timeouts,
     * exceptions and void futures all give false.
     */
    suspend fun connect(
        deviceInfo: LanDeviceInfo,
        disconnectedCallback: IDisconnectedCallback? = null
    ): Boolean {
        return withContext(deviceInfo.coroutineContext()) {
            // Closing and unmapping any earlier channel first means the map never holds two
            // channels for one device.
            disconnect(deviceInfo)
            // Each connection gets its own event loop group. It is shut down in the finally block
            // on failure, or by the close listener below once a live channel closes.
            val workerGroup = NioEventLoopGroup()
            val bootstrap = Bootstrap().apply {
                group(workerGroup)
                channel(NioSocketChannel::class.java)
                handler(object : ChannelInitializer<SocketChannel>() {
                    override fun initChannel(ch: SocketChannel?) {
                        val pipeline = ch?.pipeline() ?: return
                        val deviceInfo = deviceInfo
                        val connectionManager = this@LanConnectionManager
                        val callback = disconnectedCallback
                        // Splits incoming bytes on the delimiter, with frames of up to 8192 bytes,
                        // so each string passed on is one JSON message.
                        pipeline.addLast(
                            MsgDecoder(
                                DEFAULT_FRAME_LENGTH,
                                Unpooled.copiedBuffer(DEFAULT_DELIMITER, Charsets.UTF_8)
                            )
                        )
                        pipeline.addLast(StringDecoder(Charsets.UTF_8))
                        // Appends the same delimiter to outgoing strings, matching the decoder on
                        // the device's side.
                        pipeline.addLast(MsgEncoder())
                        pipeline.addLast(
                            ClientReceiveHandler(
                                deviceInfo,
                            ) { handler, msg ->
                                HLog.w(TAG, "receive msg 原始: $msg")
                                val data = GsonUtils.fromJson(msg, LanResponseData::class.java)
                                // Replies whose uuid equals HEART_BEAT_UUID are heartbeat answers;
                                // anything else is treated as a reply to a request.
                                if (data.uuid == HEART_BEAT_UUID) {
                                    HLog.i(TAG, "receive heart beat")
                                    // The reply's timestamp becomes the reference that
                                    // HeartBeatTask compares its next heartbeat against.
                                    handler.heartBeatTask.updateHeartBeatTimeStamp(data.timestamp)
                                } else {
                                    // 如果是回复消息，需要回调给发送者
                                    val key =
                                        RequestMapResponse(
                                            timestamp = data.timestamp,
                                            uuid = data.uuid,
                                            opt = data.opt
                                        )
                                    HLog.i(
                                        TAG,
                                        "receive msg: key=$key；receiveMessageBlock: ${connectionManager._receiveMessageMap[key]}"
                                    )
                                    // A late or unsolicited reply finds no entry, so nothing is
                                    // invoked. Removing the entry after invoking means each
                                    // request is resumed at most once.
                                    val receiveMessageBlock =
                                        connectionManager._receiveMessageMap[key]
                                    receiveMessageBlock?.invoke(deviceInfo, msg)
                                    connectionManager._receiveMessageMap.remove(key)
                                }
                            }.apply {
                                // Heartbeat loss is reported to the caller's disconnected
                                // callback, if one was given.
                                this.heartBeatTask.heartBeatNoResponse = {
                                    HLog.i(TAG, "heart beat no response")
                                    callback?.onDisconnected()
                                }
                            }
                        )
                    }
                })
            }
            // Tells the finally block whether the event loop group is now owned by a live channel.
            var connected = false
            try {
                // 连接等待5s
                bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, DEFAULT_TIMEOUT.toInt())
                // sync blocks until the connect finishes; a refused or timed-out connect throws
                // and is caught below.
                val future = bootstrap.connect(deviceInfo.ipAddress, deviceInfo.port)
                    .sync()
                if (future != null && !future.isVoid) {
                    return@withContext future.channel()?.let { channel ->
                        if (channel.isActive) {
                            if (channel.pipeline().names().isEmpty()) {
                                false
                            } else {
                                // The channel is stored only after it proves active with a
                                // non-empty pipeline.
                                connectedDeviceMap[deviceInfo] = channel
                                connected = true
                                channel.closeFuture().addListener(ChannelFutureListener { workerGroup.shutdownGracefully() })
                                true
                            }
                        } else {
                            false
                        }
                    } ?: false
                }else{
                    HLog.e(TAG, "connect failed")
                    return@withContext false
                }
            } catch (e: ConnectTimeoutException) {
                HLog.e(TAG, "connect timeout")
                return@withContext false
            } catch (e: Exception) {
                HLog.e(TAG, "connect error: ${e.message}")
                return@withContext false
            } finally {
                // Covers every false result, including the inactive-channel and empty-pipeline
                // branches, so the group is freed on all failure paths.
                if (!connected) {
                    workerGroup.shutdownGracefully()
                }
            }
        }
    }

    /**
     * Returns true only if a channel was mapped. It waits for the disconnect to finish before
     * removing the entry.
     */
    private suspend fun disconnect(deviceInfo: LanDeviceInfo): Boolean {
        return withContext(deviceInfo.coroutineContext()) {
            return@withContext connectedDeviceMap[deviceInfo]?.let {
                it.disconnect().sync()
                connectedDeviceMap.remove(deviceInfo)
                return@let true
            } ?: false
        }
    }

    /**
     * Returns the raw reply string, or null when no reply arrives within 5000 ms or the channel is
     * unusable.
     */
    suspend fun request(
        deviceInfo: LanDeviceInfo,
        info: LanRequestInfo
    ): String? {
        return withContext(deviceInfo.coroutineContext()) {
            HLog.w(TAG, "request 请求: $deviceInfo，$info")
            val key = RequestMapResponse(
                timestamp = info.timestamp,
                uuid = info.uuid,
                opt = info.opt
            )
            withTimeoutOrNull(DEFAULT_TIMEOUT) {
                // The callback is registered before writing, so a fast reply can still find it.
                suspendCancellableCoroutine<String?> { continuation ->
                    _receiveMessageMap[key] = { _, msg ->
                        continuation.resume(msg)
                    }
                    HLog.i(
                        TAG,
                        "request: $key receiveMessageBlock: ${_receiveMessageMap[key]}"
                    )
                    // A stale channel is dropped from the map, and the caller is resumed with null
                    // at once instead of waiting for the timeout.
                    val channel = connectedDeviceMap[deviceInfo]
                    if (channel != null && channel.isActive && channel.isOpen) {
                        channel.writeAndFlush(GsonUtils.toJson(info))
                    } else {
                        HLog.w(TAG, "request: channel is not reachable")
                        connectedDeviceMap.remove(deviceInfo)
                        continuation.resume(null)
                    }
                }
            }
        }
    }

    /**
     * type 0 runs on the UDP worker's context; any other type, for example 1, runs on the NSD
     * worker's context.
     */
    private fun LanDeviceInfo.coroutineContext(): CoroutineContext {
        return if (this.type == 0) {
            udpWorker.working.workerScope.coroutineContext
        } else {
            nsdWorker.working.workerScope.coroutineContext
        }
    }

    fun connectedDevices(): Set<LanDeviceInfo> {
        // Returns the live key view of the shared map, so it reflects later connects and
        // disconnects.
        return connectedDeviceMap.keys
    }

    fun isDeviceConnected(lanDeviceInfo: LanDeviceInfo): Boolean {
        // A device counts as connected only when it is mapped and its channel is active.
        return connectedDeviceMap[lanDeviceInfo] != null && connectedDeviceMap[lanDeviceInfo]?.isActive == true
    }

    suspend fun release() {
        // disconnect() removes entries, so iterate over a snapshot of the keys
        for (key in connectedDeviceMap.keys.toList()) {
            disconnect(key)
        }
        connectedDeviceMap.clear()
        _receiveMessageMap.clear()
        // Also forgets devices found by UDP discovery.
        udpWorker.deviceList.clear()
    }

    companion object {
        private const val TAG = "ConnectionManager"

        /**
         * An incoming run longer than this without a delimiter fails in the frame decoder.
         */
        private const val DEFAULT_FRAME_LENGTH = 8192
        private const val DEFAULT_TIMEOUT = 5000L

        private const val HEART_BEAT_PERIOD = 4000L
        /**
         * With a 4000 ms period, a reply at time 0 leaves ticks at 4000 and 8000 within the limit.
         * At 12000 the gap exceeds 10000 and the channel is closed, provided both timestamps use
         * milliseconds.
         */
        private const val HEART_BEAT_TIMEOUT = 10000L

        private const val HEART_BEAT_UUID = "9999"
        private const val DEFAULT_DELIMITER = "syralix-mengma"
        /**
         * Lives in the companion object, so all instances and the nested handlers share one map.
         */
        private val connectedDeviceMap = ConcurrentHashMap<LanDeviceInfo, Channel>()

    }

    // Netty 自定义编码器，用于将字符串转换为字节数组
    internal class MsgEncoder : MessageToByteEncoder<String>() {
        /**
         * A null message writes nothing.
         */
        override fun encode(ctx: ChannelHandlerContext?, msg: String?, out: ByteBuf?) {
            msg?.let {
                out?.writeBytes((msg + DEFAULT_DELIMITER).toByteArray(Charsets.UTF_8))
            }
        }
    }

    internal class MsgDecoder(maxFrameLength: Int, vararg delimiters: ByteBuf) :
        DelimiterBasedFrameDecoder(maxFrameLength, *delimiters)

    /**
     * Runs repeatedly at a fixed rate once channelActive schedules it. It either sends a heartbeat
     * or ends the connection.
     */
    internal class HeartBeatTask : ThreadUtils.SimpleTask<Unit>() {

        var channel: ChannelHandlerContext? = null
        var heartBeatNoResponse: (() -> Unit)? = null

        /**
         * -1 means no heartbeat reply has arrived yet. Until one does, the task only sends
         * heartbeats and never times out.
         */
        private var lastHeartBeatTimeStamp: Long = -1

        override fun doInBackground() {
            if (channel?.channel()?.isActive == true) {
                val cur = LanRequestInfo(HEART_BEAT_UUID)
                // Compares the new heartbeat's timestamp with the last reply's timestamp.
                if (lastHeartBeatTimeStamp != -1L && cur.timestamp - lastHeartBeatTimeStamp > HEART_BEAT_TIMEOUT) {
                    // 认为丢失连接
                    HLog.i(TAG, "heart beat timeout")
                    channel?.close()
                    cancel()
                    heartBeatNoResponse?.invoke()
                    // Cleared after one call so that the disconnected callback fires only once.
                    heartBeatNoResponse = null
                } else {
                    channel?.writeAndFlush(GsonUtils.toJson(cur))
                }
            } else {
                // The channel closed some other way, so the task stops and drops the callback
                // without calling it.
                HLog.w(TAG, "heart beat task channel is not active")
                cancel()
                heartBeatNoResponse = null
            }

        }

        override fun onSuccess(result: Unit?) {
        }

        /**
         * Called by the receive handler on the channel's thread while the scheduled task reads the
         * value.
         */
        fun updateHeartBeatTimeStamp(timeStamp: Long) {
            lastHeartBeatTimeStamp = timeStamp
        }

    }

    // Netty 自定义处理逻辑，用于接收和处理字符串消息
    internal class ClientReceiveHandler(
        private val lanDeviceInfo: LanDeviceInfo,
        private val dataReceived: (ClientReceiveHandler, String) -> Unit
    ) : SimpleChannelInboundHandler<String>() {

        /**
         * One task per handler, so each connection has its own heartbeat state.
         */
        val heartBeatTask = HeartBeatTask()

        override fun channelRead0(ctx: ChannelHandlerContext?, msg: String?) {
            // Null messages are skipped.
            dataReceived(this, msg ?: return)
        }

        override fun channelActive(ctx: ChannelHandlerContext?) {
            super.channelActive(ctx)
            HLog.i(TAG, "deviceInfo=$lanDeviceInfo\n channel active ${ctx?.channel()?.remoteAddress()}")
            // The task must have the context before its first run, or its active check fails and
            // it cancels itself.
            heartBeatTask.channel = ctx
            // 启动心跳
            ThreadUtils.executeByCachedAtFixRate(
                heartBeatTask,
                HEART_BEAT_PERIOD,
                TimeUnit.MILLISECONDS
            )
        }

        override fun channelInactive(ctx: ChannelHandlerContext?) {
            super.channelInactive(ctx)
            HLog.i(
                TAG,
                "deviceInfo=$lanDeviceInfo\n channel inactive ${ctx?.channel()?.remoteAddress()}"
            )
            // Waits for the channel to finish closing before dropping it from the shared map.
            connectedDeviceMap[lanDeviceInfo]?.closeFuture()?.sync()
            connectedDeviceMap.remove(lanDeviceInfo)
        }
    }

}
