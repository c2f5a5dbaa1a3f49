/*
 * Marker objects for whether a device acts as server, client, or both.
 */
package com.telbetia.comm.wlan.enums

internal interface DeviceType {

    /** 服务端 */
    object SERVER : DeviceType

    /** 客户端 */
    object CLIENT : DeviceType

    /** 既是服务端,也是客户端 */
    object CLIENT_SERVER : DeviceType
}
