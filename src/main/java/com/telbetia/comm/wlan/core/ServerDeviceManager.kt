/*
 * Keeps one process-wide map from DeviceInfo to ConnectRecord, each record holding a server's TCP
 * channel, int status code and granted features. Changes to the map and the list copy lock on the
 * object; single-device lookups read the map without that lock. A server counts as authorized only
 * while its channel is active and its status is ACTIVE or AUTHORIZED, and only then are its
 * features returned. Each record forwards status changes to its statusObserver, holding the latest
 * one back until an observer is set.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.ConnectStatus
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.data.Feature
import com.telbetia.comm.wlan.utils.WLog
import io.netty.channel.Channel

/**
 * 服务器对象
 * @property servers MutableMap<DeviceInfo, ConnectRecord>
 */
object ServerDeviceManager {

    private const val TAG = "ServerDeviceManager"

    /**
     * mutableMapOf gives a LinkedHashMap, so keys are matched by DeviceInfo equality and kept in
     * insertion order.
     */
    private val servers: MutableMap<DeviceInfo, ConnectRecord> = mutableMapOf()

    /**
     * 添加服务器
     * @param server DeviceInfo
     * @param record ConnectRecord
     */
    @Synchronized
    fun addServer(server: DeviceInfo, record: ConnectRecord) {
        WLog.d(TAG, "addServer: $server")
        // Adding a device already present replaces its record; the old record's channel is not
        // closed here.
        servers[server] = record
    }

    /**
     * 关闭服务器
     * @param server DeviceInfo
     */
    @Synchronized
    fun removeServer(server: DeviceInfo) {
        WLog.d(TAG, "removeServer: $server")
        // The channel is closed only when a record was actually removed; a failing close is
        // logged, and the entry stays removed.
        servers.remove(server)?.run {
            try {
                channel?.close()
            } catch (e: Exception) {
                WLog.e(TAG, "removeServer: ${e.message}")
                e.printStackTrace()
            }
        }
    }

    /**
     * 关闭所有服务器（仅关闭TCP通道，不需要通知对端）
     */
    @Synchronized
    fun removeAllServer() {
        // Each close is tried on its own so one failure doesn't skip the rest; clearing happens
        // after the loop because removing inside forEach would throw
        // ConcurrentModificationException.
        servers.entries.forEach {
            try {
                WLog.d(TAG, "removeAllServer: ${it.key}")
                it.value.channel?.close()
            } catch (e: Exception) {
                WLog.e(TAG, "removeServer: ${e.message}")
                e.printStackTrace()
            }
        }
        servers.clear()
    }

    /**
     * 获取所有有效连接的服务器
     * @return List<DeviceInfo>
     */
    @Synchronized
    fun getActiveServers(): List<DeviceInfo> {
        // A fresh copy of the keys, so the caller's list doesn't change when servers are added or
        // removed later.
        val array = ArrayList<DeviceInfo>(servers.size)
        servers.entries.forEach { array.add(it.key) }
        WLog.d(TAG, "getActiveServers: $array")
        return array
    }


    /**
     * 是否为空
     * @return Boolean
     */
    fun isEmpty(): Boolean {
        (servers.isEmpty()).let {
            WLog.d(TAG, "isEmpty: $it")
            return it
        }
    }

    /**
     * 是否已连接
     * @param server DeviceInfo
     * @return Boolean
     */
    fun isConnected(server: DeviceInfo): Boolean {
        WLog.d(TAG, "isConnected: $server")
        val record = servers[server]
        // No record and no channel both give false; otherwise Netty's isActive decides.
        return record?.channel?.isActive ?: false
    }

    /**
     * 是否已授权
     * @param server DeviceInfo
     * @return Boolean
     */
    fun isAuthorized(server: DeviceInfo): Boolean {
        WLog.d(TAG, "isAuthorized: $server")
        val record = servers[server]
        return if (record != null) {
            // isConnected is checked first, so a record with status AUTHORIZED whose channel has
            // closed yields false.
            isConnected(server) && (record.status == ConnectStatus.ACTIVE || record.status == ConnectStatus.AUTHORIZED)
        } else {
            false
        }
    }

