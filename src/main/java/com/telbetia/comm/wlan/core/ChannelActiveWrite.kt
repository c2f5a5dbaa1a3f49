/*
 * Writes and flushes msg through ctx, doing nothing when ctx is null.
 */
package com.telbetia.comm.wlan.core

import io.netty.channel.ChannelHandlerContext

internal fun writeOnChannelActive(ctx: ChannelHandlerContext?, msg: String?) {
    if (ctx == null) return
    ctx.writeAndFlush(msg)
}
