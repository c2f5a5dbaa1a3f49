/*
 * A single process-wide server front that passes lifecycle, feature switches, listener
 * registration and sending to one lazily created ServerImpl. The client list is read from
 * ClientDeviceManager instead of the server instance. Version and port come from LanManager's
 * VERSION and Constants.COMM_PORT.
 */
package com.telbetia.comm.wlan

import android.net.Uri
import com.telbetia.comm.wlan.base.IServer
import com.telbetia.comm.wlan.base.LanManager
import com.telbetia.comm.wlan.core.ClientDeviceManager
import com.telbetia.comm.wlan.core.ServerImpl
import com.telbetia.comm.wlan.data.ClientInfo
import com.telbetia.comm.wlan.data.Constants
import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.data.FileTransResult

/**
 *
 *
 * @FileName: com.telbetia.comm.wlan.LanServerManager
 */
object LanServerManager : LanManager() {

    private val TAG = "LanServerManager"

    /**
     * Built on first access through the synchronized lazy delegate, so start, isRunning and every
     * other forwarding call share one ServerImpl.
     */
    private val mServer: IServer by lazy { ServerImpl() }

    /**
     * Calling this is one of the ways the ServerImpl gets created, if it does not exist yet.
     */
    fun start() = mServer.start()

    fun stop() = mServer.stop()

    /** 设置功能的开启或关闭 */
    fun setFeature(feature: Feature, enable: Boolean) = mServer.setFeature(feature, enable)

    /** 获取功能的开启状态 */
    fun getFeature(feature: Feature) = mServer.getFeature(feature)

    fun registerMessageListener(listener: IMessageListener) =
        mServer.registerMessageListener(listener)

    fun unregisterMessageListener(listener: IMessageListener) =
        mServer.unregisterMessageListener(listener)

    fun registerListener(listener: IServerListener) =
        mServer.registerListener(listener)

    fun unregisterListener(listener: IServerListener) =
        mServer.unregisterListener(listener)

    /**
     * The older form with no target client; the overload below names the receiving client
     * explicitly.
     */
    @Deprecated("use {@link #sendData(ClientInfo, ControllerRequest)} instead")
    suspend fun sendData(controllerRequest: ControllerRequest): ControllerResultMessage =
        mServer.sendData(controllerRequest)

    suspend fun sendData(client: ClientInfo, controllerRequest: ControllerRequest): ControllerResultMessage =
        mServer.sendData(client, controllerRequest)

    /**
     * Unlike the client-side sendFile, the listener here is required and cannot be null.
     */
    suspend fun sendFile(file: Uri, listener: ITransFileListener): FileTransResult =
        mServer.sendFile(file, listener)


    /**
     * Reads ClientDeviceManager directly, so it works without touching mServer and does not create
     * the ServerImpl.
     */
    fun getClients(): List<ClientInfo> = ClientDeviceManager.getActiveClients()

    fun isRunning(): Boolean = mServer.isRunning()

    /**
     * Returns the inherited LanManager constant, 4.
     */
    fun getSdkVersion(): Int = VERSION

    /**
     * A fixed constant, available before start has been called.
     */
    fun getCommunicationPort(): Int = Constants.COMM_PORT
}
