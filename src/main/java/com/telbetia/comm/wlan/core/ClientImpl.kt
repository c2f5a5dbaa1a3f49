/*
 * Implements the client side of the LAN link: it finds devices, connects to them, exchanges
 * requests and responses, and sends files. Most public suspend methods only wrap a top-level
 * action function (connectAction, sendDataAction and so on) in dispatchOnIo or dispatchOnMainImd
 * and pass this instance along, so the real logic lives in those actions. Incoming traffic enters
 * through the nested ClientHandler, which decodes each frame into a TransResponse or TransRequest
 * and hands it back to this class. Responses are matched to waiting callbacks by message id, and
 * requests go to the registered listener. Connection status and device-list changes are pushed to
 * the device's record, the file client and clientListener, in that order.
 */
package com.telbetia.comm.wlan.core

import android.net.Uri
import android.os.SystemClock
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.telbetia.comm.wlan.IClientListener
import com.telbetia.comm.wlan.ITransFileListener
import com.telbetia.comm.wlan.ITransVideoListener
import com.telbetia.comm.wlan.LanClientManager
import com.telbetia.comm.wlan.base.Device
import com.telbetia.comm.wlan.base.IClient
import com.telbetia.comm.wlan.core.file.FileClient
import com.telbetia.comm.wlan.core.search.DiscoverCallback
import com.telbetia.comm.wlan.core.search.Searcher
import com.telbetia.comm.wlan.data.AuthStatus
import com.telbetia.comm.wlan.data.ConnectStatus
import com.telbetia.comm.wlan.data.ControllerEvents
import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.data.FileTransResult
import com.telbetia.comm.wlan.data.ITransMessage
import com.telbetia.comm.wlan.data.Protocol
import com.telbetia.comm.wlan.data.RejectReason
import com.telbetia.comm.wlan.data.TransRequest
import com.telbetia.comm.wlan.data.TransResponse
import com.telbetia.comm.wlan.utils.Utils
import com.telbetia.comm.wlan.utils.WLog
import com.telbetia.comm.wlan.utils.dispatchOnIo
import com.telbetia.comm.wlan.utils.dispatchOnMainImd
import com.telbetia.comm.wlan.utils.runOnIo
import io.netty.bootstrap.Bootstrap
import io.netty.buffer.ByteBuf
import io.netty.channel.Channel
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.handler.codec.MessageToByteEncoder
import io.netty.handler.timeout.IdleState
import io.netty.handler.timeout.IdleStateEvent
import org.json.JSONObject
import java.io.File
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * One instance serves every server connection, so clientListener, requestRecordMap and fileClient
 * are shared by all devices and all handlers.
 */
internal class ClientImpl : Device(), IClient {

    companion object {
        private const val TAG = "Client"
        private const val RESULT_REJECT_REMOTE_CONTROL_ON = 4
    }

    /**
     * Assigned by setOnConnectListener. While it is null, every status, feature, rejection and
     * incoming-request notification is silently dropped.
     */
    internal var clientListener: IClientListener? = null

    private val searcher = Searcher()

    /**
     * Pending-reply callbacks keyed by message id. onResponseMessageReceived runs the callback for
     * a matching msgId and then removes the entry, so each callback fires at most once. A response
     * whose id has no entry is treated as passive.
     */
    internal val requestRecordMap = ConcurrentHashMap<String, (DeviceInfo, TransResponse) -> Unit>()

    /**
     * The current device of this client is reset on every onConnectedDeviceChanged.
     * connectFileServerPassive connects it without changing that device.
     */
    internal val fileClient = FileClient(LanClientManager.getApplication())

    /**
     * The caller's callback is wrapped in LoggingDiscoverCallback before it reaches the searcher.
     */
    override suspend fun discover(callback: DiscoverCallback) {
        dispatchOnIo {
            searcher.discover(LoggingDiscoverCallback(callback))
        }
    }

    override suspend fun stopDiscover() {
        dispatchOnIo {
            WLog.d(TAG, "stopDiscover")
            searcher.stopDiscover()
        }
    }

