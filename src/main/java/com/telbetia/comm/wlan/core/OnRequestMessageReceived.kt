/*
 * Handles one request from a client at a given address. Inner protocol messages are handled here:
 * the activation check, starting and stopping the file server, feature permission requests and
 * ending a feature. All other requests go to the registered message listener, and its result is
 * sent back. Replies go through impl.onReply under the request's msgId. Per-address state lives in
 * ClientDeviceManager and in two stored maps, address to client id and client id to a permission
 * flag. The auth branch writes these maps and the plain-message branch reads them. Feature grants
 * are decided under impl.mutex.
 */
package com.telbetia.comm.wlan.core

import com.blankj.utilcode.util.GsonUtils
import com.telbetia.comm.wlan.LanServerManager
import com.telbetia.comm.wlan.data.ControllerEvents
import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultItem
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.data.Protocol
import com.telbetia.comm.wlan.data.RejectReason
import com.telbetia.comm.wlan.data.TransRequest
import com.telbetia.comm.wlan.data.TransResponse
import com.telbetia.comm.wlan.utils.Utils
import com.telbetia.comm.wlan.utils.WLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * Most branches reply and return on their own; only the file-server start branch yields a value
 * that falls through to the shared reply at the end.
 */
internal suspend fun CoroutineScope.onRequestMessageReceived(impl: ServerImpl, transRequest: TransRequest, ip: String) {
    WLog.d("Server", "Server_onMessageReceived: transRequest = $transRequest")

    // With no listener set, the request is dropped and no reply is sent for this msgId.
    val listener = impl.messageListener ?: return

    // The cast throws ClassCastException unless the payload is a ControllerRequest.
    val request = transRequest.request as ControllerRequest
    if (request.isInnerMessage) {

        val msgCode = request.type

        val messageItem = when (msgCode) {
            // 控制可用性检查
            Protocol.CMD_CONTROL_ACTIVATE -> {
                // A body that fails to parse becomes null, so the feature below defaults to
                // CONTROL.
                val checkEvent = try {
                    GsonUtils.fromJson(
                        request.getEventItemValue(),
                        ControllerEvents.ControlActivationCheckEvent::class.java
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                val feature = checkEvent?.feature ?: Feature.CONTROL
                val canControl = listener.onControlActivationCheck(feature)
                val result = ControllerResultMessage(canControl, type = request.type)
                // Marking the client active and reading the active-client count happen inside one
                // lock, so the reported count includes this client when it was found.
                synchronized(this) {
                    if (result.code == 0) {
                        //鉴权没失败的话更新连接成功的设备信息
                        val client = ClientDeviceManager.getClient(ip)
                        if (client != null) {
                            client.isActive = true
                            impl.onClientStatusChanged(client)
                        }
                        listener.onConnectedDeviceChanged(
                            ip,
                            ClientDeviceManager.getActiveClients().size
                        )
                    }
                }
                // The reply goes out before the close, so a rejected client still receives the
                // verdict.
                impl.onReply(ip, TransResponse(transRequest.msgId, result))
                //鉴权没成功的话关闭连接
                if (canControl != 0) {
                    impl.closeClient(ip)
                }

                return
            }

            // 启动文件服务
            Protocol.CMD_START_FILE_SERVER -> {
                WLog.d("Server", "startFileServer")
                val isSuccess = impl.fileServer.start()
                WLog.d("Server", "startFileServer success = $isSuccess")
                // For example, start() returning false gives an item value of "13" while the
                // message code stays 0; the outcome is carried by the item.
                val fileStatus = if (isSuccess) 0 else 13
                val fileStatusItem = ControllerResultItem(
                    msgCode,
                    fileStatus.toString()
                )
                ControllerResultMessage(0, type = request.type, data = listOf(fileStatusItem))
            }

            // 停止文件服务
            Protocol.CMD_STOP_FILE_SERVER -> {
                // Stopping sends no reply.
                impl.fileServer.stop()
                return
            }

            Protocol.CMD_CONTROL_AUTH -> {
                //数据传输控制权请求
                ClientDeviceManager.getClients().forEach {
                    WLog.d("Server", "controlAuth before: $it")
                }

                val auth = try {
                    GsonUtils.fromJson(
                        request.getEventItemValue(),
                        ControllerEvents.ControlPermissionRequestEvent::class.java
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }


                // A missing body, a failed parse or an empty id all get code 11 with no type set,
                // before any other check.
                if (auth?.id.isNullOrEmpty()) {
                    val result = ControllerResultMessage(11)
                    impl.onReply(ip, TransResponse(transRequest.msgId, result))
                    return
                }

                // A stored grant holds only for the id this address claimed before; else the user is asked again.
                val knownId = Utils.getClientIp2IdSP().getString(ip)
                // The new id is stored before the read-back, so clientId is the claimed id. For
                // example, an address mapped to A that now claims B gives knownId A and clientId
                // B, so hasPermission is false even if B holds a grant.
                Utils.getClientIp2IdSP().put(ip, auth?.id)
                val clientId = Utils.getClientIp2IdSP().getString(ip)
                val hasPermission = clientId == knownId && Utils.getClientId2PermissionSP().getBoolean(clientId, false)
                //控制权限逻辑
                impl.mutex.withLock {
                    val feature = auth?.feature ?: Feature.CONTROL
                    val enable = impl.getFeature(feature)
                    val canConnect = ClientDeviceManager.isAllowConnect(ip, feature)
                    WLog.i(
                        "Server",
                        "CMD_CONTROL_AUTH: ip = $ip, enable = $enable, canConnect = $canConnect",
                    )

                    var reject = 0
                    var rejectMsg = ""

                    // Capacity is checked first, so a full feature is refused with code 12 even
                    // when enabled. A disabled feature is refused only for PROJECTION; a disabled
                    // CONTROL falls through to the permission step.
                    if (!canConnect) {
                        reject = 12
                        rejectMsg = RejectReason.MAX_FEATURE_CONNECTION.name
                    } else if (!enable) {
                        when (feature) {
                            Feature.CONTROL -> {
                            }

                            Feature.PROJECTION -> {
                                reject = 12
                                rejectMsg = RejectReason.FEATURE_CLOSED.name
                            }

                        }
                    }

                    if (reject != 0) {
                        val result =
                            ControllerResultMessage(
                                code = reject,
                                msg = rejectMsg,
                                type = request.type,
                            )
                        impl.onReply(ip, TransResponse(transRequest.msgId, result))
                        return
                    }

//            优先更新deviceName
                    val deviceName = auth?.name ?: ""

                    val client = ClientDeviceManager.getClient(ip)
                    //之前已有功能在使用的客户端不断开
                    val wasActive = client?.isAnyFeatureActive() == true
                    client?.deviceName = deviceName

                    val allowed = when (feature) {
                        Feature.CONTROL -> {
                            var allowed = 0
                            // The prompt runs when controlVerify is true or options is null,
                            // unless a matching grant is stored; otherwise allowed stays 0. The
                            // answer is stored as a boolean under the client id, so after a yes
                            // the same id at the same address skips the prompt.
                            val scControlVerify = LanServerManager.options?.controlVerify
                            if (scControlVerify != false && !hasPermission) {
                                // This requires a ClientDeviceManager entry for this address;
                                // without one the !! throws.
                                allowed = listener.onFeaturePermissionRequest(client!!, feature)
                                Utils.getClientId2PermissionSP().put(Utils.getClientIp2IdSP().getString(ip), allowed == 0)
                            }
                            WLog.d("Server", "allowed = $allowed")
                            allowed
                        }

                        // PROJECTION always asks the listener, and its answer is not stored.
                        Feature.PROJECTION -> {
                            val allowed = listener.onFeaturePermissionRequest(client!!, feature)
                            WLog.d("Server", "projection allowed = $allowed")
                            allowed
                        }
                    }

                    if (allowed == 0) {
                        client?.changeFeatureStateToActive(feature)
                        client?.let {
                            impl.onClientStatusChanged(
                                it
                            )
                        }
                    }

                    // The message code stays 0. A refusal shows in the item's flag and in the
                    // listener's code as text; for example, allowed 5 gives false and "5".
                    val controllerResultItem = ControllerResultItem(request.type, allowed == 0, allowed.toString())
                    val result = ControllerResultMessage(
                        0,
                        type = request.type,
                        data = listOf(controllerResultItem)
                    )
                    impl.onReply(ip, TransResponse(transRequest.msgId, result))
                    // For example, a client with projection active that is refused control gets
                    // the reply and stays connected. A refused client with no active feature is
                    // closed.
                    if (allowed != 0 && !wasActive) {
                        impl.closeClient(ip)
                    }
                }

                // This logs after the lock is released.
                ClientDeviceManager.getClients().forEach {
                    WLog.d("Server", "controlAuth after: $it")
                }

                return
            }

            // 结束功能使用
            Protocol.CMD_CLIENT_FEATURE_CHANGE -> {
                val finishUseEvent = try {
                    GsonUtils.fromJson(
                        request.getEventItemValue(),
                        ControllerEvents.FinishFeatureUseEvent::class.java
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

                // With no feature or no client for this address, nothing changes; this branch
                // never replies.
                finishUseEvent?.feature?.let { feature ->
                    ClientDeviceManager.getClient(ip)?.let {
                        it.changeFeatureStateToIdle(feature)
                        impl.onClientStatusChanged(it)
                    }
                }
                return
            }

            else -> return
        }

        impl.onReply(ip, TransResponse(transRequest.msgId, messageItem))
    } else {
        // A plain message is refused with code 11 only when the client's control feature is
        // active, controlVerify is exactly true, and no grant is stored for the id mapped to this
        // address. With null options it is not refused, unlike in the auth branch.
        val clientId = Utils.getClientIp2IdSP().getString(ip)
        val hasPermission = Utils.getClientId2PermissionSP().getBoolean(clientId, false)
        ClientDeviceManager.getClient(ip)?.let {
            if (it.isControlActive() && LanServerManager.options?.controlVerify == true && !hasPermission) {
                val result = ControllerResultMessage(11)
                impl.onReply(ip, TransResponse(transRequest.msgId, result))
                return
            }
        }

        // The listener's result is sent back under the same msgId.
        val item = listener.onMessage(request)
        impl.onReply(ip, TransResponse(transRequest.msgId, item))
    }
}
