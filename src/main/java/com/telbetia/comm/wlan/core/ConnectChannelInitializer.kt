/*
 * Builds the Netty pipeline for one client connection to a device. Inbound bytes are cut into
 * frames, decoded to UTF-8 strings and passed to ClientHandler. Its callback sends each
 * TransRequest or TransResponse back to the ClientImpl, tagged with the same DeviceInfo.
 * ClientHandler also gets the disconnect block. connectHandler builds the initializer and binds
 * its receiver DeviceInfo.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.TransRequest
import com.telbetia.comm.wlan.data.TransResponse
import io.netty.buffer.Unpooled
import io.netty.channel.ChannelInitializer
import io.netty.channel.socket.SocketChannel
import io.netty.handler.codec.DelimiterBasedFrameDecoder
import io.netty.handler.codec.string.StringDecoder
import io.netty.handler.stream.ChunkedWriteHandler
import io.netty.handler.timeout.IdleStateHandler

private class ConnectChannelInitializer(private val deviceInfo: DeviceInfo,
                                        private val disconnectBlock: ((DeviceInfo) -> Unit),
                                        private val impl: ClientImpl)
    : ChannelInitializer<SocketChannel>() {
    override fun initChannel(ch: SocketChannel?) {
        val pipeline = ch?.pipeline() ?: return
        // Frames split on "syralix-mengma"; more than 20480 bytes without it is a too-long-frame
        // error.
        pipeline.addLast(
            DelimiterBasedFrameDecoder(
                20480,
                Unpooled.copiedBuffer("syralix-mengma", Charsets.UTF_8)))
        // Reader-idle checks are off. A writer-idle event fires after 30 s without writes, and an
        // all-idle event after 3 s without reads or writes, measured in seconds by default. Both
        // events go to later handlers.
        pipeline.addLast(IdleStateHandler(0, 30, 3))
        pipeline.addLast(ChunkedWriteHandler())
        pipeline.addLast(StringDecoder(Charsets.UTF_8))
        pipeline.addLast(ClientImpl.MsgEncoder())
        // This callback drops any object that is neither a TransRequest nor a TransResponse.
        pipeline.addLast(ClientImpl.ClientHandler(
            deviceInfo,
            { any ->
                if (any is TransRequest) {
                    impl.onRequestMessageReceived(deviceInfo, any)
                }
                if (any is TransResponse) {
                    impl.onResponseMessageReceived(deviceInfo, any)
                }
            },
            disconnectBlock))
    }
}

internal fun DeviceInfo.connectHandler(disconnectBlock: (DeviceInfo) -> Unit, impl: ClientImpl): ChannelInitializer<SocketChannel> =
    ConnectChannelInitializer(this, disconnectBlock, impl)
