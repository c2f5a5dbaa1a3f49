@file:JvmName("ConnectTypeKt")

package com.syralix.momalamp.hccp

/**
 * 局域网WIFI 基于UDP广播
 */
const val CONNECT_TYPE_LAN_UDP = 0

/**
 * 局域网WIFI 基于NSD库
 */
const val CONNECT_TYPE_LAN_NSD = 1

/**
 *  低功耗蓝牙链接
 */
const val CONNECT_TYPE_BLE = 2
