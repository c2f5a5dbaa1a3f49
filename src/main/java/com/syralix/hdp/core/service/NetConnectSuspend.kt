/*
 * Sends a network connect command built from these arguments via doSetData.
 */
package com.syralix.hdp.core.service

suspend fun V2DeviceService.netConnectSuspend(ssid: String, pwd: String, uuid: String, id: Int, isNew: Boolean): Boolean = doSetData(protocol.netConnect, protocol.createNetConnectCmdDto(ssid, pwd, uuid, id, isNew))
