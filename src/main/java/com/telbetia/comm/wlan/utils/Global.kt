/*
 * Shared helpers for the LAN layer: long-lived coroutine scopes, the application context taken
 * from whichever manager was initialized, and small extensions for Netty channels, byte arrays and
 * files.
 */
package com.telbetia.comm.wlan.utils

import android.app.Application
import com.blankj.utilcode.util.FileUtils
import com.telbetia.comm.wlan.LanClientManager
import com.telbetia.comm.wlan.LanServerManager
import com.telbetia.comm.wlan.data.Constants
import io.netty.channel.Channel
import io.netty.channel.socket.SocketChannel
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * SupervisorJob keeps one failing launched block from cancelling the other blocks in the same
 * scope.
 */
private val mainDispatcher = CoroutineScope(SupervisorJob() + Dispatchers.Main)
private val mainImdDispatcher = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
private val ioDispatcher = CoroutineScope(SupervisorJob() + Dispatchers.IO)
private val defaultDispatcher = CoroutineScope(SupervisorJob() + Dispatchers.Default)


/**
 * This is evaluated when the file's class first loads, so a manager must be initialized before
 * then, or loading throws; if both are initialized, the client manager's application wins.
 */
internal var globalContext: Application =
    when {
        LanClientManager.isInitialized() -> LanClientManager.getApplication()
        LanServerManager.isInitialized() -> LanServerManager.getApplication()
        else -> throw IllegalStateException("Application is not initialized")
    }

internal val MainDispatcher get() = mainDispatcher
internal val MainImdDispatcher get() = mainImdDispatcher
internal val IoDispatcher get() = ioDispatcher
internal val DefaultDispatcher get() = defaultDispatcher

/**
 * These launch fire-and-forget work in the shared scopes above, so the caller's cancellation does
 * not reach them.
 */
internal fun runOnMain(block: suspend CoroutineScope.() -> Unit) { mainDispatcher.launch { block() } }
internal fun runOnMainImd(block: suspend CoroutineScope.() -> Unit) { mainImdDispatcher.launch { block() } }
internal fun runOnIo(block: suspend CoroutineScope.() -> Unit) { ioDispatcher.launch { block() } }
internal fun runOnDefault(block: suspend CoroutineScope.() -> Unit) { defaultDispatcher.launch { block() } }

/**
 * These suspend the caller and return the block's result; they switch dispatcher only, so the
 * caller's job still governs cancellation.
 */
internal suspend inline fun <T> dispatchOnMain(noinline block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main) { block() }
internal suspend inline fun <T> dispatchOnMainImd(noinline block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main.immediate) { block() }
internal suspend inline fun <T> dispatchOnIo(noinline block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO) { block() }
internal suspend inline fun <T> dispatchOnDefault(noinline block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Default) { block() }

internal fun ByteArray.asString(): String = String(this)

/**
 * Falls back to "unknown" when no OS attribute was set on the channel.
 */
internal fun SocketChannel.getOsName(): String = attr(Constants.ATTR_DEVICE_OS).get() ?: "unknown"

internal fun Channel.getIpAddress() =
    try {
        remoteAddress().toString().substring(1).split(":")[0]
    } catch (e: Exception) {
        null
    }

internal fun SocketChannel.getIpAddress(): String = remoteAddress().address.hostAddress

/**
 * The MD5 string is lowercased so that digests compare the same whatever case the helper returns.
 */
internal fun File.getMd5(): String = FileUtils.getFileMD5ToString(this).lowercase(Locale.getDefault())
