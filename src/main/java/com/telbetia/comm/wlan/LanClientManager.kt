/*
 * A single process-wide client that fulfils IClient by passing every call to one ClientImpl. It
 * also inherits init, options and the version values from LanManager. Discovery, connection, data
 * exchange and file transfer all go through that same instance, so they share whatever connection
 * state it keeps.
 */
package com.telbetia.comm.wlan

import android.net.Uri
import com.telbetia.comm.wlan.base.IClient
import com.telbetia.comm.wlan.base.LanManager
import com.telbetia.comm.wlan.core.ClientImpl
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
 * @FileName: com.telbetia.comm.wlan.LanClientManager
 */
object LanClientManager: LanManager(), IClient {
    private val TAG = "LanClientManager"

    /**
     * Created on first access through Kotlin's lazy delegate, which synchronizes by default, so
     * concurrent first calls still get one instance.
     */
    private val mClient: IClient by lazy { ClientImpl() }


    override suspend fun discover(callback: DiscoverCallback) {
        mClient.discover(callback)
    }

    override suspend fun stopDiscover() {
        mClient.stopDiscover()
    }

    /**
     * A plain, non-suspending query, unlike discover and stopDiscover.
     */
    override fun isDiscovering(): Boolean {
        return mClient.isDiscovering()
    }

    /**
     * Returns an AuthStatus rather than a Boolean, so the caller receives the authorization
     * outcome itself.
     */
    override suspend fun changeConnectFeature(deviceInfo: DeviceInfo, feature: Feature): AuthStatus {
        return mClient.changeConnectFeature(deviceInfo, feature)
    }

    override suspend fun connect(deviceInfo: DeviceInfo, feature: Feature): Boolean {
        return mClient.connect(deviceInfo, feature)
    }

    override fun getConnectedDevice(): DeviceInfo? {
        return mClient.getConnectedDevice()
    }

    /**
     * Callers may omit feature, because the null default declared in IClient carries over to this
     * override.
     */
    override suspend fun disconnect(deviceInfo: DeviceInfo, feature: Feature?) {
        mClient.disconnect(deviceInfo, feature)
    }

    override suspend fun disconnectAll() {
        mClient.disconnectAll()
    }

    override suspend fun sendData(controllerRequest: ControllerRequest): ControllerResultMessage {
        return mClient.sendData(controllerRequest)
    }

    /**
     * A Uri reports progress through ITransFileListener and a File through ITransVideoListener.
     * The argument type alone picks the overload, and both listeners may be left out.
     */
    override suspend fun sendFile(file: Uri, listener: ITransFileListener?): FileTransResult {
        return mClient.sendFile(file, listener)
    }

    override suspend fun sendFile(file: File, listener: ITransVideoListener?): FileTransResult {
        return mClient.sendFile(file, listener)
    }

    override fun setOnConnectListener(listener: IClientListener) {
       mClient.setOnConnectListener(listener)
    }
}
