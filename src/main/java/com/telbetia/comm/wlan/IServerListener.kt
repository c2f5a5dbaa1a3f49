package com.telbetia.comm.wlan

import com.telbetia.comm.wlan.data.ClientInfo

/**
 *
 * @FileName: com.telbetia.comm.wlan.IServerListener
 */
interface IServerListener {

    /**
     * 当有连接设备变化时回调
     * @param changedDevice [ClientInfo] 变化的连接设备
     */
    fun onClientStatusChanged(changedDevice: ClientInfo)


    /** 当有连接设备变化时回调
     * @param deviceList 变化后的连接设备列表。
     */
    fun onClientListChanged(deviceList: List<ClientInfo>)

    /**
     * 服务已开启？
     * @param isRunning 正在运行：true; 已停止：false。
     */
    fun onServerStatusChanged(isRunning:Boolean)

}
