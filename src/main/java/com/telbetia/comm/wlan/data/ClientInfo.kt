/*
 * Describes one client, identified by IP address, with its OS name, SDK version, device name,
 * netty channel, an active flag and a list of per-feature states. The list starts with CONTROL and
 * PROJECTION both IDLE. The change methods look up the matching entry and call changeState on it,
 * and the queries read each entry's isActive. isProjectionActive and isControlActive also need the
 * client-level isActive, while the count, none and any helpers ignore it.
 */
package com.telbetia.comm.wlan.data

import io.netty.channel.Channel

/**
 * 客户端相关的信息实体
 *
 */
data class ClientInfo(val ip : String) {

    /** 操作系统名称*/
    var osName : String =  Constants.OS_UNKNOWN
        internal set

    /** 版本号 ，默认当前SDK的版本号*/
    var version : Int = Constants.SDK_VERSION_CODE
        internal set

    var deviceName: String = ""
        internal set

    /** 连接通道*/
    internal var channel: Channel? = null

    /** 正在使用中的功能列表*/
    var currentFeature : List<FeatureState> = mutableListOf(FeatureState(Feature.CONTROL, FeatureStatus.IDLE),
                                                                FeatureState(Feature.PROJECTION, FeatureStatus.IDLE))
        internal set;

    /** 当前客户端是否是活跃状态*/
    var isActive : Boolean = false
        internal set

    /** 当前客户端是否此时被投屏使用中*/
    fun isProjectionActive() = isActive && currentFeature.any { it.feature == Feature.PROJECTION && it.isActive  }

    /** 当前客户端是否此时被控制使用中*/
    fun isControlActive() = isActive && currentFeature.any { it.feature == Feature.CONTROL && it.isActive }

    /** 获取客户端对应功能的状态*/
    private fun getFeatureState(feature: Feature): FeatureState?  = currentFeature.firstOrNull { it.feature == feature }

    private fun changeFeatureState(feature: Feature, status: FeatureStatus){
        // A feature that is not in currentFeature is ignored, because the lookup yields null.
        getFeatureState(feature)?.changeState(status)
    }

    fun changeFeatureStateToIdle(feature: Feature){
        changeFeatureState(feature, FeatureStatus.IDLE)
    }

    fun changeFeatureStateToActive(feature: Feature){
        changeFeatureState(feature, FeatureStatus.ACTIVE)
    }

    /** 有多少个功能处于活跃状态*/
    fun getActiveFeatureCount() =  currentFeature.count { it.isActive }

    /** 是否没有任何功能处于活跃状态*/
    fun isNoneFeatureActive() = currentFeature.none { it.isActive }

    /** 是否有任意一个功能处于活跃状态*/
    fun isAnyFeatureActive() = currentFeature.any { it.isActive }

    /**
     * Copies every field except channel, which stays null; currentFeature is assigned, not
     * rebuilt, so the copy holds the same list and the same entries.
     */
    fun copy(): ClientInfo {
        val info = ClientInfo(ip)
        info.osName = this.osName
        info.version = this.version
        info.deviceName = this.deviceName
        info.currentFeature = this.currentFeature
        info.isActive = this.isActive
        return info
    }

    /**
     * 以ip地址判断是否为同一客户端
     */
    override fun equals(other: Any?): Boolean {
        // Only ip is compared, so infos with the same ip are equal whatever their other fields.
        if (this === other) return true
        if (other !is ClientInfo) return false
        if (ip != other.ip) return false
        return true
    }

    override fun hashCode(): Int {
        return ip.hashCode()
    }

    override fun toString(): String {
        return "ClientInfo(ip='$ip', osName='$osName', deviceName='$deviceName', currentFeature=$currentFeature, isActive=$isActive)"
    }

}