    /**
     * Unlike the other public methods, this reads the searcher state synchronously on the calling
     * thread.
     */
    override fun isDiscovering(): Boolean {
        val discovering = searcher.isDiscovering()
        WLog.d(TAG, "isDiscovering = $discovering")
        return discovering
    }

    override suspend fun changeConnectFeature(
        deviceInfo: DeviceInfo,
        feature: Feature
    ): AuthStatus {
        return dispatchOnIo(changeConnectFeatureAction(deviceInfo, feature, this))
    }

    override suspend fun connect(deviceInfo: DeviceInfo, feature: Feature): Boolean {
        return dispatchOnIo(connectAction(deviceInfo, this, feature))
    }

    internal suspend fun doConnect(bootstrap: Bootstrap, deviceInfo: DeviceInfo): Boolean =
        dispatchOnIo(doConnectAction(bootstrap, deviceInfo, this))

    override suspend fun sendData(controllerRequest: ControllerRequest): ControllerResultMessage {
        return dispatchOnIo(sendDataAction(controllerRequest, this))
    }

    /**
     * The default timeout of 5000 uses the same unit as the 20 * 1000L that
     * doRequestFeatureAuthority passes for its longer wait.
     */
    internal suspend fun sendInnerMessage(
        protocol: ControllerRequest,
        timeout: Long = 5000,
    ): ControllerResultMessage {
        return dispatchOnIo(sendInnerMessageAction(protocol, this, timeout))
    }

    internal suspend fun doSendData(
        deviceInfo: DeviceInfo,
        transRequest: TransRequest,
        timeout: Long = 5000,
    ): ControllerResultMessage {
        return dispatchOnIo(doSendDataAction(deviceInfo, transRequest, timeout, this))
    }

    internal suspend fun onReply(deviceInfo: DeviceInfo, transResponse: TransResponse): String {
        return dispatchOnIo(onReplyAction(deviceInfo, transResponse, this))
    }

    override suspend fun sendFile(
        file: Uri,
        listener: ITransFileListener?,
    ): FileTransResult {
        return dispatchOnIo(sendFileAction(file, this, listener))
    }

    override suspend fun sendFile(
        file: File,
        listener: ITransVideoListener?,
    ): FileTransResult {
        return dispatchOnIo(sendFileVideoAction(file, this, listener))
    }

    /**
     * Sends CMD_START_FILE_SERVER as an inner request with the default timeout and returns
     * whatever result the remote side gives.
     */
    internal suspend fun startFileTransfer(): ControllerResultMessage {
        return dispatchOnIo {
            WLog.d(TAG, "startFileTransfer")
            val request = Protocol.getInnerRequest(Protocol.CMD_START_FILE_SERVER)
            sendInnerMessage(request)
        }
    }

    internal suspend fun getConnectStatus(deviceInfo: DeviceInfo): ConnectStatus =
        dispatchOnIo(getConnectStatusAction(deviceInfo, this))

    /**
     * Routes a response by its msgId. For example, a response with msgId "a1" runs the callback
     * stored under "a1" and then removes that entry, while an unknown id falls through to
     * handlePassiveResponse.
     */
    internal fun onResponseMessageReceived(deviceInfo: DeviceInfo, transResponse: TransResponse) {
        WLog.d(TAG, "Client_onMessageReceived: deviceInfo = $deviceInfo, transResponse = $transResponse")
        val invoke = requestRecordMap[transResponse.msgId]
        if (invoke == null) {
            handlePassiveResponse(deviceInfo, transResponse)
        } else {
            invoke(deviceInfo, transResponse)
            requestRecordMap.remove(transResponse.msgId)
        }
    }

    /**
     * Requests are handled only when a listener is registered. Otherwise they are logged and
     * ignored.
     */
    internal fun onRequestMessageReceived(deviceInfo: DeviceInfo, transRequest: TransRequest) {
        WLog.d(TAG, "Client_onMessageReceived: deviceInfo = $deviceInfo, transRequest = $transRequest")
        clientListener?.let { runOnIo(onRequestMessageReceivedAction(transRequest, this, deviceInfo, it)) }
    }

