/*
 * Runs the server side of a LAN link. A UDP listener answers each discovery broadcast with a JSON
 * description of this device, and a Netty TCP server accepts control clients on a fixed port. Each
 * accepted channel gets a pipeline that splits frames on a text delimiter and decodes UTF-8
 * strings. Outgoing strings get the same delimiter appended, and a per-channel ServerHandler deals
 * with heartbeats, client-info text and JSON requests or responses. An outgoing request suspends
 * in doSendData until a response with the same msgId comes back through requestRecordMap. When the
 * TCP channel closes, doConnect's finally block calls stop, which also tears down the UDP and file
 * sides.
 */
package com.telbetia.comm.wlan.core

import android.content.Context
import com.telbetia.comm.wlan.data.Constants
import com.telbetia.comm.wlan.data.Protocol
import com.telbetia.comm.wlan.data.RejectReason
import io.netty.buffer.Unpooled
import io.netty.channel.ChannelFuture
import io.netty.handler.codec.DelimiterBasedFrameDecoder
import io.netty.util.concurrent.Future
import io.netty.util.concurrent.GenericFutureListener
import kotlin.text.Charsets
import kotlinx.coroutines.CancellableContinuation
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.SystemClock
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.telbetia.comm.wlan.IMessageListener
import com.telbetia.comm.wlan.IServerListener
import com.telbetia.comm.wlan.ITransFileListener
import com.telbetia.comm.wlan.LanServerManager
import com.telbetia.comm.wlan.base.Device
import com.telbetia.comm.wlan.base.IServer
import com.telbetia.comm.wlan.core.file.FileServer
import com.telbetia.comm.wlan.core.file.FileServerSender
import com.telbetia.comm.wlan.data.ClientInfo
import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.data.FileTransResult
import com.telbetia.comm.wlan.data.ITransMessage
import com.telbetia.comm.wlan.data.TransRequest
import com.telbetia.comm.wlan.data.TransResponse
import com.telbetia.comm.wlan.data.UdpAckData
import com.telbetia.comm.wlan.utils.Utils
import com.telbetia.comm.wlan.utils.WLog
import com.telbetia.comm.wlan.utils.dispatchOnIo
import com.telbetia.comm.wlan.utils.dispatchOnMainImd
import com.telbetia.comm.wlan.utils.getIpAddress
import com.telbetia.comm.wlan.utils.globalContext
import com.telbetia.comm.wlan.utils.runOnIo
import com.telbetia.comm.wlan.utils.runOnMainImd
import io.netty.bootstrap.ServerBootstrap
import io.netty.buffer.ByteBuf
import io.netty.channel.Channel
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.channel.ChannelInitializer
import io.netty.channel.ChannelOption
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioServerSocketChannel
import io.netty.handler.codec.MessageToByteEncoder
import io.netty.handler.codec.string.StringDecoder
import io.netty.handler.timeout.IdleState
import io.netty.handler.timeout.IdleStateEvent
import io.netty.handler.timeout.IdleStateHandler
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException
import java.util.Collections
import java.util.Timer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

internal class ServerImpl : Server() {

    companion object {
        private const val MULTICAST_LOCK_TAG = "HollyWlanComm"
        private const val TAG = "Server"
    }

    /**
     * Created on first access from the Wi-Fi system service, and throws NullPointerException then
     * if that service is missing or is not a WifiManager. It is acquired in doStart and released
     * in stop, and both checks use isHeld so repeated calls never double-acquire or
     * double-release.
     */
    private val multicastLock: WifiManager.MulticastLock by lazy {
        globalContext.getSystemService(Context.WIFI_SERVICE)?.let {
            it as? WifiManager
        }?.createMulticastLock(MULTICAST_LOCK_TAG) ?: throw NullPointerException("multicastLock is null")
    }
    internal var messageListener: IMessageListener? = null
    internal var serverListener: IServerListener? = null
    private var serverChannel: Channel? = null
    /**
     * Maps a msgId to the callback that resumes one pending doSendData coroutine. It is
     * synchronized because entries are added from IO coroutines and removed from Netty event-loop
     * threads and cancellation handlers. Each entry is removed before it is invoked, so a second
     * response with the same msgId finds nothing and is dropped.
     */
    private val requestRecordMap =
        Collections.synchronizedMap(mutableMapOf<String, (ip: String, response: TransResponse) -> Unit>())
    /**
     * Keyed by client IP. handleFileClientConnected removes an entry before invoking it, so each
     * callback runs at most once.
     */
    private val requestFileClientMap = mutableMapOf<String, (sender: FileServerSender) -> Unit>()
    internal val fileServer: FileServer = FileServer().apply {
        // Senders whose channel is already inactive by the time this listener runs are only
        // logged.
        clientConnectListener = {
            WLog.d(TAG, "onClientConnected: $it, isActive = ${it.channel.isActive}")
            if (it.channel.isActive) {
                handleFileClientConnected(it)
            }
        }
    }
    private var listenThread: Thread? = null
    private val connectedCount = AtomicInteger(0)
    /** 是否正在监听设备连接 */
    private val isListening = AtomicBoolean(false)
    /**
     * Binds BROADCAST_SND_PORT as soon as the object is built, so construction throws if that port
     * cannot be bound. start replaces it after stop has closed it, because a closed DatagramSocket
     * cannot be reopened.
     */
    private var serverListenSocket = createServerSocket()
    internal var currentDevice: ClientInfo? = null
    /**
     * If LanServerManager.options is null, CONTROL starts enabled and PROJECTION starts disabled.
     */
    private val featureMap = mutableMapOf(
        Feature.CONTROL to (LanServerManager.options?.isSupportControl ?: true),
        Feature.PROJECTION to (LanServerManager.options?.isSupportProjection ?: false)
    )
    internal val mutex = Mutex()

