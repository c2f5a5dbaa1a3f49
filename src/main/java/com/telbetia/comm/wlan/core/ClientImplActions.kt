/*
 * Each factory captures its arguments, and usually the ClientImpl, and returns a lambda. When
 * invoked, the lambda makes one call into the work function and returns that result unchanged;
 * onReplyAction alone alters it, turning a null reply into an empty string. Building a block runs
 * nothing. connectStatusObserver is the one function here that returns no block, and the
 * extensions near the end capture the instance as receiver instead of taking it as a parameter.
 */
package com.telbetia.comm.wlan.core

import android.net.Uri
import com.telbetia.comm.wlan.IClientListener
import com.telbetia.comm.wlan.ITransFileListener
import com.telbetia.comm.wlan.ITransVideoListener
import com.telbetia.comm.wlan.data.AuthStatus
import com.telbetia.comm.wlan.data.ConnectStatus
import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.data.FileTransResult
import com.telbetia.comm.wlan.data.TransRequest
import com.telbetia.comm.wlan.data.TransResponse
import io.netty.bootstrap.Bootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelHandlerContext
import java.io.File
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
// These ClientImpl extensions share the name of the ClientImpl member that runs them; a member
// always wins over an extension, so they are reached here under other names.
import com.telbetia.comm.wlan.core.getConnectStatus as getConnectStatusBody
import com.telbetia.comm.wlan.core.handleInnerRequest as handleInnerRequestBody
import com.telbetia.comm.wlan.core.onConnected as onConnectedBody
import com.telbetia.comm.wlan.core.onReply as onReplyBody
import com.telbetia.comm.wlan.core.requestChangeFeatureAuthority as requestChangeFeatureAuthorityBody
import com.telbetia.comm.wlan.core.requestFeatureAuthority as requestFeatureAuthorityBody
import com.telbetia.comm.wlan.core.sendData as sendDataBody
import com.telbetia.comm.wlan.core.sendFile as sendFileBody
import com.telbetia.comm.wlan.core.sendInnerMessage as sendInnerMessageBody

/*
 * The blocks that ClientImpl's members run on their dispatcher; each hands over to the file that
 * holds the work.
 */

internal fun changeConnectFeatureAction(deviceInfo: DeviceInfo, feature: Feature, impl: ClientImpl):
        suspend CoroutineScope.() -> AuthStatus = { impl.changeConnectFeatureStatus(deviceInfo, feature) }

internal fun connectAction(deviceInfo: DeviceInfo, impl: ClientImpl, feature: Feature):
        suspend CoroutineScope.() -> Boolean = { impl.connectBlock(deviceInfo, feature) }

/**
 * Unlike connectAction, which passes a feature to connectBlock, this hands a caller-supplied
 * Bootstrap straight to connectDevice.
 */
internal fun doConnectAction(bootstrap: Bootstrap, deviceInfo: DeviceInfo, impl: ClientImpl):
        suspend CoroutineScope.() -> Boolean = { impl.connectDevice(bootstrap, deviceInfo) }

/**
 * sendDataBody names every overload of the sendData extension, so this one-argument call and the
 * three-argument call in doSendDataAction reach different ones.
 */
internal fun sendDataAction(controllerRequest: ControllerRequest, impl: ClientImpl):
        suspend CoroutineScope.() -> ControllerResultMessage = { impl.sendDataBody(controllerRequest) }

internal fun sendInnerMessageAction(protocol: ControllerRequest, impl: ClientImpl, timeout: Long):
        suspend CoroutineScope.() -> ControllerResultMessage = { impl.sendInnerMessageBody(protocol, timeout) }

internal fun doSendDataAction(deviceInfo: DeviceInfo, transRequest: TransRequest, timeout: Long, impl: ClientImpl):
        suspend CoroutineScope.() -> ControllerResultMessage = { impl.sendDataBody(deviceInfo, transRequest, timeout) }

/**
 * With orEmpty, a missing reply and an empty one look the same to whoever reads this block's
 * result.
 */
internal fun onReplyAction(deviceInfo: DeviceInfo, transResponse: TransResponse, impl: ClientImpl):
        suspend CoroutineScope.() -> String = { impl.onReplyBody(deviceInfo, transResponse).orEmpty() }

internal fun sendFileAction(file: Uri, impl: ClientImpl, listener: ITransFileListener?):
        suspend CoroutineScope.() -> FileTransResult = { impl.sendFileBody(file, listener) }

/**
 * Takes a File rather than a Uri and calls sendFileTransfer directly, not through the sendFile
 * alias.
 */
