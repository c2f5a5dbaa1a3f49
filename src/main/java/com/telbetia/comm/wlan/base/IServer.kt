package com.telbetia.comm.wlan.base

import com.telbetia.comm.wlan.IServerListener
import com.telbetia.comm.wlan.data.Feature

/**
 * Adds lifecycle and feature switches to IMessage. LanServerManager forwards its calls to an
 * instance of this.
 */
interface IServer: IMessage {

    fun start()

    fun stop()

    /**
     * 设置功能的开启或关闭
     * @param feature [Feature] 功能
     * @param enable [Boolean] 是否打开
     */
    fun setFeature(feature: Feature, enable: Boolean)

    /**
     * 获取功能的开启状态
     * @param feature [Feature] 功能
     * @return [Boolean] 打开或关闭
     */
    fun getFeature(feature: Feature): Boolean

    /**
     * 监听服务端的各种状态
     * @param listener [IServerListener]
     */
    fun registerListener(listener: IServerListener)

    /**
     * 取消监听服务端的各种状态
     * @param listener [IServerListener]
     */
    fun unregisterListener(listener: IServerListener)


    /**
     * 当前服务是否启动中
     * @return boolean
     */
    fun isRunning():Boolean

}