    override fun onServerStarted() {
        serverListener?.onServerStatusChanged(true)
    }

    override fun onServerStopped() {
        serverListener?.onServerStatusChanged(false)
    }

    /**
     * Returns early while the UDP listener loop is marked active. Otherwise it makes sure a usable
     * socket exists before doStart launches the listener thread and the TCP server.
     */
    override fun start() {
        WLog.d(TAG, "start")
        if (isListening.get()) {
            WLog.d(TAG, "start: isListening = ${isListening.get()}")
            return
        }
        if (serverListenSocket.isClosed) {
            WLog.d(TAG, "start: serverListenSocket isClosed = ${serverListenSocket.isClosed}")
            serverListenSocket = createServerSocket()
        }
        doStart()
    }

    /**
     * Closing serverListenSocket makes the listener thread's blocking receive throw
     * SocketException, which ends that thread. Closing serverChannel releases the closeFuture wait
     * in doConnect, whose finally block then calls stop a second time; by then the lock is no
     * longer held and the sockets are already closed.
     */
    override fun stop() {
        WLog.d(TAG, "stop")
        releaseMulticastLock()
        serverChannel?.close()
        serverListenSocket.close()
        runOnIo {
            fileServer.stop()
        }
        isListening.set(false)
    }

    /**
     * Listeners hear about the active control client only when the stored value actually changes.
     * The sync to clients on IO and the start check happen on every call. For example, with
     * CONTROL off and the server stopped, enabling PROJECTION makes onFeatureStatusChanged call
     * start.
     */
    override fun setFeature(feature: Feature, enable: Boolean) {
        WLog.d(TAG, "setFeature: feature = $feature, enable = $enable")
        val oldEnable = getFeature(feature)
        featureMap[feature] = enable
        if (oldEnable != enable) {
            ClientDeviceManager.getControlActiveClient()?.let {
                serverListener?.onClientStatusChanged(it)
            }
        }
        runOnIo {
            syncFeatureStatus(feature, enable)
        }
        onFeatureStatusChanged()
    }

    override fun getFeature(feature: Feature): Boolean {
        // A feature with no entry in the map reads as disabled.
        val enable = featureMap[feature] ?: false
        WLog.d(TAG, "getFeature: feature = $feature, enable = $enable")
        return enable
    }

    override fun isRunning(): Boolean {
        // Reflects only the TCP server channel; the UDP listener's state plays no part.
        val isRunning = serverChannel?.isActive ?: false
        WLog.d(TAG, "isRunning: $isRunning")
        return isRunning
    }

    /**
     * 是否有任何功能开启
     */
    private fun isAnyFeatureEnable(): Boolean {
        val isAnyFeatureEnable = featureMap.values.any { it }
        WLog.d(TAG, "isAnyFeatureEnable: $isAnyFeatureEnable")
        return isAnyFeatureEnable
    }

    private fun getAllFeatures(): String {
        // This JSON is embedded in every discovery acknowledgement sent by ackBroadcast.
        val string = GsonUtils.toJson(featureMap)
        WLog.d(TAG, "getAllFeatures: $string")
        return string
    }

    /**
     * 功能开关变化
     */
    private fun onFeatureStatusChanged() {
        WLog.d(TAG, "onFeatureStatusChanged")
        // This check can only start the server; turning every feature off does not stop it.
        if (isAnyFeatureEnable() && !isRunning()) {
            start()
        }
    }

    override suspend fun sendData(client: ClientInfo, data: ControllerRequest): ControllerResultMessage =
        dispatchOnIo { sendCustomData(client, data) }

    override suspend fun sendData(data: ControllerRequest): ControllerResultMessage =
        dispatchOnIo { sendDataToActiveClient(data) }

