package com.syralix.momalamp.hccp.device

import android.os.Parcelable

/**
 * MomaLamp equality uses only connectType, address and devicePort from this.
 */
interface IDeviceInfo: Parcelable {
    val connectType: Int // 连接类型
    val address: String // 可能是ip或者蓝牙mac
    val devicePort: Int // 连接的设备端口号
    val deviceSn: String // 设备的sn
    val name: String // 广播时看到的名字
    val rssi: Int // 信号强度
    fun extraData(): ByteArray? // 一些额外的数据,如 蓝牙 连接所需要的数据
}
