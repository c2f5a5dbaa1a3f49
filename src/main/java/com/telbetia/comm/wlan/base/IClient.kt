/*
 * The client-side contract: find servers, connect to a device for a given Feature, change or drop
 * that feature, send control requests and send files. Discovery starts and stops through
 * suspending calls, while isDiscovering checks the same state synchronously. The defaults declared
 * here, a null feature for disconnect and a null listener for both sendFile overloads, apply to
 * every implementation.
 */
package com.telbetia.comm.wlan.base

import android.net.Uri
import com.telbetia.comm.wlan.IClientListener
import com.telbetia.comm.wlan.ITransFileListener
import com.telbetia.comm.wlan.ITransVideoListener
import com.telbetia.comm.wlan.core.search.DiscoverCallback
import com.telbetia.comm.wlan.data.AuthStatus
import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.data.FileTransResult
import java.io.File

/**
 *
 *@FileName: com.telbetia.comm.wlan.base.IClient
 */
interface IClient {

    suspend fun discover(callback: DiscoverCallback)

    suspend fun stopDiscover()

    /**
     * 当前是否是发现状态
     * @return Boolean
     */
    fun isDiscovering():Boolean


    /**
     * Suspends until an AuthStatus is available for the requested feature on that device.
     */
    suspend fun changeConnectFeature(deviceInfo: DeviceInfo, feature: Feature): AuthStatus


    /**
     * A Boolean result, so a failed connect yields false here rather than an AuthStatus.
     */
    suspend fun connect(deviceInfo: DeviceInfo, feature: Feature): Boolean

    /**
     * Nullable, so callers must handle a null return.
     */
    fun getConnectedDevice():DeviceInfo?

    /**
     * 主动断开与服务端的连接
     * @param deviceInfo [DeviceInfo]
     */
    suspend fun disconnect(deviceInfo: DeviceInfo, feature: Feature? = null)

    /**
     * 主动断开与服务端的连接
     */
    suspend fun disconnectAll()

    /**
     * Takes no target device and suspends until a ControllerResultMessage comes back.
     */
    suspend fun sendData(controllerRequest: ControllerRequest): ControllerResultMessage

    suspend fun sendFile(file: Uri, listener: ITransFileListener? = null): FileTransResult

    /**
     * 客户端发送视频到服务端
     * @param file File
     * @param listener ITransVideoListener?
     * @return FileTransResult
     */
    suspend fun sendFile(file: File, listener: ITransVideoListener? = null): FileTransResult

    /**
     * Takes a non-null listener.
     */
    fun setOnConnectListener(listener: IClientListener)
}