    /**
     * Makes sure the file server is running, starting it if needed. It then sends
     * CMD_CONNECT_FILE_SERVER to the active client and waits briefly for that client to reach the
     * file server before handing the transfer to fileServer.sendFile. The reply to the connect
     * command is only logged; the connection check alone decides the outcome. Code 13 is returned
     * when the file server cannot start or the client never connects.
     */
    override suspend fun sendFile(file: Uri, listener: ITransFileListener): FileTransResult =
        dispatchOnIo {
            var isFileServerActive = fileServer.isActive()
            WLog.d(TAG, "sendFile: active = ${isFileServerActive}, fileUri = $file")
            if (!isFileServerActive) {
                isFileServerActive = fileServer.start()
            }
            if (isFileServerActive) {
                val response = sendInnerMessage(ControllerRequest(Protocol.CMD_CONNECT_FILE_SERVER))
                WLog.d(TAG, "sendFile: response = $response")
                if (isFileClientConnected()) {
                    val fileResult = fileServer.sendFile(file, listener)
                    WLog.d(TAG, "sendFile: result = $fileResult")
                    return@dispatchOnIo fileResult
                } else {
                    return@dispatchOnIo FileTransResult(code = 13)
                }
            } else {
                return@dispatchOnIo FileTransResult(code = 13)
            }
        }

    override fun registerMessageListener(listener: IMessageListener) {
        WLog.d(TAG, "registerMessageListener")
        this.messageListener = listener
    }

    override fun unregisterMessageListener(listener: IMessageListener) {
        WLog.d(TAG, "unregisterMessageListener")
        this.messageListener = null
    }

    override fun registerListener(listener: IServerListener) {
        WLog.d(TAG, "registerListener")
        this.serverListener = listener
    }

    override fun unregisterListener(listener: IServerListener) {
        WLog.d(TAG, "unregisterListener")
        this.serverListener = null
    }

    /**
     * 文件客户端是否已连接
     */
    private suspend fun isFileClientConnected(): Boolean = dispatchOnIo {
        WLog.d(TAG, "isFileClientConnected: ")
        val client = ClientDeviceManager.getControlActiveClient() ?: return@dispatchOnIo false
        if (fileServer.isClientConnected(client.ip)) {
            return@dispatchOnIo true
        }
        withTimeoutOrNull(500L) {
            suspendCancellableCoroutine<Boolean> { cont ->
                val ip = client.ip
                runOnIo {
                    while (isActive && !cont.isCancelled) {
                        if (ip?.let {
                            fileServer.isClientConnected(it)
                        } == true) {
                            cont.resume(true)
                            break
                        }
                        delay(10L)
                    }
                }
            }
        } ?: false
    }

    private fun handleFileClientConnected(sender: FileServerSender) {
        WLog.d(TAG, "handleFileClientConnected: $sender")
        // If the channel has no resolvable IP, or no callback is waiting for that IP, nothing is
        // invoked.
        sender.channel.getIpAddress()
            ?.let { requestFileClientMap.remove(it) }
            ?.invoke(sender)
    }

    /**
     * 发送数据
     */
    internal suspend fun doSendData(device: ClientInfo, transRequest: TransRequest): ControllerResultMessage =
        dispatchOnIo {
            val ip = device.ip
            val msgId = transRequest.msgId
            WLog.d(TAG, "doSendData: ip = $ip, msgId= $msgId, " +
                    "transRequest = $transRequest")
            if (ip != null && msgId != null) {
                return@dispatchOnIo suspendCancellableCoroutine<ControllerResultMessage> { cont ->
                    requestRecordMap[msgId] = ResponseHandler(cont)
                    cont.invokeOnCancellation {
                        WLog.d(TAG, "doSendData_cancel: invoke onCancellation  ")
                        requestRecordMap.remove(msgId)
                    }
                    doWhile(3000L, 500L) {
                        // Each message is sent as JSON followed by a newline.
                        val result = ClientDeviceManager.sendData(ip, GsonUtils.toJson(transRequest) + "\n")
                        WLog.d(TAG, "doSendData: result = $result")
                        result
                    }.takeIf { !it }?.let {
                        WLog.d(TAG, "doSendData: sendData failed")
                        requestRecordMap.remove(msgId)
                        cont.resume(ControllerResultMessage(10))
                    }
                }
            } else {
                return@dispatchOnIo ControllerResultMessage(10)
            }
        }

    internal suspend fun onReply(ip: String, transResponse: TransResponse): String =
        dispatchOnIo {
            WLog.d(TAG, "onReply: ip = $ip, transResponse = $transResponse")
            while (isActive) {
                val result = ClientDeviceManager.sendData(
                    ip,
                    GsonUtils.toJson(transResponse) + "\n"
                )
                WLog.d(TAG, "onReply: result = $result")
                if (result) {
                    return@dispatchOnIo GsonUtils.toJson(transResponse)
                }
                delay(500L)
            }
            return@dispatchOnIo ""
        }

