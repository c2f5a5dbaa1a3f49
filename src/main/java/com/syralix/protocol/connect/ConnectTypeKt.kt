/*
 * Integer ids for the connection kinds accepted by @ConnectType, compiled into a class named
 * ConnectTypeKt.
 */
@file:JvmName("ConnectTypeKt")

package com.syralix.protocol.connect

const val CONNECT_TYPE_LAN_UDP = 0

const val CONNECT_TYPE_LAN_NSD = 1

const val CONNECT_TYPE_BLE = 2