    /**
     * Unsolicited responses with no response body are dropped. Of the rest, only
     * CMD_CONNECT_STATUS is acted on, by forwarding code and msg to the device record; every other
     * type is ignored.
     */
    private fun handlePassiveResponse(deviceInfo: DeviceInfo, transResponse: TransResponse) {
        WLog.d(TAG, "handlePassiveResponse: deviceInfo = $deviceInfo, transResponse = $transResponse")
        val response = transResponse.response ?: return
        if (response.type == Protocol.CMD_CONNECT_STATUS) {
            deviceInfo.record?.onConnectStatusChanged(deviceInfo, response.code, response.msg)
        }
    }

    /**
     * The device's feature map always records the new state. The record loses the feature only
     * when it is being disabled and the record currently has it, and enabling never adds it back
     * to the record.
     */
    internal fun handleFeatureChangedMessage(
        deviceInfo: DeviceInfo,
        feature: Feature,
        enable: Boolean
    ) {
        WLog.d(TAG, "handleFeatureChangedMessage: deviceInfo = $deviceInfo, feature = $feature, enable = $enable")
        deviceInfo.features[feature] = enable
        if (deviceInfo.record?.hasFeature(feature) == true && !enable) {
            deviceInfo.record?.removeFeature(feature)
        }
        clientListener?.onFeatureStatusChanged(feature, enable)
    }

    internal suspend fun handleInnerRequest(deviceInfo: DeviceInfo, request: ControllerRequest): ControllerResultMessage {
        return dispatchOnIo(handleInnerRequestAction(deviceInfo, request, this))
    }

    override fun setOnConnectListener(listener: IClientListener) {
        WLog.d(TAG, "setOnConnectListener")
        this.clientListener = listener
    }

    internal suspend fun connectFileServerPassive(): Boolean {
        return dispatchOnIo {
            val success = fileClient.connect()
            WLog.d(TAG, "connectFileServerPassive: $success")
            return@dispatchOnIo success
        }
    }

    override suspend fun disconnectAll() {
        dispatchOnIo(disconnectAllAction())
    }

    override suspend fun disconnect(deviceInfo: DeviceInfo, feature: Feature?) {
        dispatchOnIo(disconnectAction(deviceInfo, feature, this))
    }

    internal suspend fun finishFeatureUse(feature: Feature): ControllerResultMessage {
        return dispatchOnIo(finishFeatureUseAction(feature, this))
    }

    /**
     * A REJECT is reported through onAuthorizeRejection and is never stored in the record, so the
     * record keeps its previous status. For example, msg "TIME_OUT" with extra "30" gives
     * (TIME_OUT, the record's requestFeature, 30). A null msg defaults to MAX_CONNECTION, a null
     * or non-numeric extra defaults to 0, and a missing record defaults to CONTROL. A msg that is
     * not a RejectReason constant name makes valueOf throw IllegalArgumentException.
     */
    internal fun onConnectStatusChanged(
        deviceInfo: DeviceInfo,
        status: Int,
        msg: String? = null,
        extra: String? = null,
    ) {
        val status2 = deviceInfo.record?.status
        WLog.d(TAG, "onConnectStatusChanged: deviceInfo = $deviceInfo, status = $status, status2 = $status2, msg = $msg, extra = $extra")
        if (status == ConnectStatus.REJECT) {
            clientListener?.onAuthorizeRejection(
                RejectReason.valueOf(msg ?: RejectReason.MAX_CONNECTION.name),
                deviceInfo.record?.requestFeature ?: Feature.CONTROL,
                extra?.toIntOrNull() ?: 0,
            )
        } else {
            deviceInfo.record?.status = status
            clientListener?.onConnectStatusChanged(status)
        }
    }

    internal suspend fun onConnected(deviceInfo: DeviceInfo, channel: Channel) {
        dispatchOnMainImd(onConnectedAction(deviceInfo, channel, this))
    }

    /**
     * The device is released first, then marked DISCONNECTED, and then the device list and file
     * client are refreshed from the active servers.
     */
    internal fun onDisconnected(deviceInfo: DeviceInfo) {
        WLog.e(TAG, "onDisconnected: deviceInfo = $deviceInfo")
        deviceInfo.release()
        onConnectStatusChanged(deviceInfo, ConnectStatus.DISCONNECTED)
        onConnectedDeviceChanged()
    }

