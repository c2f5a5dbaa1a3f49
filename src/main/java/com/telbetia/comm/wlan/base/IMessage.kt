/*
 * The messaging half of the server contract, which IServer extends. It covers sending control
 * requests with or without a target ClientInfo, sending a file by Uri, and registering
 * IMessageListener callbacks.
 */
package com.telbetia.comm.wlan.base

import android.net.Uri
import com.telbetia.comm.wlan.IMessageListener
import com.telbetia.comm.wlan.ITransFileListener
import com.telbetia.comm.wlan.data.ClientInfo
import com.telbetia.comm.wlan.data.ControllerRequest
import com.telbetia.comm.wlan.data.ControllerResultMessage
import com.telbetia.comm.wlan.data.FileTransResult

interface IMessage {


    suspend fun sendData(data: ControllerRequest): ControllerResultMessage

    /**
     * Names the receiving client explicitly, unlike the one-argument form above.
     */
    suspend fun sendData(client: ClientInfo, data: ControllerRequest): ControllerResultMessage

    /**
     * The listener is non-null here.
     */
    suspend fun sendFile(file: Uri, listener: ITransFileListener): FileTransResult

    /**
     * 注册消息监听
     * @param listener [IMessageListener]
     */
    fun registerMessageListener(listener: IMessageListener)

    /**
     * 取消注册消息监听
     * @param listener [IMessageListener]
     */
    fun unregisterMessageListener(listener: IMessageListener)
}
