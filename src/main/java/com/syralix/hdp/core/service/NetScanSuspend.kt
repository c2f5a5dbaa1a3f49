/*
 * Sends the network scan command and returns doSetData's Boolean result.
 */
package com.syralix.hdp.core.service

suspend fun V2DeviceService.netScanSuspend(): Boolean = doSetData(protocol.netScan, protocol.createNetScanCmdDto())