    /**
     * Only the first active server counts as the connected device. It is null when
     * ServerDeviceManager reports none.
     */
    override fun getConnectedDevice(): DeviceInfo? {
        val currentDevice = ServerDeviceManager.getActiveServers().firstOrNull()
        WLog.d(TAG, "getConnectedDevice: currentDevice = $currentDevice")
        return currentDevice
    }

    internal suspend fun requestChangeFeatureAuthority(
        deviceInfo: DeviceInfo,
        feature: Feature
    ): AuthStatus {
        return dispatchOnMainImd(requestChangeFeatureAuthorityAction(
            deviceInfo,
            feature,
            this
        ))
    }

    internal suspend fun requestFeatureAuthority(deviceInfo: DeviceInfo, feature: Feature): Boolean {
        return dispatchOnMainImd(requestFeatureAuthorityAction(deviceInfo, feature, this))
    }

    /**
     * Waits 20 * 1000L instead of the default. A response code of 11 is reported as a TIME_OUT
     * rejection, and 12 as the reason named in msg (MAX_CONNECTION when msg is null). Any other
     * code triggers no callback, and the response is returned in every case.
     */
    internal suspend fun doRequestFeatureAuthority(feature: Feature): ControllerResultMessage {
        return dispatchOnMainImd {

            val request = Protocol.getInnerRequest(
                Protocol.CMD_CONTROL_AUTH,
                ControllerEvents.ControlPermissionRequestEvent(UUID, feature)
            )
            val response = sendInnerMessage(request, 20 * 1000L)
            WLog.d(TAG, "doRequestFeatureAuthority: feature = $feature, response = $response")
            when (response.code) {
                11 -> {
                    clientListener?.onAuthorizeRejection(RejectReason.TIME_OUT, feature)
                }

                12 -> {
                    clientListener?.onAuthorizeRejection(
                        RejectReason.valueOf(response.msg ?: RejectReason.MAX_CONNECTION.name),
                        feature,
                    )
                }

                else -> {}
            }
            response
        }
    }

    /**
     * Asks the remote side whether the feature is active, using a CMD_CONTROL_ACTIVATE inner
     * request with the default timeout.
     */
    internal suspend fun checkControlActivation(feature: Feature): ControllerResultMessage {
        return dispatchOnIo {
            WLog.d(TAG, "checkControlActivation")
            val request = Protocol.getInnerRequest(
                Protocol.CMD_CONTROL_ACTIVATE,
                ControllerEvents.ControlActivationCheckEvent(feature)
            )
            sendInnerMessage(request)
        }
    }

    /**
     * The file client is pointed at the new first active server before the listener receives the
     * full active-server list.
     */
    internal fun onConnectedDeviceChanged() {
        WLog.i(TAG, "onConnectedDeviceChanged")
        fileClient.setCurrentDevice(getConnectedDevice())
        clientListener?.onDeviceListChanged(ServerDeviceManager.getActiveServers())
    }