    private fun createServerSocket(): DatagramSocket {
        WLog.d(TAG, "createServerSocket")
        // Broadcast is enabled on this socket, and it is bound to the fixed port that discovery
        // broadcasts arrive on.
        return DatagramSocket(Constants.BROADCAST_SND_PORT).apply {
            broadcast = true
            reuseAddress = true
        }
    }

    private fun doStart() {
        WLog.d(TAG, "doStart")
        // The multicast lock is taken and isListening is set before the listener thread starts, so
        // the thread's loop condition is already true on its first check.
        acquireMulticastLock()
        isListening.set(true)
        doListen()
        runOnIo {
            doConnect()
        }
    }

    /**
     * Runs on its own thread because DatagramSocket.receive blocks. A single 1024-byte buffer is
     * reused for every packet, and only the bytes of the latest datagram are turned into text. A
     * packet whose text equals the discovery string is answered with ackBroadcast at the sender's
     * address; any other payload is ignored.
     */
    private fun doListen() {
        WLog.d(TAG, "doListen")
        listenThread = Thread {
            try {
                val byteArray = ByteArray(1024)
                val packet = DatagramPacket(byteArray, byteArray.size)
                while (isListening.get()) {
                    WLog.d(TAG, "doListen: receive")
                    serverListenSocket.receive(packet)
                    val data = String(packet.data, 0, packet.length)
                    WLog.d(TAG, "doListen: receive: $data")
                    if (data == "SYRALIX_UDP_BROADCAST") {
                        WLog.d(TAG, "receive: ip = ${packet.address.hostAddress}")
                        ackBroadcast(packet.address)
                    }
                }
            } catch (e: SocketException) {
                // serverListenSocket 被关闭时会进入到这里
                e.printStackTrace()
                // Resetting isListening here lets a later start run again after stop has closed
                // the socket.
                serverListenSocket.close()
                isListening.set(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.apply { start() }
    }

    /**
     * Binds the TCP server on COMM_PORT and then blocks this IO thread on closeFuture until the
     * server channel closes. After binding, the main thread reports that the server started, then
     * polls isRunning every 1000 ms for up to 3000 ms and calls stop if the channel never turns
     * active. A bind failure is caught and printed, and the finally block still runs. That block
     * shuts down both event-loop groups, reports the stop and calls stop, so the UDP listener and
     * file server go down with the TCP server.
     */
    private suspend fun doConnect() = dispatchOnIo {
        WLog.d(TAG, "doConnect")
        val bossGroup = NioEventLoopGroup()
        val workerGroup = NioEventLoopGroup()
        try {
            val serverBootstrap = ServerBootstrap()
            serverBootstrap.group(bossGroup, workerGroup)
                .channel(NioServerSocketChannel::class.java)
                .option(ChannelOption.SO_BACKLOG, 128) // 等待连接队列长度
                .childOption(ChannelOption.SO_KEEPALIVE, true) // 保持连接
                .childOption(ChannelOption.TCP_NODELAY, true) // 禁用Nagle算法
                .childHandler(PipelineInitializer())
            // sync blocks until the bind completes and rethrows a bind failure, which lands in the
            // catch below.
            val future = serverBootstrap.bind(Constants.COMM_PORT).sync()
            serverChannel = future.channel()
            dispatchOnMainImd {
                onServerStarted()
                doWhile(3000, 1000) {
                    val result = isRunning()
                    WLog.d(TAG, "doConnect: result = $result")
                    result
                }.takeIf { !it }?.let {
                    WLog.d(TAG, "doConnect: server start failed")
                    stop()
                }
            }
            serverChannel?.closeFuture()?.sync()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            WLog.d(TAG, "doConnect: finally")
            bossGroup.shutdownGracefully()
            workerGroup.shutdownGracefully()
            dispatchOnMainImd {
                onServerStopped()
                stop()
            }
        }
    }

    /**
     * 移除客户端
     */
    internal suspend fun closeClient(ip: String) {
        WLog.d(TAG, "removeClient: $ip")
        // Waits 500 ms before closing, the same pause channelActive uses before closing a rejected
        // client.
        delay(500L)
        ClientDeviceManager.closeClient(ip)
    }

    private fun onRequestMessageReceived(ip: String, transRequest: TransRequest) {
        // Hands the request, together with this server instance, to the three-argument
        // onRequestMessageReceived on the main thread.
        runOnMainImd {
            onRequestMessageReceived(this@ServerImpl, transRequest, ip)
        }
    }

    private fun onResponseMessageReceived(ip: String, transResponse: TransResponse) {
        WLog.d(TAG, "Server_onMessageReceived: transResponse = $transResponse")
        // Runs on the Netty event-loop thread. Responses whose msgId is unknown or already
        // answered are ignored.
        requestRecordMap.remove(transResponse.msgId)?.invoke(ip, transResponse)
    }

    /**
     * Called from initChannel for every accepted channel, before channelActive checks whether the
     * connection is allowed. A rejected client is therefore added here and removed again when its
     * channel goes inactive. currentDevice always points at the most recent connection.
     */
    private fun onConnected(ip: String, channel: Channel) {
        WLog.d(TAG, "onConnected: $ip")
        currentDevice = ClientInfo(ip).apply {
            this.channel = channel
        }
        ClientDeviceManager.addClient(currentDevice!!)
        ClientDeviceManager.getClients().forEach {
            WLog.i(TAG, "onConnected: $it")
        }
    }

    /**
     * Synchronized because the event-loop threads of different channels can call it. The client is
     * marked inactive and listeners are notified before it is removed, so they still see its data.
     * The count passed to the message listener no longer includes this client.
     */
    @Synchronized
    private fun onDisconnected(ip: String) {
        WLog.d(TAG, "onDisconnected: $ip")
        ClientDeviceManager.getClient(ip)?.apply {
            this.isActive = false
            this@ServerImpl.onClientStatusChanged(this)
            messageListener?.onConnectedDeviceChanged(ip, ClientDeviceManager.getActiveClients().size)
        }
        ClientDeviceManager.removeClient(ip)
        ClientDeviceManager.getClients().forEach {
            WLog.i(TAG, "onDisconnected: $it")
        }
    }

    internal fun onClientStatusChanged(client: ClientInfo) {
        WLog.d(TAG, "onClientStatusChanged: client = $client")
        // Listeners are called on the UI thread, and the active-client list is read when the
        // posted block runs, not when it was posted.
        ThreadUtils.runOnUiThread {
            serverListener?.onClientStatusChanged(client)
            serverListener?.onClientListChanged(ClientDeviceManager.getActiveClients())
        }
    }

    /**
     * Sends one JSON UdpAckData datagram from a temporary socket to BROADCAST_ACK_PORT at the
     * broadcaster's address, not to the packet's source port. A missing sn or name is sent as an
     * empty string, and a missing model falls back to Utils.getDeviceModel. Send errors are only
     * printed, and use closes the socket either way.
     */
    private fun ackBroadcast(address: InetAddress) {
        WLog.d(TAG, "ackBroadcast: address = $address")
        DatagramSocket().use { ds ->
            val udpAckData = UdpAckData(
                LanServerManager.options?.sn.orEmpty(),
                LanServerManager.options?.name.orEmpty(),
                LanServerManager.options?.model ?: Utils.getDeviceModel(),
                "SYRALIX_UDP_BROADCAST_ACK",
                getAllFeatures(),
                LanServerManager.VERSION
            );
            val bytes = GsonUtils.toJson(udpAckData).toByteArray()
            val packet = DatagramPacket(bytes, bytes.size, address, Constants.BROADCAST_ACK_PORT)
            try {
                ds.send(packet)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun acquireMulticastLock() {
        if (!multicastLock.isHeld) {
            WLog.d(TAG, "acquireMulticastLock")
            multicastLock.acquire()  // 手动释放
        }
    }

    private fun releaseMulticastLock() {
        if (multicastLock.isHeld) {
            WLog.d(TAG, "releaseMulticastLock")
            multicastLock.release()
        }
    }

    /**
     * A new instance is built in initChannel for every channel, so the timer and timestamps belong
     * to one connection. The handler replies to each heartbeat from the client and also sends its
     * own heartbeat every 3 s. lastReadTimestamp changes only when a heartbeat is received, and
     * lastWriteTimestamp only when a heartbeat write succeeds.
     */
    class ServerHandler(
        private val connectedCount: AtomicInteger,
        private val onReceived: (ip: String, message: ITransMessage) -> Unit,
        private val onDisconnected: (ip: String) -> Unit
    ) : ChannelInboundHandlerAdapter() {
        private var heartbeatTask: HeartbeatTask? = null
        private var timer: Timer? = Timer()
        private var lastWriteTimestamp = SystemClock.elapsedRealtime()
        private var lastReadTimestamp = SystemClock.elapsedRealtime()

        /**
         * Checks messages in a fixed order: heartbeat text first, then client-info text, then
         * JSON. JSON that has a response key becomes a TransResponse and anything else a
         * TransRequest. For example, {"msgId":"a","response":{...}} is routed to
         * onResponseMessageReceived. Text that cannot be parsed is logged and dropped. ip is empty
         * when the channel's address cannot be read.
         */
        override fun channelRead(ctx: ChannelHandlerContext?, msg: Any?) {
            val ip = ctx?.channel()?.getIpAddress().orEmpty()
            WLog.d(TAG, "Server_channelRead: ip = $ip, msg = $msg")
            if (msg !is String) {
                return
            }
            if (msg == "SYRALIX_HEARTBEAT") {
                WLog.i(TAG, "channelRead: receive heartbeat")
                lastReadTimestamp = SystemClock.elapsedRealtime()
                sendHeartbeat(ctx)
                return
            }
            // Text that Utils.isClientInfo accepts is decoded with Utils.decodeClientInfo and
            // parsed into a map, which updates the stored client for this IP. An empty or
            // unparsable map changes nothing.
            if (Utils.isClientInfo(msg)) {
                WLog.d(TAG, "Server_channelRead: clientInfo = $msg")
                val map = GsonUtils
                    .fromJson(Utils.decodeClientInfo(msg), HashMap::class.java)
                    ?.takeIf { it.isNotEmpty() }
                map?.let {
                    ClientDeviceManager.getClient(ip)?.apply {
                        osName = map["osName"] as String
                        // Gson reads JSON numbers in an untyped map as Double, so sdkVersion 5.0
                        // becomes 5. A missing or non-numeric value becomes 4.
                        version = (map["sdkVersion"] as? Number)?.toInt() ?: 4
                    }
                }
                return
            }
            var entity: ITransMessage? = null
            try {
                val jsonObject = JSONObject(msg)
                if (jsonObject.has("response")) {
                    entity = GsonUtils.fromJson(msg, TransResponse::class.java)
                } else {
                    entity = GsonUtils.fromJson(msg, TransRequest::class.java)
                }
            } catch (e: Exception) {
                WLog.e(TAG, "Server_channelRead: ${e.message}")
                e.printStackTrace()
            }
            entity ?: return
            onReceived.invoke(ip, entity)
        }

        /**
         * READER_IDLE fires after 30 s with nothing read, as set by IdleStateHandler(30, 0, 0). On
         * a read timeout the channel is closed only if an asynchronous ping to the peer fails. On
         * a write timeout the channel is closed regardless, and the ping result is only logged.
         * Because lastReadTimestamp moves only on heartbeats, other inbound traffic does not delay
         * the read timeout.
         */
        override fun userEventTriggered(ctx: ChannelHandlerContext?, evt: Any?) {
            if (evt is IdleStateEvent) {
                if (IdleState.READER_IDLE == evt.state()) {
                    WLog.e(TAG, "Server_userEventTriggered: IdleState.READER_IDLE")
                    val currentTime = SystemClock.elapsedRealtime()
                    WLog.e(
                        TAG, "Server_userEventTriggered: currentTime = ${currentTime}," +
                                " lastHeartbeatTime = ${lastWriteTimestamp}")
                    if (isReadTimeout()) {
                        WLog.e(TAG, "Server_userEventTriggered: read timeout")
                        ctx?.channel()?.getIpAddress()?.let { ip ->
                            NetworkUtils.isAvailableByPingAsync(ip) { available ->
                                WLog.e(TAG, "Server_userEventTriggered: available = $available, ip = $ip")
                                if (!available) {
                                    ctx.close()
                                }
                            }
                        }
                    }
                    if (isWriteTimeout()) {
                        WLog.e(TAG, "Server_userEventTriggered: write timeout")
                        ctx?.channel()?.getIpAddress()?.let { ip ->
                            val available = NetworkUtils.isAvailableByPing(ip)
                            WLog.e(TAG, "Server_userEventTriggered: ping = $available, ip = $ip")
                        }
                        ctx?.close()
                    }
                }
            }
            super.userEventTriggered(ctx, evt)
        }

        /**
         * After logging the network state, it cancels the heartbeat timer and reports the IP
         * through onDisconnected, which reaches ServerImpl.onDisconnected. Nothing is reported if
         * the IP cannot be read.
         */
        override fun channelInactive(ctx: ChannelHandlerContext?) {
            super.channelInactive(ctx)
            val ip = ctx?.channel()?.getIpAddress()
            listOf(
                "ip = $ip",
                "isWifiConnected = ${NetworkUtils.isWifiConnected()}",
                "isConnected = ${NetworkUtils.isConnected()}"
            ).forEach {
                WLog.d(TAG, "Server_channelInactive: $it")
            }
            ctx?.channel()?.getIpAddress()?.let { ip ->
                val available = NetworkUtils.isAvailableByPing(ip)
                WLog.e(TAG, "Server_channelInactive: ping = $available, ip = $ip")
            }
            WLog.d(TAG, "Server_channelInactive: connectedCount = ${connectedCount}, clientIp = $ip")
            releaseHeartbeat()
            ip?.let(onDisconnected)
        }

        /**
         * An allowed client is sent status 0. A rejected client is sent status 12 with the
         * MAX_CONNECTION reason, and its connection is closed by IP 500 ms later. The heartbeat is
         * scheduled in both cases.
         */
        override fun channelActive(ctx: ChannelHandlerContext?) {
            super.channelActive(ctx)
            val ip = ctx?.channel()?.getIpAddress()
            WLog.d(TAG, "Server_channelActive: clientIp = $ip")
            val channel = ctx?.channel() ?: return
            val isAllowConnect = isAllowConnect()
            if (isAllowConnect) {
                runOnIo {
                    transConnectStatus(channel, 0)
                }
            } else {
                runOnIo {
                    transConnectStatus(channel, 12)
                    delay(500L)
                    ip?.let(ClientDeviceManager::closeClient)
                }
            }
            scheduleHeartbeat(ctx)
        }

        @Deprecated("Deprecated in Java")
        override fun exceptionCaught(ctx: ChannelHandlerContext?, cause: Throwable?) {
            // super passes the exception on down the pipeline; this method only logs and does not
            // close the channel itself.
            super.exceptionCaught(ctx, cause)
            val ip = ctx?.channel()?.getIpAddress()
            listOf(
                "ip = $ip",
                "isWifiConnected = ${NetworkUtils.isWifiConnected()}",
                "isConnected = ${NetworkUtils.isConnected()}"
            ).forEach {
                WLog.d(TAG, "Server_exceptionCaught: $it")
            }
            ctx?.channel()?.getIpAddress()?.let { ip ->
                val available = NetworkUtils.isAvailableByPing(ip)
                WLog.e(TAG, "Server_exceptionCaught: ping = $available, ip = $ip")
            }
            WLog.e(TAG, "Server_exceptionCaught: ${cause?.message}")
            cause?.printStackTrace()
        }

        /**
         * 向客户端发送连接状态码
         */
        fun transConnectStatus(channel: Channel, status: Int): ChannelFuture {
            WLog.d("Server", "transConnectStatus: ip = ${channel.getIpAddress()}, status = $status")
            val id = Utils.getUUID() + "_" + System.currentTimeMillis()
            val reason = if (status == 12) {
                RejectReason.MAX_CONNECTION.name
            } else {
                ""
            }
            val result = ControllerResultMessage(status, reason, Protocol.CMD_CONNECT_STATUS)
            val res = TransResponse(id, result)
            return channel.writeAndFlush(GsonUtils.toJson(res))
        }

        private fun isAllowConnect(): Boolean {
            val isAllowConnect = ClientDeviceManager.isAllowConnect()
            WLog.d(TAG, "isAllowConnect = $isAllowConnect")
            return isAllowConnect
        }

        private fun isWriteTimeout(): Boolean {
            // Both limits are 30000 ms on elapsedRealtime, matching the 30 s reader-idle period,
            // so a write timeout can only be seen when a READER_IDLE event arrives.
            return (SystemClock.elapsedRealtime() - lastWriteTimestamp) > 30000L
        }

        private fun isReadTimeout(): Boolean {
            return (SystemClock.elapsedRealtime() - lastReadTimestamp) > 30000L
        }

        private fun releaseHeartbeat() {
            // A cancelled Timer cannot schedule again, so the reference is cleared and
            // scheduleHeartbeat builds a fresh one.
            timer?.cancel()
            timer = null
            heartbeatTask = null  // TimerTask只能用于一个Timer调度(1次)，不能多次调度
        }

        private fun scheduleHeartbeat(ctx: ChannelHandlerContext?) {
            try {
                if (timer == null) {
                    timer = Timer()
                }
                if (heartbeatTask == null) {
                    heartbeatTask = HeartbeatTask {
                        sendHeartbeat(ctx)
                    }
                }
                // The first heartbeat goes out after 3000 ms and then one every 3000 ms. timer is
                // non-null here because it was assigned just above. Scheduling errors, such as a
                // task that is already scheduled, are only printed.
                timer!!.schedule(heartbeatTask, 3000, 3000)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Makes up to 30 attempts, each bounded by doSendHeartbeat's 50 ms timeout, so one call
         * takes about 1.5 s at most. It stops at the first success and records lastWriteTimestamp.
         * If every attempt fails, the timestamp stays old and the write-timeout check eventually
         * closes the channel.
         */
        private fun sendHeartbeat(ctx: ChannelHandlerContext?) {
            runOnIo {
                for (times in 1..30) {
                    val result = doSendHeartbeat(ctx)
                    if (!result) {
                        WLog.i(TAG, "sendHeartbeat: failed $times")
                    }
                    if (result) {
                        WLog.i(TAG, "sendHeartbeat: success $times")
                        lastWriteTimestamp = SystemClock.elapsedRealtime()
                        return@runOnIo
                    }
                }
            }
        }

        //发送一次心跳, 并判断是否成功
        suspend fun doSendHeartbeat(ctx: ChannelHandlerContext?): Boolean {
            WLog.d("Server", "doSendHeartbeat: ")
            // A timeout gives null, which is reported as false.
            return withTimeoutOrNull(50L) {
                // If ctx is null nothing is written and nothing resumes this, so only the 50 ms
                // timeout ends the wait.
                suspendCancellableCoroutine { continuation ->
                    ctx?.writeAndFlush("SYRALIX_HEARTBEAT")?.addListener(HeartbeatListener(continuation))
                }
            } ?: false
        }

        class HeartbeatListener(private val continuation: CancellableContinuation<Boolean>) :
            GenericFutureListener<Future<in Void>> {
            override fun operationComplete(future: Future<in Void>) {
                // Resumes the waiting coroutine with whether the write succeeded. If the 50 ms
                // timeout has already cancelled the continuation, this resume is ignored.
                continuation.resume(future.isSuccess)
            }
        }
    }

    /**
     * Appends the frame delimiter to every outgoing string and writes its UTF-8 bytes, matching
     * the DelimiterBasedFrameDecoder on the inbound side. A null message writes nothing.
     */
    private class MsgEncoder : MessageToByteEncoder<String?>() {
        override fun encode(ctx: ChannelHandlerContext?, msg: String?, out: ByteBuf?) {
            if (msg != null && out != null) {
                WLog.d(TAG, "Server_MsgEncoder encode: $msg")
                val bytes = (msg + "syralix-mengma").toByteArray()
                out.writeBytes(bytes)
            }
        }
    }

    /**
     * Inbound bytes pass through the delimiter decoder, then the idle handler, the string decoder
     * and finally ServerHandler. Outbound strings go through MsgEncoder. A frame longer than 20480
     * bytes without a delimiter makes the decoder raise TooLongFrameException. onConnected runs
     * before any handler is added.
     */
    inner class PipelineInitializer : ChannelInitializer<SocketChannel>() {
        override fun initChannel(ch: SocketChannel?) {
            ch?.pipeline()?.apply {
                val ipAddress = ch.getIpAddress()
                WLog.d("Server", "initChannel = $ipAddress")
                this@ServerImpl.onConnected(ipAddress, ch)
                addLast(
                    DelimiterBasedFrameDecoder(20480, Unpooled.copiedBuffer("syralix-mengma", Charsets.UTF_8))
                )
                addLast(IdleStateHandler(30, 0, 0))
                addLast(StringDecoder(Charsets.UTF_8))
                addLast(MsgEncoder())
                WLog.d("Server", "connectedCount: $connectedCount")
                addLast(
                    ServerHandler(
                        connectedCount,
                        OnMessageReceived(),
                        OnDisconnected()
                    )
                )
            }
        }
    }


    /**
     * Routes each decoded message by its runtime type: requests go to the main-thread request path
     * and responses to the msgId lookup.
     */
    inner class OnMessageReceived :
        (String, ITransMessage) -> Unit {
        override fun invoke(ip: String, msg: ITransMessage) {
            WLog.d("Server", "Server_onReceived: $msg")
            //处理request请求
            if (msg is TransRequest) {
                this@ServerImpl.onRequestMessageReceived(ip = ip, msg)
            }
            //处理response返回值
            if (msg is TransResponse) {
                this@ServerImpl.onResponseMessageReceived(ip = ip, msg)
            }
        }
    }

    /**
     * Connects ServerHandler's disconnect callback to the synchronized ServerImpl.onDisconnected.
     */
    inner class OnDisconnected : (String) -> Unit {
        override fun invoke(ip: String) {
            WLog.d("Server", "onDisconnected: $ip")
            this@ServerImpl.onDisconnected(ip)
        }
    }

    /**
     * Only logs whether a write for the given request succeeded.
     */
    class SendResultListener(private val transRequest: TransRequest) : GenericFutureListener<Future<in Void>> {
        override fun operationComplete(future: Future<in Void>) {
            WLog.d("Server", "Server_sendData: result = ${future.isSuccess}, data = $transRequest")
        }
    }

    /**
     * Stored in requestRecordMap by doSendData. It resumes the caller with the response's payload,
     * or with code 11 when the response field is null.
     */
    class ResponseHandler(private val continuation: CancellableContinuation<ControllerResultMessage>) :
        (String, TransResponse) -> Unit {
        override fun invoke(ip: String, resp: TransResponse) {
            continuation.resume(resp.response ?: ControllerResultMessage(11))
        }
    }

    /** Runs [block] every [interval] ms until it returns true or [timeout] ms have passed. */
    private fun doWhile(timeout: Long, interval: Long, block: () -> Boolean): Boolean {
        // With timeout 3000 and interval 500, block runs at about 0, 500 and so on up to 3000 ms,
        // which is roughly seven calls, before false is returned. The calling thread is blocked by
        // Thread.sleep throughout.
        val end = SystemClock.elapsedRealtime() + timeout
        while (!block()) {
            if (SystemClock.elapsedRealtime() >= end) return false
            Thread.sleep(interval)
        }
        return true
    }
}
