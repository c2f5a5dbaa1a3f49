package com.telbetia.comm.wlan.core.search

import com.telbetia.comm.wlan.data.DeviceInfo

/**
 * UDP广播发现服务回调
 *
 */
interface DiscoverCallback{
    /**
     * 开启服务发现
     */
    fun onStart()

    /**
     * 发现了新的服务
     */
    fun onDiscover(deviceInfo: DeviceInfo)

    /**
     * 结束服务发现
     */
    fun onStop()

    /**
     * 发现错误
     */
    fun onError(errorCode : Int)
}