    /**
     * Netty inbound handler for one server channel. It keeps liveness by sending a heartbeat every
     * timer tick, counting ticks that get no heartbeat reply, and closing the channel when the
     * limit is reached or when the peer is found to be unreachable.
     */
    internal class ClientHandler(
        private val deviceInfo: DeviceInfo,
        private val onReceived: (ITransMessage) -> Unit,
        private val onDisconnected: (DeviceInfo) -> Unit
    ) : SimpleChannelInboundHandler<String?>() {

        companion object {
            private const val MAX_IDLE_COUNT = 5
        }

        /**
         * Updated only by sendHeartbeat after a successful write. Starts at construction time, in
         * SystemClock.uptimeMillis units.
         */
        private var lastWriteTimestamp: Long = SystemClock.uptimeMillis()

        /**
         * Updated only when a heartbeat frame arrives. isReadTimeout compares against it.
         */
        private var lastReadTimestamp: Long = SystemClock.uptimeMillis()

        /**
         * Incremented on every timer tick and reset to 0 by each received heartbeat. With the 3000
         * ms period, five silent ticks (about 15 s) close the channel.
         */
        private val idleCount = AtomicInteger(0)

        /**
         * Created eagerly but cleared by releaseHeartbeat. scheduleHeartbeat creates a new one if
         * it is null, because a cancelled java.util.Timer cannot schedule again.
         */
        private var timer: Timer? = Timer()
        private var heartbeatTask: HeartbeatTask? = null

        /**
         * Heartbeat replies only refresh the read timestamp and idle count and are not passed on.
         * Any other frame is parsed as a JSON object, and the presence of a "response" key chooses
         * TransResponse over TransRequest.
         */
        override fun channelRead0(ctx: ChannelHandlerContext?, msg: String?) {
            WLog.d(TAG, "Client_channelRead0: $msg")
            if (msg == null) return
            if (msg == "SYRALIX_HEARTBEAT") {
                lastReadTimestamp = SystemClock.uptimeMillis()
                idleCount.set(0)
                return
            }
            val jsonObj = JSONObject(msg)
            // Only Gson conversion errors are caught and turned into null. A JSONException from
            // the parse above propagates out of the handler.
            val message = try {
                if (jsonObj.has("response")) {
                    GsonUtils.fromJson(msg, TransResponse::class.java) as TransResponse
                } else {
                    GsonUtils.fromJson(msg, TransRequest::class.java) as TransRequest
                }
            } catch (e: Exception) {
                WLog.e(TAG, "Client_channelRead0: ${e.message}")
                e.printStackTrace()
                null
            }
            message?.apply(onReceived)
        }

        /**
         * ALL_IDLE sends a heartbeat. WRITER_IDLE closes the channel only when nothing has been
         * read for over 30 s and the reachability check reports the peer as offline.
         */
        override fun userEventTriggered(ctx: ChannelHandlerContext?, evt: Any) {
            if (evt is IdleStateEvent) {
                if (IdleState.ALL_IDLE == evt.state()) {
                    WLog.d(TAG, "Client_userEventTriggered: send heartbeat")
                    ctx.sendHeartbeat()
                } else if (IdleState.WRITER_IDLE == evt.state()) {
                    WLog.e(TAG, "Client_userEventTriggered: IdleState.WRITER_IDLE")
                    if (isReadTimeout()) {
                        WLog.e(TAG, "Client_userEventTriggered: read timeout")
                        Utils.isDeviceOnline(deviceInfo.ip) { available ->
                            WLog.e(TAG, "Client_userEventTriggered: available = $available, ip = ${deviceInfo.ip}")
                            if (!available) ctx?.close()
                        }
                    }
                }
            }
            // Passes every event, idle or not, on to the next handler in the pipeline.
            super.userEventTriggered(ctx, evt)
        }

        /**
         * Notifies the disconnect callback first and then stops the heartbeat timer, so no further
         * ticks run on the dead channel.
         */
        override fun channelInactive(ctx: ChannelHandlerContext?) {
            super.channelInactive(ctx)
            listOf(
                "ip = ${ctx?.channel()?.remoteAddress()}",
                "isWifiConnected = ${NetworkUtils.isWifiConnected()}",
                "isConnected = ${NetworkUtils.isConnected()}"
            ).forEach {
                WLog.i(TAG, "Client_channelInactive: $it")
            }
            WLog.d(TAG, "Client_channelInactive: deviceInfo = $deviceInfo, remoteAddress = ${ctx?.channel()?.remoteAddress()}")
            onDisconnected(deviceInfo)
            releaseHeartbeat()
        }

        /**
         * The encoded client info is sent from the IO dispatcher by channelActiveAction. The
         * heartbeat timer is started on the event-loop thread, without waiting for that send to
         * finish.
         */
        override fun channelActive(ctx: ChannelHandlerContext?) {
            super.channelActive(ctx)
            val infoMap = mapOf(
                "osName" to "android",
                "sdkVersion" to 4,
            )
            val json = GsonUtils.toJson(infoMap)
            val info = Utils.encodeClientInfo(json)
            WLog.d(TAG, "Client_channelActive: info = $info")
            runOnIo(channelActiveAction(ctx, info))
            ctx.scheduleHeartbeat()
        }

        @Deprecated("Deprecated in Java")
        override fun exceptionCaught(ctx: ChannelHandlerContext?, cause: Throwable?) {
            listOf(
                "ip = ${ctx?.channel()?.remoteAddress()}",
                "isWifiConnected = ${NetworkUtils.isWifiConnected()}",
                "isConnected = ${NetworkUtils.isConnected()}"
            ).forEach {
                WLog.d(TAG, "Client_exceptionCaught: $it")
            }
            val ping = NetworkUtils.isAvailableByPing(deviceInfo.ip)
            if (!ping) {
                WLog.e(TAG, "Client_exceptionCaught: ping = $ping, ip = ${deviceInfo.ip}")
            }
            WLog.e(TAG, "Client_exceptionCaught: ${cause?.message}")
            cause?.printStackTrace()
            ctx?.close()
        }

        // Closes the channel after too many heartbeat ticks without a heartbeat reply
        private fun ChannelHandlerContext?.checkConnection() {
            // The counter is reset before closing, so later ticks that still fire before
            // releaseHeartbeat start counting from zero.
            if (idleCount.incrementAndGet() >= MAX_IDLE_COUNT) {
                WLog.e(TAG, "Client_checkConnection: idleCount = ${idleCount.get()}")
                idleCount.set(0)
                this?.close()
            }
        }

        private fun isWriteTimeout(): Boolean {
            return SystemClock.uptimeMillis() - lastWriteTimestamp > 30 * 1000L
        }

        /**
         * For example, a last read at 10 000 ms and a current time of 45 000 ms gives 35 000 > 30
         * 000, so the read has timed out.
         */
        private fun isReadTimeout(): Boolean {
            return SystemClock.uptimeMillis() - lastReadTimestamp > 30 * 1000L
        }

        /**
         * Cancelling stops all pending ticks. Nulling both fields makes the next scheduleHeartbeat
         * build a fresh Timer and task.
         */
        private fun releaseHeartbeat() {
            timer?.cancel()
            timer = null
            heartbeatTask = null
        }

        /**
         * Each tick first counts an idle tick and then sends a heartbeat, starting 3000 ms after
         * scheduling and repeating every 3000 ms.
         */
        private fun ChannelHandlerContext?.scheduleHeartbeat() {
            try {
                if (timer == null) {
                    timer = Timer()
                }
                if (heartbeatTask == null) {
                    heartbeatTask = HeartbeatTask {
                        this@scheduleHeartbeat.checkConnection()
                        this@scheduleHeartbeat.sendHeartbeat()
                    }
                }
                // A TimerTask can be scheduled only once. Calling this again while the same
                // heartbeatTask exists throws IllegalStateException, which the catch below prints
                // and swallows.
                timer!!.schedule(heartbeatTask!!, 3000, 3000)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Retries up to 30 times until one heartbeat is written successfully
        private fun ChannelHandlerContext?.sendHeartbeat() {
            val context = this
            runOnIo {
                // Attempts run one after another. The loop stops at the first success, and after
                // 30 failures it ends without updating lastWriteTimestamp or closing the channel.
                for (i in 1..30) {
                    val success = context.doSendHeartbeat()
                    if (!success) {
                        WLog.i(TAG, "sendHeartbeat: failed $i")
                    }
                    if (success) {
                        WLog.i(TAG, "sendHeartbeat: success $i")
                        lastWriteTimestamp = SystemClock.uptimeMillis()
                        break
                    }
                }
            }
        }

        /**
         * Delegates a single write attempt to doSendHeartbeatAction and reports whether it
         * succeeded.
         */
        private suspend fun ChannelHandlerContext?.doSendHeartbeat(): Boolean {
            return dispatchOnIo(doSendHeartbeatAction(this))
        }

    }

    /**
     * Outbound encoder for string messages. A null message or buffer writes nothing.
     */
    internal class MsgEncoder : MessageToByteEncoder<String?>() {
        override fun encode(ctx: ChannelHandlerContext?, msg: String?, out: ByteBuf?) {
            if (msg == null || out == null) return
            WLog.d(TAG, "Client_MsgEncoder encode: $msg")
            // Each message ends with the frame delimiter
            val newMsg = msg + "syralix-mengma"
            // String.toByteArray() encodes as UTF-8, delimiter included.
            val bytes = newMsg.toByteArray()
            out.writeBytes(bytes)
        }
    }

}