internal fun sendFileVideoAction(file: File, impl: ClientImpl, listener: ITransVideoListener?):
        suspend CoroutineScope.() -> FileTransResult = { impl.sendFileTransfer(file, listener) }

internal fun getConnectStatusAction(deviceInfo: DeviceInfo, impl: ClientImpl):
        suspend CoroutineScope.() -> ConnectStatus = { impl.getConnectStatusBody(deviceInfo) }

/**
 * The listener is captured when the block is built, so the block passes that listener even if
 * another one is set before it runs.
 */
internal fun onRequestMessageReceivedAction(
    transRequest: TransRequest, impl: ClientImpl, deviceInfo: DeviceInfo, listener: IClientListener
): suspend CoroutineScope.() -> Unit = { impl.handleTransRequest(transRequest, deviceInfo, listener) }

internal fun handleInnerRequestAction(deviceInfo: DeviceInfo, request: ControllerRequest, impl: ClientImpl):
        suspend CoroutineScope.() -> ControllerResultMessage = { impl.handleInnerRequestBody(deviceInfo, request) }

/**
 * Captures nothing: disconnectAllBlock is called with no ClientImpl.
 */
internal fun disconnectAllAction(): suspend CoroutineScope.() -> Unit = { disconnectAllBlock() }

/**
 * A null feature is passed to disconnectBlock as is.
 */
internal fun disconnectAction(deviceInfo: DeviceInfo, feature: Feature?, impl: ClientImpl):
        suspend CoroutineScope.() -> Unit = { impl.disconnectBlock(deviceInfo, feature) }

/**
 * Only the feature reaches sendFinishFeatureUse; no device is named.
 */
internal fun finishFeatureUseAction(feature: Feature, impl: ClientImpl):
        suspend CoroutineScope.() -> ControllerResultMessage = { impl.sendFinishFeatureUse(feature) }

internal fun onConnectedAction(deviceInfo: DeviceInfo, channel: Channel, impl: ClientImpl):
        suspend CoroutineScope.() -> Unit = { impl.onConnectedBody(deviceInfo, channel) }

/**
 * Takes the same arguments as requestFeatureAuthorityAction below, but this block yields an
 * AuthStatus instead of a Boolean.
 */
internal fun requestChangeFeatureAuthorityAction(deviceInfo: DeviceInfo, feature: Feature, impl: ClientImpl):
        suspend CoroutineScope.() -> AuthStatus = { impl.requestChangeFeatureAuthorityBody(deviceInfo, feature) }

internal fun requestFeatureAuthorityAction(deviceInfo: DeviceInfo, feature: Feature, impl: ClientImpl):
        suspend CoroutineScope.() -> Boolean = { impl.requestFeatureAuthorityBody(deviceInfo, feature) }

/**
 * Neither this nor doSendHeartbeatAction takes a ClientImpl; a null ctx is passed on unchecked.
 */
internal fun channelActiveAction(ctx: ChannelHandlerContext?, info: String):
        suspend CoroutineScope.() -> Unit = { writeOnChannelActive(ctx, info) }

internal fun doSendHeartbeatAction(ctx: ChannelHandlerContext?): suspend CoroutineScope.() -> Boolean =
    { doSendHeartbeat(ctx) }

/** Status callbacks of a connect attempt, run on the main thread. */
internal fun ClientImpl.connectMainBlock(deviceInfo: DeviceInfo) = notifyConnectStatus(deviceInfo)

/**
 * As an extension, the block captures this ClientImpl as receiver rather than taking impl as a
 * parameter.
 */
internal fun ClientImpl.connectFailedBlock(deviceInfo: DeviceInfo): suspend CoroutineScope.() -> Unit =
    { connectFailedUpdate(deviceInfo) }

/**
 * Both the Int status and the ConnectStatus are passed on to connectStatusUpdate unchanged.
 */
internal fun ClientImpl.connectStatusBlock(deviceInfo: DeviceInfo, status: Int, connectStatus: ConnectStatus):
        suspend CoroutineScope.() -> Unit = { connectStatusUpdate(deviceInfo, status, connectStatus) }

/**
 * Builds a ConnectStatusCallback around the device and a CancellableContinuation, the kind
 * suspendCancellableCoroutine provides, so a caller suspended there can hand its continuation to
 * the callback.
 */
internal fun connectStatusObserver(deviceInfo: DeviceInfo, continuation: CancellableContinuation<ConnectStatus>) =
    ConnectStatusCallback(deviceInfo, continuation)
