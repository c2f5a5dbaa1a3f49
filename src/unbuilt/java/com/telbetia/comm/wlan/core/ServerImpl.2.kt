package com.telbetia.comm.wlan.core

import android.content.Context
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

internal class ServerImpl : Device(), IServer {

    companion object {
        private const val MULTICAST_LOCK_TAG = "HollyWlanComm"
        private const val TAG = "Server"
    }

    private val multicastLock: WifiManager.MulticastLock by lazy {
        Utils.app.getSystemService(Context.WIFI_SERVICE)?.let {
            it as? WifiManager
        }?.createMulticastLock(MULTICAST_LOCK_TAG) ?: throw NullPointerException("multicastLock is null")
    }
    private var messageListener: IMessageListener? = null
    private var serverListener: IServerListener? = null
    private var serverChannel: Channel? = null
    private val requestRecordMap = mutableMapOf<String, (ip: String, response: TransResponse) -> Unit>()
    private val requestFileClientMap = mutableMapOf<String, (sender: FileServerSender) -> Unit>()
    private val fileServer: FileServer = FileServer().apply {
        onClientConnectedListener = {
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
    private var serverListenSocket = createServerSocket()
    private var currentDevice: ClientInfo? = null
    private val featureMap = mutableMapOf(
        Feature.CONTROL to (LanServerManager.options?.isSupportControl ?: true),
        Feature.PROJECTION to (LanServerManager.options?.isSupportProjection ?: false)
    )
    private val mutex = Mutex()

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

    override fun setFeature(feature: Feature, enable: Boolean) {
        WLog.d(TAG, "setFeature: feature = $feature, enable = $enable")
        val oldEnable = getFeature(feature)
        featureMap[feature] = enable
        if (oldEnable != enable) {
            ClientDeviceManager.controlActiveClient?.let {
                serverListener?.onClientStatusChanged(it)
            }
        }
        runOnIo {
            syncFeatureStatus(feature, enable)
        }
        onFeatureStatusChanged()
    }

    override fun getFeature(feature: Feature): Boolean {
        val enable = featureMap[feature] ?: false
        WLog.d(TAG, "getFeature: feature = $feature, enable = $enable")
        return enable
    }

    override fun isRunning(): Boolean {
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
        val string = GsonUtils.toJson(featureMap)
        WLog.d(TAG, "getAllFeatures: $string")
        return string
    }

    /**
     * 功能开关变化
     */
    private fun onFeatureStatusChanged() {
        WLog.d(TAG, "onFeatureStatusChanged")
        if (isAnyFeatureEnable() && !isRunning()) {
            start()
        }
    }

    /**
     * 同步功能开关状态
     */
    private suspend fun syncFeatureStatus(feature: Feature, enable: Boolean): ControllerResultMessage =
        dispatchOnIo {
            WLog.d(TAG, "syncFeatureStatus: feature = $feature, enable = $enable")
            return@dispatchOnIo sendInnerBroadcastMessage(
                ControllerRequest(
                    if (enable) 10021 else 10022,
                    GsonUtils.toJson(feature)
                )
            )
        }

    override suspend fun sendData(client: ClientInfo, data: ControllerRequest): ControllerResultMessage =
        dispatchOnIo {
            WLog.d(TAG, "sendData: controller = $data, client = $client")
            return@dispatchOnIo doSendData(client, TransRequest(data))
        }

    override suspend fun sendData(data: ControllerRequest): ControllerResultMessage =
        dispatchOnIo {
            val client = currentDevice
                ?: return@dispatchOnIo ControllerResultMessage(ErrorCode.FILE_CLIENT_NOT_CONNECTED)
            WLog.d(TAG, "sendData: data = $data, client = $client")
            return@dispatchOnIo doSendData(client, TransRequest(data))
        }

    override suspend fun sendFile(file: Uri, listener: ITransFileListener?): FileTransResult =
        dispatchOnIo {
            var isFileServerActive = fileServer.isActive
            WLog.d(TAG, "sendFile: active = ${isFileServerActive}, fileUri = $file")
            if (!isFileServerActive) {
                isFileServerActive = fileServer.start()
            }
            if (isFileServerActive) {
                val response = sendInnerMessage(ControllerRequest(10010))
                WLog.d(TAG, "sendFile: response = $response")
                if (isFileClientConnected()) {
                    val fileResult = fileServer.sendFile(file, listener)
                    WLog.d(TAG, "sendFile: result = $fileResult")
                    return@dispatchOnIo fileResult
                } else {
                    return@dispatchOnIo FileTransResult(errorCode = 13)
                }
            } else {
                return@dispatchOnIo FileTransResult(errorCode = 13)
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
        val client = ClientDeviceManager.controlActiveClient ?: return@dispatchOnIo false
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
        sender.channel.getIpAddress()
            ?.let { requestFileClientMap.remove(it) }
            ?.invoke(sender)
    }

    /**
     * 发送数据
     */
    private suspend fun doSendData(device: ClientInfo, transRequest: TransRequest): ControllerResultMessage =
        dispatchOnIo {
            val ip = device.ip
            val msgId = transRequest.msgId
            WLog.d(TAG, "doSendData: ip = $ip, msgId= $msgId, " +
                    "transRequest = $transRequest")
            if (ip != null && msgId != null) {
                return@dispatchOnIo suspendCancellableCoroutine<ControllerResultMessage> {
                    requestRecordMap[msgId] = { ip1, response ->
                        if (ip == ip1) {
                            WLog.d(TAG, "doSendData: response = $response")
                            if (response.response.errorCode == 0) {
                                it.resume(ControllerResultMessage(response.response.replyData))
                            } else {
                                it.resume(ControllerResultMessage(response.response.errorCode, response.errorDetail).apply {
                                    if (response.version < 4 && response.response.errorCode == ErrorCode.REFUSED) {
                                        errorMsg = response.response.replyData
                                    }
                                })
                            }
                        }
                    }
                    it.invokeOnCancellation {
                        WLog.d(TAG, "doSendData_cancel: invoke onCancellation  ")
                        requestRecordMap.remove(msgId)
                    }
                    onReplyError(
                        ip,
                        transRequest,
                        ErrorCode.CLIENT_NOT_CONNECTED,
                        ErrorMsg.getMsg(ErrorCode.CLIENT_NOT_CONNECTED)
                    )
                    doWhile(3000L, 500L) {
                        val result = ClientDeviceManager.sendData(ip, GsonUtils.toJson(transRequest) + "\n")
                        WLog.d(TAG, "doSendData: result = $result")
                        result
                    }.takeIf { !it }?.let {
                        WLog.d(TAG, "doSendData: sendData failed")
                        onReplyError(
                            ip,
                            transRequest,
                            ErrorCode.SEND_DATA_FAILED,
                            ErrorMsg.getMsg(ErrorCode.SEND_DATA_FAILED)
                        )
                    }
                }
            } else {
                return@dispatchOnIo ControllerResultMessage(ErrorCode.CLIENT_NOT_CONNECTED)
            }
        }

    /**
     * 发送内部请求数据
     */
    private suspend fun sendInnerMessage(message: ControllerRequest): ControllerResultMessage =
        dispatchOnIo {
            WLog.d(TAG, "sendInnerMessage: ")
            val client = ClientDeviceManager.controlActiveClient
                ?: return@dispatchOnIo ControllerResultMessage(ErrorCode.CLIENT_NOT_CONNECTED)
            return@dispatchOnIo doSendData(client, TransRequest(message))
        }

    /**
     * 发送内部广播数据
     */
    private suspend fun sendInnerBroadcastMessage(message: ControllerRequest): ControllerResultMessage =
        dispatchOnIo {
            WLog.d(TAG, "sendInnerBroadcastMessage: message = $message")
            var clients = ClientDeviceManager.activeClients
            if (clients.isEmpty()) {
                WLog.d(TAG, "sendInnerBroadcastMessage: activeClients is empty, " +
                        "waiting for 3s")
                val result = withTimeoutOrNull(3000L) {
                    suspendCancellableCoroutine<List<ClientInfo>> { cont ->
                        runOnIo {
                            while (isActive && !cont.isCancelled) {
                                clients = ClientDeviceManager.activeClients
                                if (clients.isNotEmpty()) {
                                    WLog.d(TAG, "sendInnerBroadcastMessage: " +
                                            "receive activeClients = ${clients.size}")
                                    cont.resume(clients)
                                    break
                                }
                                delay(10L)
                            }
                        }
                    }
                }
                WLog.d(TAG, "sendInnerBroadcastMessage: result = $result")
            }
            clients.forEach { client ->
                val result = doSendData(client, TransRequest(message))
                WLog.d(TAG, "doSendData: result = $result")
            }
            return@dispatchOnIo ControllerResultMessage(ErrorCode.SUCCESS)
        }

    private suspend fun onReply(ip: String, transResponse: TransResponse): String =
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
        return DatagramSocket(14548).apply {
            broadcast = true
            reuseAddress = true
        }
    }

    private fun doStart() {
        WLog.d(TAG, "doStart")
        acquireMulticastLock()
        isListening.set(true)
        doListen()
        runOnIo {
            doConnect()
        }
    }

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
                serverListenSocket.close()
                isListening.set(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.apply { start() }
    }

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
                .childHandler(object : ChannelInitializer<SocketChannel>() {
                    @Throws(Exception::class)
                    override fun initChannel(socketChannel: SocketChannel) {
                        socketChannel.getIpAddress()?.let { onConnected(it, socketChannel) }
                        socketChannel.pipeline().addLast(StringDecoder(), MsgEncoder())
                        val heartbeatProvider = LanServerManager.mHeartbeatProvider
                        if (heartbeatProvider != null) { // 心跳检测
                            socketChannel.pipeline().addLast(
                                "timeout",
                                IdleStateHandler(Device.READ_TIMEOUT, 10, 0)
                            )
                            socketChannel.pipeline().addLast(
                                "handler",
                                ServerHandler(connectedCount, onReceived = { ip, message ->
                                    WLog.d(TAG, "Server_ServerHandler onMessageReceived: message = $message")
                                    when (message) {
                                        is TransRequest -> {
                                            onRequestMessageReceived(ip, message)
                                        }
                                        is TransResponse -> {
                                            onResponseMessageReceived(ip, message)
                                        }
                                    }
                                }, onDisconnected = {
                                    onDisconnected(it)
                                })
                            )
                        } else {
                            socketChannel.pipeline().addLast(
                                ServerHandler(connectedCount, onReceived = { ip, message ->
                                    WLog.d(TAG, "Server_ServerHandler onMessageReceived: message = $message")
                                    when (message) {
                                        is TransRequest -> {
                                            onRequestMessageReceived(ip, message)
                                        }
                                        is TransResponse -> {
                                            onResponseMessageReceived(ip, message)
                                        }
                                    }
                                }, onDisconnected = {
                                    onDisconnected(it)
                                })
                            )
                        }
                    }
                })
            val future = serverBootstrap.bind(14648).sync()
            serverChannel = future.channel()
            dispatchOnMainImd {
                serverListener?.onCreated(this@ServerImpl)
                doWhile(3000, 1000) {
                    val result = LanServerManager.isServerStarted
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
                serverListener?.onDestroyed(this@ServerImpl)
                LanServerManager.release()
            }
        }
    }

    /**
     * 移除客户端
     */
    private suspend fun closeClient(ip: String) {
        WLog.d(TAG, "removeClient: $ip")
        delay(500L)
        ClientDeviceManager.closeClient(ip)
    }

    private fun onRequestMessageReceived(ip: String, transRequest: TransRequest) {
        runOnMainImd {
            val id = transRequest.id
            WLog.d(TAG, "Server_onMessageReceived: id = $id")
            if (transRequest.request == TRANS_REQUEST_MSG) {
                val transResponse = TransResponse(transRequest.id)
                if (id < 10000) {
                    ClientDeviceManager.getClient(ip)?.version = transRequest.version
                    if (id == SN_PROJECTION_ON && !getFeature(Feature.PROJECTION)) {
                        onReplyError(ip, transRequest, ErrorCode.REFUSED,"This feature is not enabled.")
                        return@runOnMainImd
                    }
                    if (id == SN_UPDATE_REQUEST) {
                        transResponse.response.replyData = VersionUtils.getOtaInfo()
                        transResponse.response.errorCode = 0
                        transResponse.response.requestData = GsonUtils.toJson(transRequest)
                        runOnIo {
                            onReply(ip, transResponse)
                        }
                    } else {
                        val result = messageListener?.onCtrlMessageReceived(transRequest)
                        WLog.d(TAG, "Server_onMessageReceived: result = ${result?.errorCode}")
                        if (result != null) {
                            if (result.errorCode == 0) {
                                transResponse.response.replyData = result.dataResult
                                transResponse.response.errorCode = 0
                                transResponse.response.requestData = GsonUtils.toJson(transRequest)
                                runOnIo {
                                    onReply(ip, transResponse)
                                }
                            } else {
                                onReplyError(ip, transRequest, result.errorCode, result.errorMsg.orEmpty())
                            }
                        }
                    }
                } else {
                    onReplyError(
                        ip,
                        transRequest,
                        ErrorCode.VERSION_TOO_LOW,
                        ErrorMsg.getMsg(ErrorCode.VERSION_TOO_LOW)
                    )
                }
            } else if (transRequest.request == TRANS_REQUEST_CONNECT) {
                // 返回服务器当前组网的连接状态, 在服务器断开重连的时候，用于同步客户端设备的连接状态（是否已连上服务器）
                val transResponse = TransResponse(transRequest.id).apply {
                    version = transRequest.version
                    this.response.replyData = "0"
                    this.response.errorCode = 0
                    this.response.requestData = GsonUtils.toJson(transRequest)
                    responseTime = System.currentTimeMillis()
                }
                runOnIo {
                    onReply(ip, transResponse)
                }
            } else if (transRequest.request == TRANS_REQUEST_SOCKET_HEART) {
                WLog.d(TAG, "onMessageReceived: SOCKET HEART")
                val time = ClientDeviceManager.getClient(ip)?.updateHeartBeat()
                WLog.d(TAG, "onMessageReceived: time = $time")
            }
        }
    }

    private fun onResponseMessageReceived(ip: String, transResponse: TransResponse) {
        WLog.d(TAG, "Server_onMessageReceived: transResponse = $transResponse")
        requestRecordMap[transResponse.msgId]?.invoke(ip, transResponse)
        requestRecordMap.remove(transResponse.msgId)
    }

    private fun onReplyError(ip: String, transRequest: TransRequest, errorCode: Int, message: String) {
        WLog.d(TAG, "onReplyError: ip = $ip, transRequest = $transRequest, " +
                "errorCode = $errorCode, message = $message")
        runOnIo {
            onReply(ip, TransResponse(transRequest.id).apply{
                this.response.errorCode = errorCode
                this.response.replyData = message
            })
        }
    }

    private fun onConnected(ip: String, channel: Channel) {
        WLog.d(TAG, "onConnected: $ip")
        currentDevice = ClientInfo(ip).apply {
            this.channel = channel
        }
        ClientDeviceManager.addClient(currentDevice!!)
        ClientDeviceManager.clients.forEach {
            WLog.i(TAG, "onConnected: $it")
        }
    }

    @Synchronized
    private fun onDisconnected(ip: String) {
        WLog.d(TAG, "onDisconnected: $ip")
        ClientDeviceManager.getClient(ip)?.apply {
            this.isActive = false
            this@ServerImpl.onClientStatusChanged(this)
            messageListener?.onConnectedDeviceChanged(ip, ClientDeviceManager.activeClients.size)
        }
        ClientDeviceManager.removeClient(ip)
        ClientDeviceManager.clients.forEach {
            WLog.i(TAG, "onDisconnected: $it")
        }
    }

    private fun onClientStatusChanged(client: ClientInfo) {
        WLog.d(TAG, "onClientStatusChanged: client = $client")
        ThreadUtils.runOnUiThread {
            serverListener?.onClientStatusChanged(client)
            serverListener?.onClientListChanged(ClientDeviceManager.activeClients)
        }
    }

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
            val packet = DatagramPacket(bytes, bytes.size, address, 14549)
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

    class ServerHandler(
        private val connectedCount: AtomicInteger,
        private val onReceived: (ip: String, message: ITransMessage) -> Unit,
        private val onDisconnected: (ip: String) -> Unit
    ) : ChannelInboundHandlerAdapter() {
        private var heartbeatTask: HeartbeatTask? = null
        private var timer: Timer? = Timer()
        private var lastWriteTimestamp = SystemClock.elapsedRealtime()
        private var lastReadTimestamp = SystemClock.elapsedRealtime()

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
            if (Utils.isClientInfo(msg)) {
                WLog.d(TAG, "Server_channelRead: clientInfo = $msg")
                val map = GsonUtils
                    .fromJson(Utils.decodeClientInfo(msg), HashMap::class.java)
                    ?.takeIf { it.isNotEmpty() }
                map?.let {
                    ClientDeviceManager.getClient(ip)?.apply {
                        osName = map["osName"] as String
                        version = map["sdkVersion"] as? Int ?: 4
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

        private suspend fun transConnectStatus(channel: Channel, errorCode: Int) =
            dispatchOnIo {
                val transRequest = TransRequest(SN_CONNECTED)
                val transResponse = TransResponse(transRequest.id).apply {
                    response.errorCode = errorCode
                    response.requestData = "1"
                    response.replyData = "1"
                }
                while (isActive) {
                    val result = channel.getIpAddress()?.let { ip ->
                        ClientDeviceManager.sendData(
                            ip,
                            GsonUtils.toJson(transResponse) + "\n"
                        )
                    }
                    if (result == true) {
                        break
                    }
                    delay(500L)
                }
            }

        private fun isAllowConnect(): Boolean {
            val isAllowConnect = ClientDeviceManager.isAllowConnect()
            WLog.d(TAG, "isAllowConnect = $isAllowConnect")
            return isAllowConnect
        }

        private fun isWriteTimeout(): Boolean {
            return (SystemClock.elapsedRealtime() - lastWriteTimestamp) > 30000L
        }

        private fun isReadTimeout(): Boolean {
            return (SystemClock.elapsedRealtime() - lastReadTimestamp) > 30000L
        }

        private fun releaseHeartbeat() {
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
                timer!!.schedule(heartbeatTask, 3000, 3000)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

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

        private suspend fun doSendHeartbeat(ctx: ChannelHandlerContext?) = dispatchOnIo {
            val ip = ctx?.channel()?.getIpAddress() ?: return@dispatchOnIo false
            ClientDeviceManager.sendData(ip, "SYRALIX_HEARTBEAT" + "\n")
        }
    }

    private class MsgEncoder : MessageToByteEncoder<String?>() {
        override fun encode(ctx: ChannelHandlerContext?, msg: String?, out: ByteBuf?) {
            if (msg != null && out != null) {
                WLog.d(TAG, "Server_MsgEncoder encode: $msg")
                val bytes = (msg + "syralix-mengma").toByteArray()
                out.writeBytes(bytes)
            }
        }
    }
}
