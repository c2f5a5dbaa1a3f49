/*
 * Keeps one process-wide list of connected LAN clients, with most methods @Synchronized on the
 * object. Callers register a client with addClient, close its channel by IP or by instance, and
 * remove it separately, because closing leaves the entry in the list. The admission checks count
 * active features across all clients against maxConnection. maxConnection is read once from
 * LanServerManager options and falls back to 1. sendData finds the client's channel and waits for
 * the write to finish.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.LanServerManager
import com.telbetia.comm.wlan.data.ClientInfo
import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.utils.WLog

/**
 * 客户端设备管理
 *
 * @property clients MutableList<ClientInfo>
 * @property maxConnection Int
 */
object ClientDeviceManager {

    private val TAG = "ClientDeviceManager"

    /**
     * Insertion order is kept, and addClient does not reject an entry whose IP is already present.
     */
    private val clients = mutableListOf<ClientInfo>()

    /**
     * 最大连接数量
     */
    private val maxConnection: Int = LanServerManager.options?.maxConnection?: 1

    /**
     * 添加clients
     *
     * @param client ClientInfo
     */
    @Synchronized
    fun addClient(client: ClientInfo) {
        WLog.d(TAG, "addClient: $client")
        this.clients.add(client)
    }

    /**
     * 关闭连接
     *
     * @param ip String
     */
    @Synchronized
    fun closeClient(ip: String) {
        WLog.d(TAG, "closeClient: $ip")
        // Only the first client matching the IP has its channel closed, and its entry stays listed
        // until removeClient is called.
        clients.firstOrNull { it.ip == ip }?.channel?.close()
    }

    /**
     * 关闭连接
     *
     * @param client ClientInfo
     */
    @Synchronized
    fun closeClient(client: ClientInfo) {
        WLog.d(TAG, "closeClient: $client")
        client.channel?.close()
    }

    /**
     * 移除client
     *
     * @param ip String
     */
    @Synchronized
    fun removeClient(ip: String) {
        WLog.d(TAG, "removeClient: $ip")
        // Removes only the first entry with this IP and does nothing if none matches.
        clients.find { it.ip == ip }?.let { client ->
            clients.remove(client)
        }
    }

    /**
     * 移除client
     *
     * @param client ClientInfo
     */
    @Synchronized
    fun removeClient(client: ClientInfo) {
        WLog.d(TAG, "removeClient: $client")
        this.clients.remove(client)
    }

    /**
     * 获取client
     *
     * @param ip String
     * @return ClientInfo?
     */
    @Synchronized
    fun getClient(ip: String): ClientInfo? {
        WLog.d(TAG, "getClient: $ip")
        return clients.find { it.ip == ip }
    }

    /**
     * 获取激活状态的clients
     *
     * @return List<ClientInfo>
     */
    /**
     * Writes [msg] to the channel of the client at [ip]; true once the write has gone out.
     */
    fun sendData(ip: String, msg: String): Boolean {
        // This method is not @Synchronized, so the lock is held only during the getClient lookup.
        // It returns false when no client or channel exists.
        val channel = getClient(ip)?.channel ?: return false
        // The calling thread blocks until the write future completes, whether it succeeds or
        // fails.
        return channel.writeAndFlush(msg).awaitUninterruptibly().isSuccess
    }

    @Synchronized
    fun getActiveClients() : List<ClientInfo>{
        val list = clients.filter { it.isActive }
        WLog.d(TAG, "getActiveClients: $list")
        return list
    }

    /**
     * 获得控制链接激活状态的client
     *
     * @return ClientInfo?
     */
    @Synchronized
    fun getControlActiveClient(): ClientInfo? {
        // Returns the first active client, in insertion order, whose control link is also active.
        val list = getActiveClients().find { it.isControlActive() }
        WLog.d(TAG, "getControlActiveClient: $list")
        return list
    }

    /**
     * 获取All client
     *
     * @return MutableList<ClientInfo>
     */
    @Synchronized
    fun getClients(): MutableList<ClientInfo> {
        WLog.d(TAG, "getClients: ${clients}")
        return clients
    }

    /**
     * 是否允许连接
     *
     * @return Boolean
     */
    @Synchronized
    fun isAllowConnect(): Boolean {
        val ret = !isAllFeatureBusy()
        WLog.d(TAG, "isAllowConnect: $ret")
        return ret
    }

    /**
     * 是不是所有客户端的FEATURE都busy
     *
     * @return Boolean
     */
    @Synchronized
    fun isAllFeatureBusy() : Boolean{
        var count = 0
        for (client in clients) {
            count += client.getActiveFeatureCount()
        }
        // With maxConnection 1 and three Feature constants, the method reports busy once three
        // active features are counted across all clients.
        return  count >= maxConnection * Feature.values().size
    }

    /**
     * 是否允许连接
     *
     * @param ip String
     * @param feature Feature
     * @return Boolean
     */
    @Synchronized
    fun isAllowConnect(ip: String, feature: Feature): Boolean {
        var count = 0
        clients.forEach { info ->
            info.currentFeature.find { it.feature == feature }?.let{
                count++
            }
        }
        WLog.d(TAG, "isAllowConnect: count = $count, feature = $feature, ip = $ip")
        // The first count includes inactive entries and is only logged. It is reset here so that
        // only active entries decide the result.
        count = 0
        clients.forEach { info ->
            info.currentFeature.find { it.feature == feature && it.isActive == true }?.let {
                count++
            }
        }
        // 已达上限时，仅允许已持有该激活功能的同一ip连接
        val ret = (count < maxConnection || clients.find {
            it.currentFeature.find { it.feature == feature && it.isActive == true } != null && it.ip == ip
        } != null)
        WLog.d(TAG, "isAllowConnect: $ret")
        return ret
    }
}