    /**
     * 获取授权后特性列表
     * @param server DeviceInfo
     * @return List<Feature>
     */
    fun getAuthorizedFeature(server: DeviceInfo): List<Feature> {
        WLog.d(TAG, "getAuthorizedFeature: $server")
        val record = servers[server]
        return if (record != null) {
            // Returns the record's own list rather than a copy, so later addFeature or
            // removeFeature calls show through it.
            if (isAuthorized(server)) record.getFeatures()
            else emptyList()
        } else {
            emptyList()
        }
    }

    /**
     * 获取连接状态
     * @param server DeviceInfo
     * @return Int
     */
    fun getStatus(server: DeviceInfo): Int {
        WLog.d(TAG, "getStatus: $server")
        // 0 comes back both for an unknown device and for a record whose status was never set.
        return servers[server]?.status ?: 0
    }


    /**
     * 获取记录
     * @param server DeviceInfo
     * @return ConnectRecord
     */
    fun getConnectRecord(server: DeviceInfo): ConnectRecord? {
        WLog.d(TAG, "getConnectRecord: $server")
        return servers[server]
    }

    /**
     * 连接记录
     * @property requestFeature Feature? 连接服务时提出的应用特性请求
     * @property channel Channel? TCP通信连接
     * @property features MutableList<Feature> 授权后的应用特性列表
     */
    class ConnectRecord {
        var requestFeature: Feature? = null
        var channel: Channel? = null
        /**
         * Set directly by callers; onConnectStatusChanged only forwards changes and leaves this
         * field as it is.
         */
        var status: Int = 0
        private val features = mutableListOf<Feature>()
        /**
         * The setter and onConnectStatusChanged both lock this record, so no change can slip
         * between the null check and the buffering; setting null throws a buffered change away.
         */
        var statusObserver: ((DeviceInfo, Int, String?) -> Unit)? = null
            // A status that came before anyone listened is handed over now
            @Synchronized set(value) { field = value; early?.let { early = null; value?.invoke(it.first, it.second, it.third) } }
        /**
         * Keeps just the latest change reported while no observer was set; a newer one overwrites
         * it, and it is cleared once handed over.
         */
        private var early: Triple<DeviceInfo, Int, String?>? = null

        /**
         * 应用连接状态改变
         * @param deviceInfo DeviceInfo
         * @param status Int
         * @param reason String?
         */
        @Synchronized
        fun onConnectStatusChanged(deviceInfo: DeviceInfo, status: Int, reason: String? = null) {
            // 状态改变回调
            WLog.d(TAG, "onConnectStatusChanged: ${"deviceInfo=$deviceInfo, status=$status, reason=$reason"}")
            // The elvis branch runs only when statusObserver is null, since invoking it returns
            // Unit, never null.
            statusObserver?.invoke(deviceInfo, status, reason) ?: run { early = Triple(deviceInfo, status, reason) }
        }

        /**
         * 发送
         * @param msg Any
         */
        fun writeAndFlush(msg: Any) {
            WLog.d(TAG, "writeAndFlush: $msg")
            // With no channel the message is dropped; the write future isn't awaited, so send
            // failures don't surface here.
            channel?.writeAndFlush(msg)
        }

        override fun toString() =
            this::class.java.simpleName + "[status=$status, features=$features]"


        /**
         * Nulls and duplicates, judged by Feature's equals, are skipped, so each feature appears
         * at most once.
         */
        fun addFeature(feature: Feature?) {
            if (feature == null) {
                WLog.d(TAG, "addFeature: feature = null, ignore")
                return
            }
            if (features.contains(feature)) {
                WLog.d(TAG, "addFeature: feature = $feature, already exist")
                return
            }
            val res = features.add(feature)
            WLog.d(TAG, "addFeature: feature = $feature, result = $res")
        }

        fun getFeatures(): List<Feature> {
            WLog.d(TAG, "getFeatures: $features")
            return features
        }

        fun removeFeature(feature: Feature) {
            // Removing a feature that isn't there leaves the list as is and only logs false.
            val res = features.remove(feature)
            WLog.d(TAG, "removeFeature: feature = $feature, result = $res")
        }

        fun hasFeature(feature: Feature): Boolean {
            val res = features.contains(feature)
            WLog.d(TAG, "hasFeature: feature = $feature, result = $res")
            return res
        }

    }

}
