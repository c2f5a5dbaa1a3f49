package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.ITransMessage
import com.telbetia.comm.wlan.data.RejectReason
import com.telbetia.comm.wlan.data.TransRequest
import com.telbetia.comm.wlan.data.TransResponse
import com.telbetia.comm.wlan.utils.Utils
import com.telbetia.comm.wlan.utils.WLog
import com.telbetia.comm.wlan.utils.getIpAddress

import com.blankj.utilcode.util.GsonUtils

import io.netty.buffer.Unpooled
import io.netty.channel.Channel
import io.netty.channel.ChannelFuture
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.channel.ChannelInitializer
import io.netty.channel.socket.SocketChannel
import io.netty.handler.codec.DelimiterBasedFrameDecoder
import io.netty.handler.codec.string.StringDecoder
import io.netty.handler.timeout.IdleStateHandler
import io.netty.util.concurrent.Future
import io.netty.util.concurrent.GenericFutureListener

import kotlin.coroutines.resume
import kotlin.text.Charsets

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

internal class ServerImpl : Server() {

    override fun onServerStarted() {
        serverListener?.onServerStatusChanged(true)
    }

    override fun onServerStopped() {
        serverListener?.onServerStatusChanged(false)
    }

    class ServerHandler(
        private val connectedCount: Int,
        private val onReceived: (String, ITransMessage) -> Unit,
        private val onDisconnected: (String) -> Unit
    ) : ChannelInboundHandlerAdapter() {

        //发送一次心跳, 并判断是否成功
        suspend fun doSendHeartbeat(ctx: ChannelHandlerContext?): Boolean {
            WLog.d("Server", "doSendHeartbeat: ")
            // A write that has not completed within 50 ms counts as a failed heartbeat, because
            // the timeout's null result becomes false.
            return withTimeoutOrNull(50L) {
                sendHeartbeat(ctx = ctx)
            } ?: false
        }

        //发送一次心跳, 并判断是否成功
        private suspend fun sendHeartbeat(ctx: ChannelHandlerContext?): Boolean {
            // Suspends until the write future completes. If ctx is null nothing is written and
            // nothing resumes it, so only the 50 ms timeout ends the wait.
            return suspendCancellableCoroutine { continuation ->
                ctx?.writeAndFlush("SYRALIX_HEARTBEAT")?.addListener(HeartbeatListener(continuation))
            }
        }

        class HeartbeatListener(private val continuation: CancellableContinuation<Boolean>) :
            GenericFutureListener<Future<in Void>> {
            override fun operationComplete(future: Future<in Void>) {
                // Resumes at most once, because each listener is attached to a single write
                // future.
                continuation.resume(future.isSuccess)
            }
        }

        /**
         * 向客户端发送连接状态码
         */
        fun transConnectStatus(channel: Channel, status: Int): ChannelFuture {
            WLog.d("Server", "transConnectStatus: ip = ${channel.getIpAddress()}, status = $status")
            // The id joins a random UUID with the current time in milliseconds.
            val id = Utils.getUUID() + "_" + System.currentTimeMillis()
            // Only status 12 carries the MAX_CONNECTION reason; every other status sends an empty
            // reason.
            val reason = if (status == 12) {
                RejectReason.MAX_CONNECTION.name
            } else {
                ""
            }
            val result = ControllerResultMessage(status, reason, 10004)
            val res = TransResponse(id, result)
            return channel.writeAndFlush(GsonUtils.toJson(res))
        }
    }

    inner class PipelineInitializer : ChannelInitializer<SocketChannel>() {
        override fun initChannel(ch: SocketChannel?) {
            ch?.pipeline()?.apply {
                val ipAddress = ch.getIpAddress()
                WLog.d("Server", "initChannel = $ipAddress")
                // Registers the connection before any handler is added, so this runs before a
                // frame from this channel can be decoded.
                this@ServerImpl.onConnected(ipAddress.toString(), ch)
                addLast(
                    DelimiterBasedFrameDecoder(20480, Unpooled.copiedBuffer("syralix-mengma", Charsets.UTF_8))
                )
                // Fires a reader-idle event after 30 s with nothing read; the zeros turn off
                // writer and all-idle checks.
                addLast(IdleStateHandler(30, 0, 0))
                addLast(StringDecoder(Charsets.UTF_8))
                addLast(MsgEncoder())
                WLog.d("Server", "connectedCount: $connectedCount")
                // Each channel gets its own handler holding connectedCount as it was when the
                // channel was set up.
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

    inner class OnDisconnected : (String) -> Unit {
        override fun invoke(ip: String) {
            WLog.d("Server", "onDisconnected: $ip")
            this@ServerImpl.onDisconnected(ip)
        }
    }

    class SendResultListener(private val transRequest: TransRequest) : GenericFutureListener<Future<in Void>> {
        override fun operationComplete(future: Future<in Void>) {
            WLog.d("Server", "Server_sendData: result = ${future.isSuccess}, data = $transRequest")
        }
    }

    class ResponseHandler(private val continuation: CancellableContinuation<ControllerResultMessage>) :
        (String, TransResponse) -> Unit {
        override fun invoke(ip: String, resp: TransResponse) {
            // Must run at most once per continuation, since resuming it a second time throws.
            continuation.resume(resp.response)
        }
    }
}
